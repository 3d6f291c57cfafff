package startup;

import com.valvanix.colorpicker.ui.MainActivity;

/**
 * Posted by MainActivity.onCreate: loads the first interstitial once the activity has settled,
 * unless it is already going away.
 */
public final class StartupRunnable implements Runnable {

    public final MainActivity activity;

    public StartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The post can run after the activity finishes or is destroyed; loading is skipped then.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.loadInterstitialAd();
        }
    }
}
