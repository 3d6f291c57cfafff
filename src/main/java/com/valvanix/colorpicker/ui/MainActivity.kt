/*
 * Runs the app's main screen: a toolbar with a navigation drawer that switches between a palette
 * fragment and a theme builder fragment, plus drawer items that open an about screen, a store page
 * or an interstitial ad. In onCreate it loads one color per ColorSlot from app preferences,
 * falling back to resource colors, and keeps them in paletteColors. saveColor later updates both
 * that map and the stored preference, so the two stay in step. navigateTo turns a drawer id into a
 * fragment for showFragment or into a standalone action. The interstitial can only be shown once
 * loadInterstitialAd's callback has stored it.
 */
package com.valvanix.colorpicker.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import base.BaseActivity
import app.base.BaseFragment
import app.model.ColorSlot
import app.model.ThemeColor
import config.AppConfig
import app.core2.Helpers
import app.core2.Logger
import startup.StartupRunnable
import store.AppStore
import store.StoreLauncher
import app.themes.PaletteFragment
import app.themes.ThemeBuilderFragment
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.valvanix.android.lib.kore.uix.AboutV4Activity
import com.valvanix.colorpicker.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class MainActivity : BaseActivity(), PaletteFragment.PaletteSelectionListener {
    override val TAG: String
        get() = "com.valvanix.colorpicker.ui.MainActivity"

    var adView: AdView? = null
    var interstitialAd: InterstitialAd? = null
    /**
     * Current color for each ColorSlot; every slot gets an entry in onCreate, and saveColor keeps
     * entries equal to the stored preferences.
     */
    @JvmField var paletteColors: HashMap<ColorSlot, ThemeColor> = HashMap()
    /**
     * Index of the chosen palette; it stays -1 until onCreate reads last_palette_idx (default 0),
     * and it is then passed to PaletteFragment as bs_selectedPalette.
     */
    var selectedPaletteIdx: Int = -1


    @Suppress("LeakingThis")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val t0 = System.currentTimeMillis()
        // Set early so the static reference exists for the rest of startup; onDestroy clears it
        // only if it still points here.
        instance = this

        Logger.info(TAG, "-------- onCreate, DEBUG=${AppConfig.DEBUG}, savedInstanceState=$savedInstanceState")

        this.paletteColors = HashMap()
        this.selectedPaletteIdx = appPrefGet(key = "last_palette_idx", default = 0)!!
        for (slot in ColorSlot.values()) {
            val keyPref = slot.key
            // Defaults are chosen by ordinal, so slot order in ColorSlot matters: ordinal 0 gets
            // primary_dark, 3 gets accent, and any slot past 5 falls back to -1.
            val defaultColor = when (slot.ordinal) {
                0 -> ContextCompat.getColor(this, R.color.primary_dark)
                1 -> ContextCompat.getColor(this, R.color.primary)
                2 -> ContextCompat.getColor(this, R.color.primary_light)
                3 -> ContextCompat.getColor(this, R.color.accent)
                4 -> ContextCompat.getColor(this, R.color.windowBackground)
                5 -> ContextCompat.getColor(this, R.color.text_primary_inverse)
                else -> -1
            }
            // The resource color is the default, used when nothing is stored under slot.key.
            val valuePref = appPrefGet(keyPref, default = defaultColor)!!
            val color = ThemeColor.of(valuePref)
            this.paletteColors[slot] = color
        }

        // The layout must be set before the findViewById calls below, or they return null and the
        // non-null casts fail.
        setContentView(R.layout.activity_main)
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        delegate.setSupportActionBar(toolbar)

        actionBarHelper = supportActionBar

        this.fragmentContainerId = R.id.fragment_container

        val layout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        drawerLayout = layout
        // The toggle ties the drawer to the toolbar's home button; syncState matches its icon to
        // the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(this, layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout?.addDrawerListener(toggle)
        toggle.syncState()
        // A null bundle means a fresh start, so the first menu item is checked and shown only
        // then, not when the activity is recreated.
        val isNewLaunch = (savedInstanceState == null)
        val navView: NavigationView? = findViewById<View>(R.id.nav_view) as? NavigationView
        if (navView != null) {
            navView.setNavigationItemSelectedListener(this)
            if (isNewLaunch) {
                val currentItem: MenuItem = navView.menu.getItem(0)
                currentItem.isChecked = true
                onNavigationItemSelected(currentItem)
            }
        }

        // StartupRunnable runs two seconds after onCreate, on the handler of the thread running
        // onCreate.
        Handler().postDelayed(StartupRunnable(this), 2000L)

        // Elapsed milliseconds divided by 1000.0 gives seconds, e.g. 350 ms logs 0.35.
        Logger.debug(TAG, "------------- App started in : ${(System.currentTimeMillis() - t0) / 1000.0}")
    }

    /**
     * A palette or theme builder id builds a fragment that falls through to showFragment at the
     * end; every other branch returns early, and an unknown id does nothing.
     */
    override fun navigateTo(fragmentId: Int) {
        var fragment: BaseFragment? = null
        if (fragmentId == R.id.nav_colorPalette) {
            fragment = PaletteFragment()
            if (fragment.arguments == null)
                fragment.arguments = Bundle()
            // Hands the current index to the fragment through its arguments and registers this
            // activity as the listener for palette choices.
            fragment.requireArguments().putInt("bs_selectedPalette", this.selectedPaletteIdx)
            fragment.listener = this
        } else if (fragmentId == R.id.nav_themeBuilder) {
            fragment = ThemeBuilderFragment()
        } else if (fragmentId == R.id.nav_about) {
            // Show "ABOUT" activity using the kore library
            val intent = Intent(this, AboutV4Activity::class.java)
            if (Helpers.isNotEmpty(null))
                intent.putExtra("about_activity_flavorname", null as String?)
            if (Helpers.isNotEmpty(null))
                intent.putExtra("about_activity_proversionid", null as String?)
            intent.putExtra("about_activity_lightTheme", true)
            intent.putExtra("about_activity_appstorename", 1)
            startActivity(intent)
            return
        } else if (fragmentId == R.id.nav_rate) {
            try {
                val launcher = StoreLauncher(this)
                // A false result goes to onStoreUnavailable and a thrown exception goes to
                // reportStoreOpeningError; neither path shows a fragment.
                if (!launcher.openAppPage(AppStore.GOOGLE, launcher.appPackageName())) {
                    onStoreUnavailable()
                }
            } catch (e: Exception) {
                reportStoreOpeningError(e, "Unable to open application page")
            }
            return
        } else if (fragmentId == R.id.nav_support_our_work) {

            // The ad is offered only after loadInterstitialAd has stored one, and only when a
            // connection is detected.
            if (this.interstitialAd != null) {
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                var isConnected = false
                if (cm != null) {
                    // Below API 29 the NetworkInfo check is used. From Q on, the active network
                    // counts only if it runs over cellular, Wi-Fi or Ethernet and reports internet
                    // capability, so a Bluetooth-only link gives false.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                        isConnected = activeNetwork?.isConnected ?: false
                    } else {
                        val activeNetwork = cm.getNetworkCapabilities(cm.activeNetwork)
                        if (activeNetwork != null) {
                            isConnected = (activeNetwork.hasTransport(
                                    NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    activeNetwork.hasTransport(
                                            NetworkCapabilities.TRANSPORT_WIFI) ||
                                    activeNetwork.hasTransport(
                                            NetworkCapabilities.TRANSPORT_ETHERNET)) && activeNetwork.hasCapability(
                                    NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        }
                    }
                }

                if (isConnected) {
                    // Copying the field into a local makes the null check and show use the same
                    // reference.
                    val ad = this.interstitialAd
                    if (ad != null) {
                        ad.show(this)
                        return
                    }
                    val m = getString(R.string.ad_loading_try_again)
                    runOnUiThread { showToast(m) }
                    return
                }
                val msg = getString(R.string.warning_internet_connection_unavailable)
                showToast(msg)
                return
            }
            runOnUiThread { showToast("ADS_DISABLE or adViewInter is empty") }
            return
        } else {
            return
        }

        if (fragment != null)
            showFragment(fragment)
    }

    /**
     * Requests an interstitial asynchronously; interstitialAd is set only in onAdLoaded, and only
     * the success case is handled.
     */
    fun loadInterstitialAd() {
        val context = applicationContext
        // Debug builds load from the test ad unit id, release builds from the fullscreen unit id.
        val adUnitId = getString(if (AppConfig.DEBUG) R.string.test_ad_unit_id_interstitial else R.string.ad_unit_id_fullscreen)
        val onLoadedCallback = object : InterstitialAdLoadCallback() { override fun onAdLoaded(it: InterstitialAd) {
            interstitialAd = it
            val callback = MainActivityCallback(this@MainActivity)
            it.setFullScreenContentCallback(callback)
        } }
        // Create and build the AdRequest object.
        val adRequest = AdRequest.Builder().run {
            build()
        }
        // The load uses the application context rather than the activity.
        InterstitialAd.load(context, adUnitId, adRequest, onLoadedCallback)
    }

    /**
     * The banner pauses before the base onPause and resumes after the base onResume, so the two
     * calls mirror each other.
     */
    override fun onPause() { logLifecycle("onPause"); adView?.pause(); super.onPause() }

    override fun onResume() { logLifecycle("onResume");  super.onResume(); adView?.resume(); }

    /**
     * Drops the interstitial reference, and instance while it is this activity, so neither
     * outlives the activity.
     */
    override fun onDestroy() { logLifecycle("onDestroy"); adView?.destroy(); interstitialAd = null; if (instance === this) instance = null; super.onDestroy() }

    companion object {
        @Deprecated("Holds a static activity reference")
        @JvmField
        var instance: MainActivity? = null
    }

    /**
     * Writes the color to both the in-memory map and the preferences under slot.key, so the next
     * onCreate reloads it. The stored value is themeColor.color, the result of ThemeColor.of
     * rather than the raw argument.
     */
    fun saveColor(slot: ColorSlot, color: Int) {
        val themeColor = ThemeColor.of(color)
        this.paletteColors[slot] = themeColor
        appPrefSet(slot.key, themeColor.color)
    }

}
