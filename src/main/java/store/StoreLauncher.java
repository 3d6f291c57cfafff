package store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the store app, or in the browser when no store app is installed.
 */
public class StoreLauncher {
    public final Context ctx;

    public StoreLauncher(Context ctx) {
        this.ctx = ctx;
    }

    public String appPackageName() {
        return ctx.getPackageName();
    }

    public boolean openAppPage(AppStore store, String pkg) {
        return startFirst(ctx, "market://details?id=" + pkg, "https://play.google.com/store/apps/details?id=" + pkg);
    }

    // Starts the first of the urls that some activity resolves; false when none does.
    static boolean startFirst(Context ctx, String... urls) {
        for (String url : urls) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // startActivity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, otherwise it
            // throws.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Resolved first so an unhandled URL falls through to the next instead of throwing
            // ActivityNotFoundException.
            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                ctx.startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
