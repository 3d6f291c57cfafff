package store;

import android.content.Context;

/**
 * Opens the publisher's page or the pro version's page in the store.
 */
public class MoreAppsHelper {
    public final Context ctx;

    public MoreAppsHelper(Context ctx) {
        this.ctx = ctx;
    }

    public void open(AppStore store) {
        // Tries the store app's market URI first, then the web page; the boolean result is
        // dropped.
        StoreLauncher.startFirst(ctx, "market://search?q=pub:Valvanix", "https://play.google.com/store/apps/developer?id=Valvanix");
    }

    public boolean openProVersion(AppStore store, String pkg) {
        return new StoreLauncher(ctx).openAppPage(store, pkg);
    }
}
