/*
 * Runs Robolectric with a CommonsApplication subclass whose configure override turns on debug mode
 * and sets log level 3. The test then checks that these values reach the properties and the
 * logger, that Koin hands out the shared ConfigHolder and a single Storage, and that the start
 * banner is logged with its indent trimmed.
 */
package app;

import static org.junit.Assert.*;

import app.core2.Logger;
import commons.CommonsProperties;
import config.ConfigHolder;
import config.SharedConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import services.SyncService;
import storage.Storage;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonsApplicationTest.DebugApp.class)
public class CommonsApplicationTest {

  /**
   * configure writes straight into the builder's values map under the is_debug and log_level keys,
   * and the test expects these to replace the defaults.
   */
  public static class DebugApp extends CommonsApplication {
    @Override
    public void configure(CommonsProperties.Builder builder) {
      builder.properties.values.put("is_debug", Boolean.TRUE);
      builder.properties.values.put("log_level", 3);
    }
  }

  @Test
  public void configureOverridesTheDefaultsBeforeKoinStarts() {
    CommonsApplication app = (CommonsApplication) RuntimeEnvironment.getApplication();
    CommonsProperties properties = (CommonsProperties) app.getCommonsApi().getProperties();
    assertTrue(properties.isDebug());
    assertFalse(properties.isTestMode());
    // 3 equals android.util.Log.DEBUG.
    assertEquals(3, properties.getLogLevel());
    // The repository installed during startup must report enabled under this configuration.
    assertTrue(Logger.INSTANCE.repository.isEnabled());
    // assertSame proves Koin returns the lazily created SharedConfig instance itself, not a second
    // object.
    assertSame(SharedConfig.lazyInstance.getValue(), KoinJavaComponent.get(ConfigHolder.class));
    // SyncService must receive the very Storage object that Koin resolves directly.
    assertSame(KoinJavaComponent.get(Storage.class), ((SyncService) KoinJavaComponent.get(SyncService.class)).storage);
    // at log level 3 the start banner is written, its indent trimmed
    assertEquals("----------------- starting CommonsAPI \ud83d\udca5\ud83d\ude80 ------------------\n"
            + "Version: 6.1.0#1675\nDebug \ud83d\udc1b: true\nTestMode \ud83e\uddea: false",
        ShadowLog.getLogsForTag("AndroidCommonsAPI").get(0).msg);
  }
}
