package com.valvanix.android.lib.kore.util;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Only onDestroy has a body, and it executes throw null, so it always ends in a
 * NullPointerException. Every other callback is a no-op.
 */
public final class ViewBindingDestroyObserver
implements DefaultLifecycleObserver {
    /**
     * Declared final, so a subclass cannot add behaviour to any of these callbacks.
     */
    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        throw null;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
