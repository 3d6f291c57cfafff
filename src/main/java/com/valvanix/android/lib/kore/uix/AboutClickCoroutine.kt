package com.valvanix.android.lib.kore.uix

import android.util.Log
import app.device.DeviceUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun AboutV4Activity.AboutFragment.aboutClickCoroutine(delayMillis: Long) {
    // Waits first so that taps made during the delay are counted before the threshold is checked.
    delay(delayMillis)

    if (versionClickCount >= 5) {
        // Any of these flags means the fragment is not in a usable state, so the info dialog is
        // skipped.
        if (isRemoving || activity == null || isDetached || !isAdded || view == null) {
            Log.d("Fragment", "notSafe, this: $this")
        } else {
            Log.d("Fragment", "isSafe, this: $this")
            hostActivity?.let { it.showDeviceInfo(DeviceUtil.getDeviceInfo(it, true)) }
        }
    }

    // Reset runs whether or not the dialog was shown.
    versionClickCount = 0
}

/**
 * The block that AboutFragment launches on each tap of the version item: it runs
 * aboutClickCoroutine with the tap window. The second constructor argument is not used.
 */
class AboutClickCoroutine(
    private val fragment: AboutV4Activity.AboutFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { fragment.aboutClickCoroutine(VERSION_TAP_WINDOW_MS) }
            .startCoroutineUninterceptedOrReturn(completion)

    private companion object {
        /**
         * The longest pause between two taps of one series, and the wait from the last tap to
         * the check.
         */
        private const val VERSION_TAP_WINDOW_MS = 1000L
    }
}
