package com.valvanix.android.lib.kore.uix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import c7.AppStore;
import c7.MoreAppsHelper;

import coroutines.context.CoroutineContext;

import com.valvanix.colorpicker.R;

import f7.DialogCallback;

import g7.BaseActivity;

import app.dialog.MessageDialogFragment;

import app.core.AppUtils;

import app.device.DeviceUtil;

import q8.b1_2;
import q8.g0_2;
import q8.g1_2;
import q8.h1_2;

import t8.j_2;

import app.core2.Helpers;
import app.core2.Logger;

import w7.LogLevel;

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

        public final static int DEFAULT_FLAG = 0;


//region Fields and constants

        public String flavorName;
        public boolean lightTheme;
        public boolean showPrivacyPolicy;
        public AppStore appStore = AppStore.GOOGLE;
        public String proVersionId;
        public String appVersion;
        public String appName;
        public int versionClickCount;
        public g1_2 updateJob;
        public String lastShowedDialogTag;

        public final a8.c_2 moreAppsHelperLazy = a8.d_2.a(new i8.a_2() {
            @Override
            public final Object b() {
                return f1.a_2.c(AboutFragment.this).b(j8.j_2.a(MoreAppsHelper.class), null, null);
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
            boolean res = false;

            if (item.mKey == null)
                return res;

            switch (item.mKey) {
                case "pref_about_version":
                    //count the clicks and restart the job that handles them
                    versionClickCount++;
                    // Each tap cancels the previous job before a new one starts, so only the
                    // latest job sees the final value of versionClickCount.
                    if (updateJob != null)
                        updateJob.t(null);

                    //lifecycle scope of this fragment, created on first use
                    final Lifecycle lifecycle = this.e0;
                    LifecycleCoroutineScopeImpl scope;
                    // Two taps can race to create the scope; only the compareAndSet winner is
                    // stored, and the loser loops to read the winner's scope, so the fragment
                    // never holds two scopes for one lifecycle.
                    while (true) {
                        scope = (LifecycleCoroutineScopeImpl) lifecycle.mInternalScopeRef.get();
                        if (scope != null) {
                            break;
                        }
                        final h1_2 supervisorJob = new h1_2(null);
                        final u8.c_2 defaultDispatcher = g0_2.a;
                        final b1_2 mainDispatcher = j_2.a;
                        final CoroutineContext scopeContext = CoroutineContext.b_2.a_2.c(supervisorJob, mainDispatcher.F());
                        scope = new LifecycleCoroutineScopeImpl(lifecycle, scopeContext);
                        // The follow-up coroutine is started only by the thread that installed the
                        // scope, so it runs once per lifecycle and not once per attempt.
                        if (lifecycle.mInternalScopeRef.compareAndSet(null, scope)) {
                            AppUtils.startCoroutine(scope, mainDispatcher.F(), new h_2(scope, null), 2);
                            break;
                        }
                    }

                    // The job is kept in updateJob so the next tap on the version item can cancel
                    // it.
                    updateJob =
                            (g1_2) AppUtils.startCoroutine(
                                scope,
                                null,
                                new AboutClickCoroutine(this, null),
                                3);

                    res = true;
                    break;
                case "pref_about_translate": {
                    final FragmentActivity hostActivity = getHostActivity();

                    //show dialog; its result is handled by emailResultReceiver
                    final String tag = MessageDialogFragment.Companion.createMessage(
                        MessageDialogFragment.Companion,
                        hostActivity.getSupportFragmentManager(),
                        getString(R.string.info_help_translate),
                        this.emailResultReceiver
                    ).i0()
                    .getString("bundle_key_tag");

                    // A null tag is stored as "" so lastShowedDialogTag never holds null after a
                    // dialog is shown.
                    lastShowedDialogTag = tag == null ? "" : tag;

                    res = true;
                    break;
                }
                case "pref_about_feedback": {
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
                    final StringBuilder sb = new StringBuilder(400)
                    .append("If this is a bug report, please add as much information about your environment as possible, including this debug info:\n\n")
                    .append(DeviceUtil.INSTANCE.getDebugInfo(requireActivity(), false))
                    .append('\n')
                    .append("App version: ")
                    .append(appVersion);

                    //append flavor name
                    if (Helpers.isNotEmpty(flavorName)) {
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
                    // The store is opened only while the fragment is attached; the click counts as
                    // handled either way.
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

                    // The intent is started only when some activity can resolve it, since
                    // startActivity with no handler would throw.
                    if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(browserIntent);
                        res = true;
                    }

                    if (!res)
                        showIntentNotFound();

                    // The click is reported as handled even when no browser was found, because the
                    // warning has already been shown.
                    res = true;
                    break;
                }
                case "pref_about_get_pro_version": {

                    // An empty proVersionId shows a short message instead of opening the store.
                    if (Helpers.isNotEmpty(proVersionId)) {
                        //open the store page of the pro version
                        if (!((MoreAppsHelper) moreAppsHelperLazy.getValue()).openProVersion(
                            this.appStore,
                            this.proVersionId
                        ))
                            showIntentNotFound();
                    }
                    else {
                        if (getActivity() != null)
                            androidx.appcompat.widget.n_2.h(getActivity(), "PRO version id not found");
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
                    this.mPreferenceManager;

            if (manager == null)
                throw new RuntimeException("This should be called after super.onCreate.");

            final Context ctx =
                    requireContext();
            final PreferenceScreen currentScreen =
                    this.mPreferenceManager.mPreferenceScreen;

            //Retrieve the pref XML file
            final XmlResourceParser parser = ctx.getResources().getXml(R.xml.pref_about);
            final Preference item;

            // While mNoCommit is true, editor changes made during inflation are held back and then
            // applied once below; clearing the flag before apply() would let each change commit on
            // its own.
            manager.mNoCommit = true;

            final e1.e_2 inflater = new e1.e_2(ctx, manager);

            // The parser is closed in finally so the XML resource is released even when inflation
            // throws.
            try {
                item = inflater.c(parser, currentScreen);
            } finally {
                parser.close();
            }

            final PreferenceScreen preferenceScreen =
                    (PreferenceScreen)item;

            //attach the inflated screen to the manager
            preferenceScreen.onAttachedToHierarchy(manager);

            //apply the pending editor changes
            final SharedPreferences.Editor editor = manager.mEditor;
            // The editor is null when inflation wrote no defaults, so there is nothing to apply.
            if (editor != null)
                editor.apply();

            manager.mNoCommit = false;

            //show the inflated preference screen
            final PreferenceManager currentManager = this.mPreferenceManager;
            final PreferenceGroup oldScreen = currentManager.mPreferenceScreen;
            // The screen is swapped only when it differs from the current one; the old screen is
            // detached first so it stops getting hierarchy callbacks.
            if (preferenceScreen != oldScreen) {
                if (oldScreen != null)
                    oldScreen.onDetached();
                currentManager.mPreferenceScreen = preferenceScreen;

                mHavePrefs = true;
                // Message 1 is posted only when none is queued, so repeated binds between frames
                // collapse into one rebind.
                if (mInitDone && !mHandler.hasMessages(1))
                    mHandler.obtainMessage(1).sendToTarget();
            }

            //read values from the arguments
            this.flavorName = null;
            this.proVersionId = null;
            this.lightTheme = false;
            this.showPrivacyPolicy = true;
            this.appStore = AppStore.GOOGLE;
            AppStore foundedAppStore = null;

            if (this.mArguments != null) {
                this.flavorName =
                    this.mArguments.getString("about_activity_flavorname", null);

                this.proVersionId =
                    this.mArguments.getString("about_activity_proversionid", null);

                this.lightTheme =
                    this.mArguments.getBoolean("about_activity_lightTheme",false);

                this.showPrivacyPolicy =
                    this.mArguments.getBoolean("about_activity_show_privacy_policy",true);

                final int appStoreId =
                    this.mArguments.getInt("about_activity_appstorename",1);

                // An id that matches no AppStore, including the default 1 when no entry matches,
                // leaves foundedAppStore null and falls back to GOOGLE below.
                for (final AppStore appStoreItem : AppStore.values()) {
                    if (appStoreItem.id == appStoreId) {
                        foundedAppStore = appStoreItem;
                        break;
                    }
                }
            }

            //Set the appStore
            this.appStore = foundedAppStore != null ? foundedAppStore : AppStore.GOOGLE;

            try {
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

                    appName = label != null
                            ? label
                            : "TestApplication";

                    //Retrieve Version name
                    appVersion = DeviceUtil.INSTANCE.getVersionName(appContext);

                    final Preference mAppNameView =
                            findPreference("pref_about_app_name");
                    if (mAppNameView != null) {
                        final String title = appName;
                        // The title is changed and notifyChanged() called only when it differs,
                        // which avoids a needless rebind of the item.
                        if (!TextUtils.equals(title, mAppNameView.mTitle)) {
                            mAppNameView.mTitle = title;
                            mAppNameView.notifyChanged();
                        }
                    }

                    final Preference mAppVersionView =
                            findPreference("pref_about_version");
                    if (mAppVersionView != null) {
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
                String errMsg = e.getMessage() != null ? e.getMessage() : "";
                Logger.log(
                        LogLevel.ERROR,
                        "AboutV4Activity_AboutFragment",
                        errMsg,
                        e
                );
            }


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

            // The privacy policy item is removed from the screen when showPrivacyPolicy is false.
            setPreferenceIconByKey(
                "pref_privacy_policy",
                this.lightTheme ?
                        R.drawable.ic_lock_24 :
                        R.drawable.ic_lock_24_white,
                        this.showPrivacyPolicy
            );

            // The pro version item is shown only when a pro version id was passed in the
            // arguments.
            setPreferenceIconByKey(
                "pref_about_get_pro_version",
                !this.lightTheme ?
                        R.drawable.ic_shop_24_white :
                        R.drawable.ic_shop_24,
                        Helpers.isNotEmpty(this.proVersionId)
            );
        }

        @Override
        public void R(final Bundle icicle) {
            super.R(icicle);

            Logger.debug("AboutV4Activity_AboutFragment", "onCreatePreferences, savedInstanceState: " + icicle);
        }

        @Override
        public void onSaveInstanceState(final Bundle outState) {
            Logger.debug("AboutV4Activity_AboutFragment", "onSaveInstanceState, outState: " + outState);
            final PreferenceGroup preferenceScreen = this.mPreferenceManager.mPreferenceScreen;

            if (preferenceScreen != null) {
                final Bundle container = new Bundle();
                preferenceScreen.saveHierarchyState(container);
                outState.putBundle("android:preferences", container);
            }
            // The dialog tag is saved so a rebuilt fragment can find a dialog left over from
            // before the state was saved.
            outState.putString("aboutv4activity_last_showed_dialog_tag", lastShowedDialogTag);
        }

        @Override
        public void onViewCreated(final View v, final Bundle savedInstanceState) {
            Logger.debug("AboutV4Activity_AboutFragment", "onViewCreated, savedInstanceState: " + savedInstanceState);
            super.onViewCreated(v, savedInstanceState);

            final Bundle savedStateBundle =
                    savedInstanceState;

            if (savedStateBundle != null) {
                lastShowedDialogTag = savedStateBundle.getString("aboutv4activity_last_showed_dialog_tag");

                Logger.debug(
                        "AboutV4Activity_AboutFragment",
                        "onViewCreated, _lastShowedDialogTag: " + lastShowedDialogTag
                );

                // A dialog restored from saved state still points at the old fragment's
                // emailResultReceiver, so it is dismissed rather than kept.
                if (Helpers.isNotEmpty(this.lastShowedDialogTag)) {
                    final Fragment dialog = D().F(lastShowedDialogTag);

                    if (dialog != null) {
                        Logger.debug(
                                "AboutV4Activity_AboutFragment",
                                "onViewCreated, destroying dialog: " + this.lastShowedDialogTag
                        );
                        ((DialogCallback) dialog).dismiss();
                    }
                }
            }
        }

        public final BaseActivity getHostActivity() {
            return (BaseActivity) getActivity();
        }

//endregion

//region Internal methods

        public final void setPreferenceIconAndVisibility(final Preference preference, final int drawableResId,  final boolean visible) {
            // Every item given an icon here also gets this fragment as its click listener, even
            // when it is removed just after.
            preference.mOnClickListener = this;
            preference.setIcon(drawableResId);

            // Hidden items are taken out of the pref_about screen itself, not merely marked as
            // invisible.
            if (!visible) {
                final PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("pref_about");

                if (preferenceScreen != null) {
                    synchronized (preferenceScreen) {
                        //unregister preference
                        preference.onPrepareForRemoval();
                        // The parent link is cleared only when it points at this screen, so a
                        // preference placed in another group keeps its parent.
                        if (preference.mParentGroup == preferenceScreen) {
                            preference.mParentGroup = null;
                        }

                        if (preferenceScreen.mPreferences.remove(preference)) {
                            final String key = preference.mKey;
                            if (key != null) {
                                // The removed key's id is cached so the item keeps a stable id if
                                // it comes back before the cache is cleared; the clear runnable is
                                // removed and posted again so only one clear is ever pending.
                                preferenceScreen.mIdRecycleCache.put(key, preference.getId());
                                preferenceScreen.mHandler.removeCallbacks(preferenceScreen.mClearRecycleCacheRunnable);
                                preferenceScreen.mHandler.post(preferenceScreen.mClearRecycleCacheRunnable);
                            }
                            // A preference is detached only when the screen is attached; a screen
                            // that was never attached had never attached its children.
                            if (preferenceScreen.mAttachedToHierarchy) {
                                preference.onDetached();
                            }
                        }
                    }

                    preferenceScreen.notifyHierarchyChanged();
                }
            }
        }

        public final void showIntentNotFound() {
            final BaseActivity baseActivity = getHostActivity();

            if (baseActivity != null) {
                // The warning is shown directly only on the main thread while the activity is
                // running; in any other case the message is posted to the UI thread instead.
                if (baseActivity.isRunning && (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId())) {
                    baseActivity.showIntentNotFoundWarning();
                }
                else {
                    final String resId = baseActivity.getString(R.string.warn_app_for_intent_not_found);

                    baseActivity.runOnUiThread(
                        new c0.h_2(baseActivity,resId,1)
                    );
                }
            }
        }


        public final void setPreferenceIconByKey(final String preferenceKey, final int drawableResId, final boolean visible) {
            final Preference preference = findPreference(preferenceKey);
            if (preference != null) {
                setPreferenceIconAndVisibility(preference, drawableResId, visible);
            }
        }

//endregion

        public final ResultReceiver emailResultReceiver =
                new ResultReceiver(null) {
                    @Override
                    public void onReceiveResult(final int resultCode, final Bundle resultData) {
                        // Only resultCode -1 sends the translate email; any other code, such as a
                        // dismissed dialog, does nothing.
                        if (resultCode == -1) {
                            final FragmentActivity activity = getActivity();

                            // The result can arrive after the fragment has left its activity, so a
                            // null activity drops the request.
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

            setContentView(R.layout.activity_about_no_toolbar);

            final AboutFragment fragment =
                new AboutFragment();

            final Intent intentData =
                getIntent();

            // The extras are copied under the same keys and with the same defaults that
            // onCreatePreferences reads, so a missing extra ends up with the same value in either
            // place.
            if (intentData != null) {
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

                bundle.putInt(
                        "about_activity_appstorename",
                        intentData.getIntExtra("about_activity_appstorename", 1)
                );

                fragment.setArguments(bundle);
            }

            final FragmentManager fragmentManager =
                    getSupportFragmentManager();

            final FragmentTransaction transaction = new BackStackRecord(fragmentManager);
            transaction.e(R.id.about_content_frame, fragment);
            // The transaction is committed without a back stack entry, so the back button leaves
            // the activity rather than removing the fragment.
            transaction.c();
        }
        catch (final Exception e) {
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
        return "AboutV4Activity";
    }

//endregion

//region Events

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final boolean res;

        switch (item.getItemId()) {
            // The toolbar home button acts like the back button.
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
