/*
 * Abstract base for presenters that registers as a lifecycle observer but does nothing on any
 * event. All six callbacks are final with empty bodies, so subclasses cannot override them.
 */
package com.valvanix.android.lib.kore.arch.mvp;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import mvp.Presenter;

public abstract class ABasePresenter<V> implements DefaultLifecycleObserver, Presenter {

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

}
