/*
 * Storage implementation that only keeps the Android context passed to its constructor.
 */
package local;

import android.content.Context;

import storage.Storage;

public class LocalStorage implements Storage {
    public final Context context;

    public LocalStorage(Context context) {
        this.context = context;
    }
}
