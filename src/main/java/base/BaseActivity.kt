/*
 * Subclasses assign toolbar, actionBarHelper, drawerLayout and fragmentContainerId, and override
 * navigateTo. A tapped drawer item then reaches navigateTo, which is expected to switch screens
 * through showFragment. Errors go to the log under TAG and are echoed as a toast.
 */
package base

import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import app.base.BaseFragment
import app.core2.Logger
import app.dialog.MessageDialogFragment
import com.google.android.material.navigation.NavigationView
import com.valvanix.colorpicker.R
import logging.LogLevel

/**
 * Common base of the app's activities: toolbar and drawer holders, fragment switching, toasts,
 * error reporting and typed access to the default shared preferences.
 */
abstract class BaseActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Tag used for every log line written by handleError and logLifecycle.
     */
    abstract val TAG: String

    @JvmField
    var toolbar: Toolbar? = null
    var actionBarHelper: ActionBar? = null
    /**
     * Stays 0 until a subclass sets it to the container that showFragment replaces into.
     */
    var fragmentContainerId: Int = 0
    var drawerLayout: DrawerLayout? = null

    /**
     * True between onResume and onPause.
     */
    @JvmField
    var isRunning: Boolean = false

    override fun onResume() { super.onResume(); isRunning = true }

    override fun onPause() { isRunning = false; super.onPause() }

    /**
     * Reads the default shared preferences by the type of default; only Int values are stored.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> appPrefGet(key: String, default: T): T? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // A null default or any type other than Int throws IllegalArgumentException, so a value
        // actually returned is never null.
        return when (default) {
            is Int -> prefs.getInt(key, default) as T
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        }
    }

    fun <T> appPrefSet(key: String, value: T) {
        val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        navigateTo(item.itemId)
        // The drawer is closed after navigating. A null drawerLayout skips the close, and
        // returning true marks the item as selected.
        drawerLayout?.closeDrawer(GravityCompat.START)
        return true
    }

    open fun navigateTo(fragmentId: Int) {}

    fun showFragment(fragment: BaseFragment) {
        // replace removes whatever fragment the container held before. commit runs later, so the
        // title below changes before the new screen appears. Committing after the state is saved
        // throws IllegalStateException.
        supportFragmentManager.beginTransaction().replace(fragmentContainerId, fragment).commit()
        // A null screen title clears the toolbar title. A null actionBarHelper leaves the title
        // unchanged.
        actionBarHelper?.title = fragment.getScreenTitle(this)
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showIntentNotFoundWarning() {
        showToast(getString(R.string.warn_app_for_intent_not_found))
    }

    fun onStoreUnavailable() = showIntentNotFoundWarning()

    fun handleError(e: Throwable, message: String) {
        Logger.log(LogLevel.ERROR, TAG, message, e)
        // Posts the toast to the UI thread, so handleError can be called from a background thread.
        // The toast shows the same message that was logged.
        runOnUiThread { showToast(message) }
    }

    /**
     * Store failures take the same log-and-toast path as any other error.
     */
    fun reportStoreOpeningError(e: Exception, message: String) = handleError(e, message)

    fun logLifecycle(event: String) = Logger.debug(TAG, event)

    /**
     * info is HTML with line breaks as "<br />"; the message dialog renders it.
     */
    fun showDeviceInfo(info: String) {
        // Passes the HTML text to MessageDialogFragment through the activity's fragment manager.
        MessageDialogFragment.newMessage(supportFragmentManager, info)
    }
}
