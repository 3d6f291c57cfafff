/*
 * Builds a plain-text or HTML report of the device's OS, hardware, display, memory, battery,
 * storage and, when phone-state permission is granted, SIM and device identifiers, and opens a
 * chooser for mail apps. The object keeps no state, so each call reads Build fields and system
 * services afresh. getDeviceInfo fills one StringBuilder in a fixed section order and calls
 * isQOrLater to choose how free storage is measured. sendEmail works apart from the report and
 * takes the body text it is given.
 */
package app.device

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.telephony.TelephonyManager

import app.core2.Helpers
import app.core2.Logger

import androidx.core.content.ContextCompat

import format.SizeFormatter

import java.util.Locale
import java.util.UUID

object DeviceUtil {
    fun getAppVersion(context: Context): String {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // The if-expression is the whole right operand, so the result is versionName, "#", then
        // the version code, for example "1.2#34". From P onward longVersionCode is used, and
        // before that the older int versionCode.
        return pInfo.versionName + "#" + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode
        else pInfo.versionCode
    }

    @TargetApi(Build.VERSION_CODES.N)
    fun getLocale(ctx: Context): Locale {
        val configuration = ctx.resources.configuration
        // From N onward the first entry of the preferred-locale list is returned, and before N the
        // single configuration locale; @TargetApi only silences the lint check for the newer
        // branch.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else configuration.locale
    }

    @SuppressLint("MissingPermission")
    fun getDeviceInfo(context: Context, html: Boolean): String {
        val sb = StringBuilder(300)
        // The separator is chosen once and ends every line of the report, so the same text serves
        // both plain and HTML output.
        val lineSeparator = if (html) "<br />" else "\n"

        // OS info
        sb.append("OS:").append(lineSeparator)
        sb.append("* Api Level: ").append(Build.VERSION.SDK_INT).append(lineSeparator)
        sb.append("* Release: ").append(Build.VERSION.RELEASE).append(lineSeparator)

        // Device info
        sb.append("Device:").append(lineSeparator)
        sb.append("* Manufacturer: ").append(Build.MANUFACTURER).append(lineSeparator)
        sb.append("* Model: ").append(Build.MODEL).append(lineSeparator)
        sb.append("* Device: ").append(Build.DEVICE).append(lineSeparator)

        // Display info (px)
        sb.append("Display: ").append(lineSeparator)
        val displayMetrics = context.resources.displayMetrics
        val screenSize = Point(displayMetrics.widthPixels, displayMetrics.heightPixels)
        sb.append("* Size (px): ").append(screenSize.x).append(" x ").append(screenSize.y).append(lineSeparator)

        // Display info (dp)
        val displayMetricsDp = context.resources.displayMetrics
        val densityScaleFactor = displayMetricsDp.density
        // dp is pixels divided by density, with the fraction cut off: 1080 px at density 2.625
        // gives 411 dp.
        val screenSizeDp = Point((displayMetricsDp.widthPixels / densityScaleFactor).toInt(),
                (displayMetricsDp.heightPixels / densityScaleFactor).toInt())

        sb.append("* Size (dp): ").append(screenSizeDp.x).append(" x ").append(screenSizeDp.y).append(lineSeparator)

        // Memory
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills the passed object in place, and its byte counts are then formatted
        // by SizeFormatter.
        activityManager.getMemoryInfo(memoryInfo)

        sb.append("Memory:").append(lineSeparator)
        sb.append("* Total: ").append(SizeFormatter.formatBytes(memoryInfo.totalMem)).append(lineSeparator)
        sb.append("* Available: ").append(SizeFormatter.formatBytes(memoryInfo.availMem)).append(lineSeparator)
        sb.append("* Threshold: ").append(SizeFormatter.formatBytes(memoryInfo.threshold)).append(lineSeparator)

        // Battery
        sb.append("Battery:").append(lineSeparator)
        sb.append("* Plugged: ")

        // Registering a null receiver registers nothing and returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none; a missing plug extra reads as
        // -1.
        val plugged = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                ?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        var isCharging = false
        if (plugged != null) {
            // Only USB and AC count as charging, so any other plug value, or -1, reports false.
            isCharging = plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_AC
        } else {
            Logger.warn("AndroidUtil", "Empty ACTION_BATTERY_CHANGED intent", null)
        }
        sb.append(isCharging).append(lineSeparator)

        // The sticky battery intent is fetched a second time for the level and scale extras.
        val batteryIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        var batteryPct = -1.0f
        if (batteryIntent != null) {
            val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // The percentage is level / scale * 100, so level 45 with scale 50 gives 90.0. If
            // either extra is missing, the value stays at -1.0 and that is what gets reported.
            if (level != -1 && scale != -1) {
                batteryPct = (level.toFloat() / scale) * 100.0f
            }
        } else {
            Logger.warn("AndroidUtil", "Empty ACTION_BATTERY_CHANGED intent", null)
        }
        sb.append("* Level: ").append(Helpers.roundTo2Decimals(batteryPct.toDouble())).append(lineSeparator)

        // Storage
        sb.append("Storage :").append(lineSeparator)
        sb.append("* Primary volume free space: ")
        val freeSpace: Long
        // From Q onward free bytes come from StorageStatsManager for the primary volume's UUID.
        // Before Q the usable space of the external storage directory is used.
        if (isQOrLater()) {
            val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val primaryStorageVolume = try {
                storageManager.primaryStorageVolume
            } catch (e: ArrayIndexOutOfBoundsException){
                Logger.warn("AndroidUtil", "Error while getting storage volume", e)
                null
            }

            // A null volume or a null uuid maps to StorageManager.UUID_DEFAULT; otherwise the
            // volume's uuid string is parsed with UUID.fromString.
            val primaryStorageUuid = if (primaryStorageVolume?.uuid == null) StorageManager.UUID_DEFAULT
            else UUID.fromString(primaryStorageVolume.uuid)
            freeSpace = storageStatsManager.getFreeBytes(primaryStorageUuid)
        } else {
            freeSpace = Environment.getExternalStorageDirectory().usableSpace
        }
        sb.append(SizeFormatter.formatBytes(freeSpace)).append(lineSeparator)

        // Telephony
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            sb.append("Telephony:").append(lineSeparator)
            sb.append("* SimOperator:")
                    .append((context.getSystemService(Context.TELEPHONY_SERVICE)
                            as TelephonyManager).simOperator ?: "N/A").append(lineSeparator)

            sb.append("* SimOperatorName:")
                    .append((context.getSystemService(Context.TELEPHONY_SERVICE)
                            as TelephonyManager).simOperatorName ?: "N/A").append(lineSeparator)
            sb.append("* SimSerialNo:")
            val serialTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            sb.append(
                    try {
                        // Any Throwable from reading the SIM serial, for example a
                        // SecurityException, yields "N/A" instead of ending the report.
                        serialTelephonyManager.simSerialNumber ?: "N/A"
                    } catch (e: Throwable) {
                        "N/A"
                    }
            ).append(lineSeparator)
            sb.append("* IMEI:")
                    .append(
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).run {
                        // From Q onward the IMEI read is guarded, and any Throwable gives "N/A".
                        // From O through P imei is read unguarded, and before O deviceId is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            try {
                                imei ?: "N/A"
                            } catch (e: Throwable) {
                                "N/A"
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            imei ?: "N/A"
                        } else {
                            deviceId ?: "N/A"
                        }
                    }
                    )
                    .append(lineSeparator)
        }

        return sb.toString()
    }

    /**
     * True on API 29 and above; getDeviceInfo uses it to choose the storage query.
     */
    fun isQOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    // Feedback related
    @SuppressLint("QueryPermissionsNeeded")
    fun sendEmail(activity: Activity, title: String, email: String, subject: String, body: String?): Boolean {

        // The mailto: selector limits the chooser to apps that handle ACTION_SENDTO for mail,
        // while the ACTION_SEND intent below carries the recipient, subject and body extras.
        val selectorIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"))

        val emailIntent = Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
        emailIntent.selector = selectorIntent

        // If no activity resolves, nothing is launched and false is returned. Otherwise the
        // chooser titled with title is started and true is returned.
        return if (emailIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(Intent.createChooser(emailIntent, title))
            true
        } else false
    }
}
