/*
 * Shows an About screen built from a preference XML and turns clicks on its entries into email,
 * browser, store and dialog actions. The activity copies the flavor, pro version id, theme,
 * privacy-policy and store-id extras from its intent into the arguments of a nested preference
 * fragment. It adds that fragment only on a fresh start. The fragment reads those arguments in
 * onCreatePreferences, fills in the app name and version from the package manager, sets themed
 * icons, removes the entries that must be hidden and registers itself as the click listener of
 * each entry it finds. onPreferenceClick then switches on the preference key. The translate entry
 * goes through a message dialog whose result arrives at emailResultReceiver, and that dialog's tag
 * is saved and restored across recreation so onViewCreated can find the dialog again.
 */
package com.valvanix.android.lib.kore.uix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import store.AppStore;
import store.MoreAppsHelper;

import com.valvanix.colorpicker.R;

import app.callback.DialogCallback;

import base.BaseActivity;

import app.dialog.MessageDialogFragment;

import app.core.AppUtils;

import app.device.DeviceUtil;

import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import app.core2.Helpers;
import app.core2.Logger;

import logging.LogLevel;

/**
 * Activity used to show some details about the application
 *
 * @see BaseActivity
 * @see AboutFragment
 * */
public final class AboutV4Activity extends BaseActivity {

    /**
     * Activity about fragment. (This is the fragment that does all the work)
     *
     * @see AboutV4Activity
     */
    public final static class AboutFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

        /**
         * Passed as the flags to getPackageInfo, so no optional package details are requested.
         */
        public final static int DEFAULT_FLAG = 0;


//region Fields and constants

        public String flavorName;
        /**
         * When true the plain icons are used, otherwise their _white variants; re-read from the
         * arguments every time onCreatePreferences runs.
         */
        public boolean lightTheme;
        /**
         * When false, the privacy policy entry is removed from the screen during
         * onCreatePreferences.
         */
        public boolean showPrivacyPolicy;
        /**
         * Store handed to MoreAppsHelper by the more-apps and pro-version entries;
         * onCreatePreferences overwrites it from the store-id argument and falls back to GOOGLE.
         */
        public AppStore appStore = AppStore.GOOGLE;
        /**
         * The pro entry is kept only when Helpers.isNotEmpty accepts this id, and clicking it
         * without the id shows a toast instead of opening a store.
         */
        public String proVersionId;
        /**
         * Filled in onCreatePreferences and joined into every email subject, for example appName
         * "Picker" and version "1.2" give "Picker 1.2 Feedback".
         */
        public String appVersion;
        public String appName;
        /**
         * Incremented on each click of the version entry; the fragment itself is handed to
         * AboutClickCoroutine.
         */
        public int versionClickCount;
        /**
         * Holds the job of the latest version-click coroutine so the next click can cancel it
         * first.
         */
        public Job updateJob;
        /**
         * Saved in onSaveInstanceState and read back in onViewCreated to find the translate dialog
         * after recreation.
         */
        public String lastShowedDialogTag;

        /**
         * Resolves MoreAppsHelper from this fragment's Koin scope on the first getValue call and
         * reuses that instance afterwards; kotlin.LazyKt.lazy uses synchronized initialization by
         * default.
         */
        public final kotlin.Lazy moreAppsHelperLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
            @Override
            public final Object invoke() {
                return AndroidKoinScopeExtKt.getKoinScope(AboutFragment.this).get(Reflection.getOrCreateKotlinClass(MoreAppsHelper.class), null, null);
            }
        });

//endregion

//region Methods

        public AboutFragment() {
            super();
        }

        /**
         * Handles preference item clicked event
         * */
        @Override
        public boolean onPreferenceClick(final Preference item) {
            // Each known key sets res to true so the click counts as handled; a null key or an
            // unknown key returns false.
            boolean res = false;

            if (item.getKey() == null)
                return res;

            switch (item.getKey()) {
                case "pref_about_version":
                    //count the clicks and restart the job that handles them
                    versionClickCount++;
                    // Cancelling before starting again means rapid clicks restart the coroutine
                    // instead of running several at once.
                    if (updateJob != null)
                        updateJob.cancel(null);

                    //lifecycle scope of this fragment, created on first use
                    final LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);

                    // Launched in the fragment's lifecycle scope, so the job is also cancelled
                    // when the fragment's lifecycle is destroyed.
                    updateJob =
                            AppUtils.startCoroutine(
                                scope,
                                null,
                                new AboutClickCoroutine(this, null),
                                3);

                    res = true;
                    break;
                case "pref_about_translate": {
                    // getHostActivity is used without a null check, so this branch needs the
                    // fragment attached to a BaseActivity.
                    final FragmentActivity hostActivity = getHostActivity();

                    //show dialog; its result is handled by emailResultReceiver
                    final String tag = MessageDialogFragment.Factory.createMessage(
                        hostActivity.getSupportFragmentManager(),
                        getString(R.string.info_help_translate),
                        this.emailResultReceiver
                    ).requireArguments()
                    .getString("bundle_key_tag");

                    // A missing tag is stored as an empty string.
                    lastShowedDialogTag = tag == null ? "" : tag;

                    res = true;
                    break;
                }
                case "pref_about_feedback": {
                    // A false result from sendEmail shows the intent-not-found warning; the click
                    // is consumed either way.
                    if (!DeviceUtil.INSTANCE.sendEmail(
                        requireActivity(),
                        getString(R.string.intent_send_email_via),
                        getString(R.string.email_support_valvanix),
                        appName + ' ' + appVersion + " Feedback",
                        ""/*body*/
                    ))
                        showIntentNotFound();

                    res = true;
                    break;
                }
                case "pref_about_report_bug": {
                    // Builds the email body: a request for details, the device info, the version
                    // with an optional flavor, a separator line and a placeholder for the user's
                    // text.
                    final StringBuilder sb = new StringBuilder(400)
                    .append("If this is a bug report, please add as much information about your environment as possible, including this debug info:\n\n")
                    .append(DeviceUtil.INSTANCE.getDeviceInfo(requireActivity(), false))
                    .append('\n')
                    .append("App version: ")
                    .append(appVersion);

                    //append flavor name
                    if (Helpers.isNotEmpty(flavorName)) {
                        // Example: version "1.2" with flavor "free" gives "App version:
                        // 1.2(free)", with no space before the parenthesis.
                        sb.append('(')
                            .append(flavorName)
                            .append(')');
                    }

                    sb.append("\n--------------------------------\n")
                        .append(">> Describe your problem here <<");

                    if (!DeviceUtil.INSTANCE.sendEmail(
                        requireActivity(),
                        getString(R.string.intent_send_email_via),
                        getString(R.string.email_support_valvanix),
                        appName + ' ' + appVersion + " Bug Report",
                        sb.toString()
                    ))
                        showIntentNotFound();

                    res = true;
                    break;
                }
                case "pref_about_more_apps":
                    // The store is opened only while the fragment is attached, but the click is
                    // consumed in both cases.
                    if (getActivity() != null)
                        //open the selected store
                        ((MoreAppsHelper) moreAppsHelperLazy.getValue()).open(this.appStore);

                    res = true;
                    break;
                case "pref_privacy_policy": {
                    final Context context =
                            requireActivity();

                    //Open url browser with Privacy Policy
                    final Intent browserIntent =
                            new Intent(
                                Intent.ACTION_VIEW,
                                   Uri.parse(
                                        getString( R.string.privacy_policy_url)
                                    )
                            );

                    // resolveActivity returns null when no installed app handles ACTION_VIEW for
                    // the URL; checking first keeps startActivity from throwing
                    // ActivityNotFoundException.
                    if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(browserIntent);
                        res = true;
                    }

                    // res is still false only when no browser was found.
                    if (!res)
                        showIntentNotFound();

                    // Reset to true so that this entry's click is consumed even after the warning.
                    res = true;
                    break;
                }
                case "pref_about_get_pro_version": {

                    // A false return from openProVersion is treated like a missing app and shows
                    // the warning.
                    if (Helpers.isNotEmpty(proVersionId)) {
                        //open the store page of the pro version
                        if (!((MoreAppsHelper) moreAppsHelperLazy.getValue()).openProVersion(
                            this.appStore,
                            this.proVersionId
                        ))
                            showIntentNotFound();
                    }
                    else {
                        // The toast needs a Context, so it is skipped while detached.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "PRO version id not found", Toast.LENGTH_SHORT).show();
                    }

                    res = true;
                    break;
                }
            }

            return res;
        }

        /**
         * Inflates the preferences from the preference file
         */
        @Override
        public void onCreatePreferences(final Bundle bundle, final String rootKey) {
            Logger.debug("AboutV4Activity_AboutFragment", "onCreatePreferences, bundle: " + bundle + ", rootKey: " + rootKey);

            final PreferenceManager manager =
                    getPreferenceManager();

            // Guard: findPreference and addPreferencesFromResource below need the preference
            // manager that super.onCreate creates.
            if (manager == null)
                throw new RuntimeException("This should be called after super.onCreate.");

            // Must run before the findPreference calls below, which find nothing until the XML is
            // inflated.
            addPreferencesFromResource(R.xml.pref_about);

            //read values from the arguments
            this.flavorName = null;
            // Fields are reset first so values from an earlier call never survive when arguments
            // are missing; these defaults match the ones the activity uses when reading its intent
            // extras.
            this.proVersionId = null;
            this.lightTheme = false;
            this.showPrivacyPolicy = true;
            this.appStore = AppStore.GOOGLE;
            AppStore foundAppStore = null;

            if (getArguments() != null) {
                this.flavorName =
                    getArguments().getString("about_activity_flavorname", null);

                this.proVersionId =
                    getArguments().getString("about_activity_proversionid", null);

                this.lightTheme =
                    getArguments().getBoolean("about_activity_lightTheme",false);

                this.showPrivacyPolicy =
                    getArguments().getBoolean("about_activity_show_privacy_policy",true);

                final int appStoreId =
                    getArguments().getInt("about_activity_appstorename",1);

                // An id that matches no AppStore, including the default 1 when no entry matches,
                // leaves foundAppStore null and falls back to GOOGLE below.
                for (final AppStore appStoreItem : AppStore.values()) {
                    // The first AppStore whose id equals the argument wins; the loop stops there.
                    if (appStoreItem.id == appStoreId) {
                        foundAppStore = appStoreItem;
                        break;
                    }
                }
            }

            //Set the appStore
            this.appStore = foundAppStore != null ? foundAppStore : AppStore.GOOGLE;

            try {
                // getActivity is null while detached; then the name and version entries are not
                // filled in, and the version entry never gets its click listener or icon.
                final Context appContext = getActivity();

                if (appContext != null) {
                    final PackageInfo packageInfo =
                            appContext.getPackageManager().getPackageInfo(
                                appContext.getPackageName(),
                                DEFAULT_FLAG
                            );

                    //Retrieve this app name
                    final Integer labelRes = packageInfo.applicationInfo.labelRes != 0
                            ? Integer.valueOf(packageInfo.applicationInfo.labelRes)
                            : null;

                    final String label = labelRes != null
                            ? appContext.getString(labelRes.intValue())
                            : null;

                    // A labelRes of 0 leaves label null, so appName becomes "TestApplication";
                    // otherwise the label string resource is used.
                    appName = label != null
                            ? label
                            : "TestApplication";

                    //Retrieve Version name
                    appVersion = DeviceUtil.INSTANCE.getAppVersion(appContext);

                    final Preference mAppNameView =
                            findPreference("pref_about_app_name");
                    if (mAppNameView != null) {
                        final String title = appName;
                        // The title is written only when it differs from the one inflated from the
                        // XML.
                        if (!TextUtils.equals(title, mAppNameView.getTitle())) {
                            mAppNameView.setTitle(title);
                        }
                    }

                    final Preference mAppVersionView =
                            findPreference("pref_about_version");
                    if (mAppVersionView != null) {
                        // The setPreferenceIconAndVisibility call below is also what registers the
                        // click listener that drives versionClickCount.
                        mAppVersionView.setSummary(appVersion);
                        setPreferenceIconAndVisibility(
                            mAppVersionView,
                            this.lightTheme ?
                                    R.drawable.ic_info_24 :
                                    R.drawable.ic_info_24_white,
                                true
                        );
                    }
                }
            }
            catch (PackageManager.NameNotFoundException e) {
                // Looking up the app's own package failed; a null message is logged as "", and
                // appName and appVersion keep their earlier values.
                String errMsg = e.getMessage() != null ? e.getMessage() : "";
                Logger.log(
                        LogLevel.ERROR,
                        "AboutV4Activity_AboutFragment",
                        errMsg,
                        e
                );
            }


            // Each call also registers this fragment as the entry's click listener; keys missing
            // from the XML are skipped without error.
            setPreferenceIconByKey(
                "pref_about_feedback",
                this.lightTheme ?
                        R.drawable.ic_mail_24 :
                        R.drawable.ic_mail_24_white,
                        true
            );

            setPreferenceIconByKey(
                "pref_about_report_bug",
                this.lightTheme ?
                        R.drawable.ic_report_problem_24 :
                        R.drawable.ic_report_problem_24_white,
                        true
            );

            setPreferenceIconByKey(
                "pref_about_translate",
                this.lightTheme ?
                        R.drawable.ic_translate_24 :
                        R.drawable.ic_translate_24_white,
                        true
            );

            setPreferenceIconByKey(
                "pref_about_more_apps",
                this.lightTheme ?
                        R.drawable.ic_shop_24 :
                        R.drawable.ic_shop_24_white,
                        true
            );

            // The only entry besides the pro entry whose visibility depends on an argument:
            // showPrivacyPolicy false removes it.
            setPreferenceIconByKey(
                "pref_privacy_policy",
                this.lightTheme ?
                        R.drawable.ic_lock_24 :
                        R.drawable.ic_lock_24_white,
                        this.showPrivacyPolicy
            );

            // Picks the same icon as the other entries: the white variant unless lightTheme is
            // set; the entry is removed when Helpers.isNotEmpty rejects proVersionId.
            setPreferenceIconByKey(
                "pref_about_get_pro_version",
                !this.lightTheme ?
                        R.drawable.ic_shop_24_white :
                        R.drawable.ic_shop_24,
                        Helpers.isNotEmpty(this.proVersionId)
            );
        }

        @Override
        public void onCreate(final Bundle icicle) {
            // super.onCreate sets up the preference manager and calls onCreatePreferences, so the
            // fields are filled once this returns.
            super.onCreate(icicle);

            Logger.debug("AboutV4Activity_AboutFragment", "onCreatePreferences, savedInstanceState: " + icicle);
        }

        @Override
        public void onSaveInstanceState(final Bundle outState) {
            Logger.debug("AboutV4Activity_AboutFragment", "onSaveInstanceState, outState: " + outState);
            // Stores the screen's hierarchy state in a nested Bundle under "android:preferences"
            // and the dialog tag under its own key.
            final PreferenceGroup preferenceScreen = getPreferenceScreen();

            if (preferenceScreen != null) {
                final Bundle container = new Bundle();
                preferenceScreen.saveHierarchyState(container);
                outState.putBundle("android:preferences", container);
            }
            outState.putString("aboutv4activity_last_showed_dialog_tag", lastShowedDialogTag);
        }

        @Override
        public void onViewCreated(final View v, final Bundle savedInstanceState) {
            Logger.debug("AboutV4Activity_AboutFragment", "onViewCreated, savedInstanceState: " + savedInstanceState);
            super.onViewCreated(v, savedInstanceState);

            // Runs only on recreation; the tag is read back and looked up in the parent fragment
            // manager, which for a fragment added by an activity is the activity's manager where
            // the dialog was shown.
            if (savedInstanceState != null) {
                lastShowedDialogTag = savedInstanceState.getString("aboutv4activity_last_showed_dialog_tag");

                Logger.debug(
                        "AboutV4Activity_AboutFragment",
                        "onViewCreated, _lastShowedDialogTag: " + lastShowedDialogTag
                );

                if (Helpers.isNotEmpty(this.lastShowedDialogTag)) {
                    final Fragment dialog = getParentFragmentManager().findFragmentByTag(lastShowedDialogTag);

                    // The fragment found under the tag must implement DialogCallback, otherwise
                    // the cast throws ClassCastException.
                    if (dialog != null) {
                        Logger.debug(
                                "AboutV4Activity_AboutFragment",
                                "onViewCreated, destroying dialog: " + this.lastShowedDialogTag
                        );
                        ((DialogCallback) dialog).onDismissed();
                    }
                }
            }
        }

        public final BaseActivity getHostActivity() {
            // Returns null while detached and throws ClassCastException if the host is not a
            // BaseActivity.
            return (BaseActivity) getActivity();
        }

//endregion

//region Internal methods

        public final void setPreferenceIconAndVisibility(final Preference preference, final int drawableResId,  final boolean visible) {
            // Listener and icon are set even on an entry that is about to be removed.
            preference.setOnPreferenceClickListener(this);
            preference.setIcon(drawableResId);

            if (!visible) {
                // Removal needs the screen keyed "pref_about"; if that key is not found, the entry
                // stays visible.
                final PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("pref_about");

                if (preferenceScreen != null) {
                    // Locks on the screen object itself while the entry is removed.
                    synchronized (preferenceScreen) {
                        //unregister preference
                        preferenceScreen.removePreference(preference);
                    }

                }
            }
        }

        public final void showIntentNotFound() {
            final BaseActivity baseActivity = getHostActivity();

            if (baseActivity != null) {
                // The activity's own warning is used only when the activity reports itself running
                // and the caller is on the main thread, checked by comparing thread ids.
                if (baseActivity.isRunning && (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId())) {
                    baseActivity.showIntentNotFoundWarning();
                }
                else {
                    // Otherwise the message is resolved on the current thread, and the toast is
                    // handed to runOnUiThread, which runs it at once on the main thread or posts
                    // it there.
                    final String message = baseActivity.getString(R.string.warn_app_for_intent_not_found);

                    baseActivity.runOnUiThread(
                        () -> Toast.makeText(baseActivity, message, Toast.LENGTH_LONG).show()
                    );
                }
            }
        }


        public final void setPreferenceIconByKey(final String preferenceKey, final int drawableResId, final boolean visible) {
            // An unknown key leaves the screen unchanged.
            final Preference preference = findPreference(preferenceKey);
            if (preference != null) {
                setPreferenceIconAndVisibility(preference, drawableResId, visible);
            }
        }

//endregion

        public final ResultReceiver emailResultReceiver =
                new ResultReceiver(null) {
                    // Built with no Handler, so the result is delivered on whatever thread sends
                    // it; showIntentNotFound copes with calls off the main thread.
                    @Override
                    public void onReceiveResult(final int resultCode, final Bundle resultData) {
                        // Only RESULT_OK sends the translate email; any other code, such as a
                        // dismissed dialog, does nothing.
                        if (resultCode == Activity.RESULT_OK) {
                            // The dialog result can arrive after the fragment has detached, so a
                            // null activity skips the email.
                            final FragmentActivity activity = getActivity();

                            if (activity != null) {
                                if (!DeviceUtil.INSTANCE.sendEmail(
                                    activity,
                                    getString(R.string.intent_send_email_via),
                                    getString(R.string.email_support_valvanix),
                                    appName + ' ' + appVersion + " Translate",
                                    ""/*body*/
                                ))
                                    showIntentNotFound();
                            }
                        }
                    }
                };

    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Logger.debug("AboutV4Activity", "onCreate, savedInstanceState: " + savedInstanceState);

            // The layout must contain about_content_frame, which the fragment transaction below
            // targets.
            setContentView(R.layout.activity_about_no_toolbar);

            final AboutFragment fragment =
                new AboutFragment();

            final Intent intentData =
                getIntent();

            if (intentData != null) {
                // Copies each extra under the same key and with the same default the fragment uses
                // when reading its arguments.
                final Bundle bundle = new Bundle();
                bundle.putString(
                        "about_activity_flavorname",
                        intentData.getStringExtra("about_activity_flavorname")
                );

                bundle.putString(
                        "about_activity_proversionid",
                        intentData.getStringExtra("about_activity_proversionid")
                );

                bundle.putBoolean(
                        "about_activity_lightTheme",
                        intentData.getBooleanExtra("about_activity_lightTheme", false)
                );

                bundle.putBoolean(
                        "about_activity_show_privacy_policy",
                        intentData.getBooleanExtra("about_activity_show_privacy_policy", true)
                );

                // Store id defaulting to 1; the fragment maps it to an AppStore by id, or GOOGLE
                // when none matches.
                bundle.putInt(
                        "about_activity_appstorename",
                        intentData.getIntExtra("about_activity_appstorename", 1)
                );

                fragment.setArguments(bundle);
            }

            final FragmentManager fragmentManager =
                    getSupportFragmentManager();

            // A recreated activity keeps the restored fragment, which holds the saved dialog tag.
            if (savedInstanceState == null) {
                // replace clears anything already in the frame before adding the new fragment.
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.about_content_frame, fragment);
                transaction.commit();
            }
        }
        catch (final Exception e) {
            // Any failure while building the screen is passed to handleError, with an empty string
            // when the exception has no message.
            String errMsg = e.getMessage();

            handleError(
                    e,
                    (errMsg != null ? errMsg : "")
            );
        }
    }

//region Properties

    @Override
    public final String getTAG() {
        // Fixed tag returned for this activity.
        return "AboutV4Activity";
    }

//endregion

//region Events

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final boolean res;

        switch (item.getItemId()) {
            // The toolbar's home button behaves like the back button; other items go to the base
            // class.
            case android.R.id.home:
                onBackPressed();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }

        return res;
    }

//endregion

}
