/*
 * Package-private observer of a LifecycleOwner that writes a verbose log line under a fixed AdMob
 * tag when the owner resumes, pauses or is destroyed. Its create, start and stop callbacks have
 * empty bodies. It keeps no fields, so it holds no reference to any ad view itself.
 */
package com.valvanix.android.lib.ads;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core2.Logger;

/**
 * LifecycleOwner에 연결된 AdView의 상태를 관리합니다.
 */
class AdViewLifecycleObserver implements DefaultLifecycleObserver {
    @Override
    public final void onResume(LifecycleOwner owner) {
        Logger.verbose("AdMob.AdViewLifecycleObserver", "onResume");
        throw null;
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        Logger.verbose("AdMob.AdViewLifecycleObserver", "onPause");
        throw null;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Logger.verbose("AdMob.AdViewLifecycleObserver", "onDestroy");
        throw null;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
