/*
 * Calls the non-public static logMessage through reflection and checks the text logged under the
 * AndroidCommonsAPI tag: the common indent is removed, CRLF and CR become LF, and blank first and
 * last lines are dropped.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import app.core2.Logger;
import java.lang.reflect.Method;
import logging.ConfiguredLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CommonsApiImplTest {

  @Test
  public void logMessageTrimsTheCommonIndentAndTheBlankEdgeLines() throws Exception {
    Logger.INSTANCE.repository = new ConfiguredLogger(false, Log.DEBUG);
    Method logMessage = CommonsApiImpl.class.getDeclaredMethod("logMessage", String.class);
    logMessage.setAccessible(true);
    // Each pair is input then expected log text; the first case loses its blank edge lines and the
    // four-space common indent, while b keeps its two extra spaces.
    String[][] cases = {
        {"\n    a\n      b\n\n    c\n  ", "a\n  b\n\nc"},
        {"  x\r\n    y\r\n", "x\n  y"},
        {"\r\n\t one\r\t\t two", "one\n two"},
        {"  a\n \n  b", "a\n\nb"},
    };
    for (String[] c : cases) {
      // Clearing before each case makes get(0) the message logged by that case.
      ShadowLog.clear();
      logMessage.invoke(null, c[0]);
      assertEquals(c[0], c[1], ShadowLog.getLogsForTag("AndroidCommonsAPI").get(0).msg);
    }
  }
}
