package com.valvanix.android.lib.kore.util;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Only the callback named c has a body, and it executes throw null, so it always ends in a
 * NullPointerException. Every other callback is a no-op.
 */
public final class FragmentViewBindingDelegate$1
implements DefaultLifecycleObserver {
    @Override
    public final void a(LifecycleOwner owner) {
    }

    @Override
    public final void b(LifecycleOwner owner) {
    }

    @Override
    public final void c(LifecycleOwner owner) {
        throw null;
    }

    @Override
    public final void f(LifecycleOwner owner) {
    }

    @Override
    public final void g(LifecycleOwner owner) {
    }

    @Override
    public final void h(LifecycleOwner owner) {
    }
}
