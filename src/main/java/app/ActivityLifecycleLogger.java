/*
 * Logs one debug line for each activity lifecycle callback. Each line is a fixed event label
 * followed by the activity's string form, always under the tag returned by getTAG.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core2.Logger;

import tag.TagOwner;

/**
 * Provides the implementation of [Application.ActivityLifecycleCallbacks] to log the lifecycle events
 * for every activity
 */
public final class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks,
        TagOwner {

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Logger.debug(getTAG(), "CREATED: " + activity);
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    Logger.debug(getTAG(), "STARTED: " + activity);
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    Logger.debug(getTAG(), "RESUMED: " + activity);
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    Logger.debug(getTAG(), "PAUSED: " + activity);
  }

  @Override
  public final void onActivityStopped(Activity activity) {
    Logger.debug(getTAG(), "STOPPED: " + activity);
  }

  /**
   * Only the activity is logged; outState is neither read nor written here.
   */
  @Override
  public final void onActivitySaveInstanceState(Activity activity,
                                          Bundle outState) {
    Logger.debug(getTAG(), "SAVE_INSTANCE_STATE: " + activity);
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    Logger.debug(getTAG(), "DESTROYED: " + activity);
  }

  @Override
  public final String getTAG() {
    // Every lifecycle line shares this constant tag, so a log filter on it shows the full sequence
    // of lifecycle events for all activities.
    return "ActLifecycleList";
  }
}
