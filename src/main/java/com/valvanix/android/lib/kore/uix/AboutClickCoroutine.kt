package com.valvanix.android.lib.kore.uix

import android.util.Log
import app.device.DeviceUtil
import kotlinx.coroutines.delay

internal suspend fun AboutV4Activity.AboutFragment.aboutClickCoroutine(delayMillis: Long) {
    // Waits first so that taps made during the delay are counted before the threshold is checked.
    delay(delayMillis)

    if (versionClickCount >= 5) {
        // Any of these flags means the fragment is not in a usable state, so the info dialog is
        // skipped.
        if (C || x() == null || Q || !L() || V == null) {
            Log.d("Fragment", "notSafe, this: $this")
        } else {
            Log.d("Fragment", "isSafe, this: $this")
            hostActivity?.let { it.showDeviceInfo(DeviceUtil.getDeviceInfo(it, true)) }
        }
    }

    // Reset runs whether or not the dialog was shown.
    versionClickCount = 0
}
