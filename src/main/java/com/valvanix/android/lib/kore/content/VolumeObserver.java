/*
 * ContentObserver that also receives its owner's start and stop lifecycle events through annotated
 * methods, alongside its change callback.
 */
package com.valvanix.android.lib.kore.content;

import android.database.ContentObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class VolumeObserver extends ContentObserver implements LifecycleObserver {

    protected VolumeObserver() {
        // With a null Handler, onChange runs on the thread delivering the notification rather than
        // being posted to a looper.
        super(null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        throw null;
    }

    @Override
    public final void onChange(boolean selfChange) {
        throw null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        throw null;
    }

}
