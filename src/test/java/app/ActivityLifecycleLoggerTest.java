/*
 * Robolectric test that drives a plain Activity through its whole lifecycle and checks that the
 * lines logged under the ActLifecycleList tag arrive in event order, each ending with the
 * activity's toString.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Log;
import app.core2.Logger;
import java.util.ArrayList;
import java.util.List;
import logging.ConfiguredLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleLoggerTest {

  @Test
  public void logsEveryLifecycleEventInOrder() {
    // A logger repository is installed before the activity is built, since Logger throws when none
    // is set, as LoggerTest shows.
    Logger.INSTANCE.repository = new ConfiguredLogger(false, Log.DEBUG);
    // setup() runs create, start and resume, and the chained calls add pause, stop and destroy,
    // giving the six expected events.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy().get();
    List<String> events = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ActLifecycleList")) events.add(item.msg);
    assertEquals(List.of("CREATED: " + activity, "STARTED: " + activity, "RESUMED: " + activity,
        "PAUSED: " + activity, "STOPPED: " + activity, "DESTROYED: " + activity), events);
  }
}
