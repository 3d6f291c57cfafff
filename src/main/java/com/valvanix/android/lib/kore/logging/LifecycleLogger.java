/*
 * Logs each lifecycle event of an owner at debug level, tagging each line with the simple class
 * name of the owner stored in its public field. When destroyed, it unregisters itself from that
 * stored owner's lifecycle. The field, not the owner passed to each callback, drives both the tag
 * and the removal, so it must be set before events arrive.
 */
package com.valvanix.android.lib.kore.logging;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.core2.Logger;

public final class LifecycleLogger implements DefaultLifecycleObserver {

    public LifecycleOwner owner;

    @Override
    public final void onCreate(LifecycleOwner owner) {
        Logger.debug(tag(), "onCreate");
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Logger.debug(tag(), "onDestroy");
        Lifecycle lifecycle = null == this.owner ? null : this.owner.getLifecycle();
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        Logger.debug(tag(), "onPause");
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        Logger.debug(tag(), "onResume");
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        Logger.debug(tag(), "onStart");
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        Logger.debug(tag(), "onStop");
    }

    /**
     * For an owner of class MainActivity the tag is "MainActivity"; with no owner set, it falls
     * back to "LifecycleLogger".
     */
    public final String tag() {
        String name;
        Class<?> ownerClass;
        if (this.owner == null) {
            ownerClass = null;
        } else {
            ownerClass = this.owner.getClass();
        }
        if (ownerClass == null) {
            name = null;
        } else {
            name = ownerClass.getSimpleName();
        }
        return null == name ? "LifecycleLogger" : name;
    }

}
