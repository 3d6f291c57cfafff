/*
 * Holds an Android context and a Storage; CommonsApplicationTest checks Koin injects the same
 * Storage it resolves directly.
 */
package services;

import android.content.Context;

import storage.Storage;

public class SyncService {
    public final Context context;
    public final Storage storage;

    public SyncService(Context context, Storage storage) {
        this.context = context;
        this.storage = storage;
    }
}
