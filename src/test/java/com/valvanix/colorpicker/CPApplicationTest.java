/*
 * Checks what the application's start-up wires together. That covers its log lines, a
 * ConfiguredLogger behind the shared Logger, and Koin holding the CommonsAPI, its properties and a
 * MoreAppsHelper. It also covers an analytics user property. The second test calls onTerminate and
 * then onCreate on the same instance. This shows that stopping clears Koin and cancels the app's
 * coroutine scope, and that a second start rebuilds both Koin and the logger.
 */
package com.valvanix.colorpicker;

import static org.junit.Assert.*;

import android.util.Log;
import app.CommonsApiImpl;
import app.core2.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;
import commons.CommonsAPI;
import commons.CommonsProperties;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.Job;
import logging.ConfiguredLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import store.MoreAppsHelper;

@RunWith(RobolectricTestRunner.class)
public class CPApplicationTest {

  /**
   * Resolves a type from the global Koin container, so it only works while Koin is started.
   */
  private static Object get(Class<?> type) {
    return KoinJavaComponent.get(type);
  }

  @Test
  public void startSetsUpLoggingKoinCommonsApiAndAnalytics() {
    // Robolectric creates the application and runs its onCreate before each test, so the log lines
    // below come from that start-up.
    CPApplication app = (CPApplication) RuntimeEnvironment.getApplication();
    List<String> multiDex = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MultiDex")) multiDex.add(item.msg);
    assertTrue(multiDex.contains("VM has multidex support, MultiDex support library is disabled."));
    assertEquals("-------------------- create --------------------",
        ShadowLog.getLogsForTag("ColorPicker App").get(0).msg);

    assertTrue(Logger.INSTANCE.repository instanceof ConfiguredLogger);
    CommonsAPI api = app.getCommonsApi();
    assertTrue(api instanceof CommonsApiImpl);
    // The application's api and the one Koin hands out are the same object.
    assertSame(api, get(CommonsAPI.class));
    CommonsProperties properties = (CommonsProperties) get(CommonsProperties.class);
    assertSame(properties, api.getProperties());
    assertFalse(api.getProperties().isDebug());
    assertFalse(api.getProperties().isTestMode());
    assertEquals("ColorPicker", properties.values.get("app_name"));
    // Level 4 is Log.INFO, the threshold at which the app logs.
    assertEquals(4, properties.getLogLevel());
    assertNotNull(get(MoreAppsHelper.class));
    assertEquals("ColorPicker",
        FirebaseAnalytics.getInstance(app).measurementClient.userProperties.get("appName"));
  }

  @Test
  public void terminateStopsKoinAndTheScopeThenStartWorksAgain() {
    CPApplication app = (CPApplication) RuntimeEnvironment.getApplication();
    app.onTerminate();
    assertNull(GlobalContext.INSTANCE.getOrNull());
    assertTrue(app.appScope.getCoroutineContext().get(Job.Key).isCancelled());
    // Clearing the logger means the later check proves that onCreate set it again, not that the
    // old one was left over.
    Logger.INSTANCE.repository = null;

    app.onCreate();
    assertNotNull(GlobalContext.INSTANCE.getOrNull());
    assertTrue(Logger.INSTANCE.repository instanceof ConfiguredLogger);
    assertNotNull(get(CommonsAPI.class));
    Logger.info("T", "after restart");
    // An INFO line reaching ShadowLog shows that the rebuilt logger lets INFO messages through.
    assertEquals(Log.INFO, ShadowLog.getLogsForTag("T").get(0).type);
  }
}
