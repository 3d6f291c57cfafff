/*
 * Checks that a LifecycleLogger observing a test activity writes each lifecycle event name under
 * the activity's class name as the log tag. It also checks that calling its onDestroy detaches it
 * from the activity's LifecycleRegistry. The log holds a single onDestroy entry, which shows that
 * the later controller.destroy() no longer reaches the removed observer.
 */
package com.valvanix.android.lib.kore.logging;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import androidx.lifecycle.LifecycleRegistry;
import app.core2.Logger;
import com.valvanix.android.lib.kore.test.TestActivity;
import java.util.ArrayList;
import java.util.List;
import logging.ConfiguredLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LifecycleLoggerTest {
  @Test
  public void logsEventsUnderTheOwnersTagAndLeavesOnDestroy() {
    // The app logs from INFO up; the lifecycle lines are DEBUG.
    Logger.INSTANCE.repository = new ConfiguredLogger(false, Log.DEBUG);
    ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class);
    LifecycleLogger logger = new LifecycleLogger();
    // The owner is the activity whose simple class name, TestActivity, is the tag the lines are
    // collected under below.
    logger.owner = controller.get();
    LifecycleRegistry lifecycle = (LifecycleRegistry) controller.get().getLifecycle();
    lifecycle.addObserver(logger);
    controller.setup().pause().stop();
    // The count is taken after pause and stop, so the comparison measures only what the direct
    // onDestroy call removes.
    int observers = lifecycle.getObserverCount();
    logger.onDestroy(controller.get());
    assertEquals(observers - 1, lifecycle.getObserverCount());
    controller.destroy();
    List<String> events = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TestActivity")) events.add(item.msg);
    assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), events);
  }
}
