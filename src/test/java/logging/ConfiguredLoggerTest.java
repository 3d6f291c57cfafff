/*
 * Checks that Logger drops messages below the configured level: of five calls on one tag, only the
 * info, warn and error messages reach Robolectric's ShadowLog.
 */
package logging;

import static org.junit.Assert.assertEquals;

import app.core2.Logger;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConfiguredLoggerTest {

  @Test
  public void writesOnlyAtOrAboveTheConfiguredLevel() {
    // the application's log_level is 4 (INFO)
    Logger.verbose("Lvl", "v");
    Logger.debug("Lvl", "d");
    Logger.info("Lvl", "i");
    Logger.warn("Lvl", "w", null);
    Logger.log(LogLevel.ERROR, "Lvl", "e", null);
    List<String> written = new ArrayList<>();
    // Each entry is its android.util.Log priority followed by the message, so "4i" is INFO with
    // text i.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lvl")) written.add(item.type + item.msg);
    assertEquals(List.of("4i", "5w", "6e"), written);
  }
}
