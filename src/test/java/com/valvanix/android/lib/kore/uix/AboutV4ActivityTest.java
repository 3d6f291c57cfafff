/*
 * Exercises the About screen as it is reached from the main activity's navigation drawer. open()
 * captures the intent the drawer starts, adds optional extras, builds the activity and caches its
 * AboutFragment through attach(). Items are clicked with tap(), which also drains the main looper,
 * and started intents are read back one at a time with next(). handler() registers a fake activity
 * for an action and scheme, which turns a not-found toast into a started intent. dialogs() scans
 * the fragment manager for MessageDialogFragment instances.
 */
package com.valvanix.android.lib.kore.uix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.dialog.MessageDialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.valvanix.colorpicker.R;
import com.valvanix.colorpicker.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutV4ActivityTest {
    /**
     * Toast text expected whenever no activity resolves the intent an item builds.
     */
    private static final String NOT_FOUND = "No app found to open this";
    private ActivityController<AboutV4Activity> controller;
    private AboutV4Activity about;
    private AboutV4Activity.AboutFragment fragment;

    /** Opens About from MainActivity's drawer, with extras added to the drawer's intent. */
    private void open(String proId, boolean privacy) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        // Reusing the intent the drawer really started means the screen gets the same extras the
        // app sends, plus the test's additions.
        Intent intent = next();
        assertEquals(AboutV4Activity.class.getName(), intent.getComponent().getClassName());
        // With a null id the pro item is absent, and with any id it is present, as the first test
        // shows.
        if (proId != null) intent.putExtra("about_activity_proversionid", proId);
        // The extra is added only to hide the privacy item; without it the item is shown.
        if (!privacy) intent.putExtra("about_activity_show_privacy_policy", false);
        controller = Robolectric.buildActivity(AboutV4Activity.class, intent).setup();
        attach();
    }

    /**
     * Split from open() so that after controller.recreate() the activity and fragment references
     * can be refreshed.
     */
    private void attach() {
        about = controller.get();
        // Draining the looper first lets the fragment transaction commit before the lookup by
        // container id.
        idle(0);
        fragment = (AboutV4Activity.AboutFragment) about.getSupportFragmentManager().findFragmentById(R.id.about_content_frame);
    }

    /**
     * Each call consumes one recorded start, so a null result means nothing further was started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Advances the main looper clock by ms and runs what is then due; with 0 it runs only work
     * already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void handler(String action, String scheme) {
        // The package name is built from the scheme, so each scheme gets its own fake handler; a
        // null scheme gives handler.null.
        ComponentName cn = new ComponentName("handler." + scheme, "Handler");
        IntentFilter filter = new IntentFilter(action);
        // CATEGORY_DEFAULT is needed because implicit activity starts only match filters that
        // declare it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    private void tap(String key) {
        // findPreference returns null for an item the extras removed, so tapping a hidden item
        // throws a NullPointerException.
        fragment.findPreference(key).performClick();
        idle(0);
    }

    /**
     * Collects the attached MessageDialogFragment instances in fragment manager order; an empty
     * list means none of them is present.
     */
    private List<MessageDialogFragment> dialogs() {
        List<MessageDialogFragment> res = new ArrayList<>();
        for (Fragment f : about.getSupportFragmentManager().getFragments())
            if (f instanceof MessageDialogFragment) res.add((MessageDialogFragment) f);
        return res;
    }

    /**
     * Depth-first walk that appends the text of every TextView, empty ones included, so subclasses
     * such as Button are collected too.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Checks the chooser started by an email item and returns the email intent inside. */
    private static Intent email(String subject) {
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real email intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject is the app name and version followed by the item's word, which the caller
        // passes in.
        assertEquals("ColorPicker 1.0#1 " + subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("mailto:", mail.getSelector().getDataString());
        return mail;
    }

    @Test
    public void opensWithNameVersionAndItemsByExtras() {
        open(null, true);
        List<String> shown = new ArrayList<>();
        texts(about.getWindow().getDecorView(), shown);
        // Passing the collected texts as the failure message shows everything found when a text is
        // missing.
        assertTrue(shown.toString(), shown.contains("ColorPicker") && shown.contains("1.0#1"));
        assertNull(fragment.findPreference("pref_about_get_pro_version"));
        assertNotNull(fragment.findPreference("pref_privacy_policy"));

        // A second open replaces controller, about and fragment, so the checks below see the new
        // instance.
        open("com.example.pro", false);
        assertNotNull(fragment.findPreference("pref_about_get_pro_version"));
        assertNull(fragment.findPreference("pref_privacy_policy"));
    }

    @Test
    public void emailItemsSendOrWarn() {
        open(null, true);
        tap("pref_about_feedback");
        // With no SEND handler nothing starts and the not-found toast appears instead.
        assertNull(next());
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());

        // Robolectric resolves by the SEND intent itself; a device uses its mailto: selector.
        handler(Intent.ACTION_SEND, null);
        tap("pref_about_feedback");
        email("Feedback");
        tap("pref_about_report_bug");
        // The bug report body carries device details, identified here by its API level line.
        assertTrue(email("Bug Report").getStringExtra(Intent.EXTRA_TEXT).contains("* Api Level: "));

        tap("pref_about_translate");
        // Translate asks for confirmation in a dialog first, so nothing starts on the tap alone.
        assertNull(next());
        AlertDialog dialog = (AlertDialog) dialogs().get(0).getDialog();
        // The negative button cancels, and the null that follows shows that no email was started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertNull(next());
        // The dialog was dismissed, so the item is tapped again to confirm with the positive
        // button this time.
        tap("pref_about_translate");
        ((AlertDialog) dialogs().get(0).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        email("Translate");
    }

    @Test
    public void storeItemsOpenThroughMoreAppsHelper() {
        open("com.example.pro", true);
        tap("pref_about_get_pro_version");
        // No market handler is registered yet, so the pro item only warns.
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());

        handler(Intent.ACTION_VIEW, "market");
        tap("pref_about_more_apps");
        // More apps opens a store search by publisher, and the pro item opens the details page for
        // the id given in the extra.
        assertEquals("market://search?q=pub:Valvanix", next().getDataString());
        tap("pref_about_get_pro_version");
        assertEquals("market://details?id=com.example.pro", next().getDataString());

        // Setting the field directly checks that an empty id starts nothing and shows its own
        // toast rather than the not-found one.
        fragment.proVersionId = "";
        tap("pref_about_get_pro_version");
        assertNull(next());
        assertEquals("PRO version id not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensBrowserOrWarns() {
        open(null, true);
        tap("pref_privacy_policy");
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());
        // An https VIEW handler lets the browser intent resolve on the second tap.
        handler(Intent.ACTION_VIEW, "https");
        tap("pref_privacy_policy");
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/privacy", browser.getDataString());
    }

    @Test
    public void fiveVersionTapsWithinTheWaitShowDeviceInfo() {
        open(null, true);
        // Four taps are one short of five. After a one-second wait no dialog has appeared and the
        // counter is back to 0.
        for (int i = 0; i < 4; i++) tap("pref_about_version");
        idle(1000);
        assertTrue(dialogs().isEmpty());
        assertEquals(0, fragment.versionClickCount);

        // Taps 900 ms apart each fall inside the wait that follows the previous tap, so the count
        // reaches five. Only 900 ms have passed since the fifth tap, which is still too early for
        // the dialog.
        for (int i = 0; i < 5; i++) {
            tap("pref_about_version");
            idle(900);
        }
        assertTrue(dialogs().isEmpty());
        // The extra 100 ms brings the time since the fifth tap to 1000 ms, when the device info
        // dialog appears and the counter resets.
        idle(100);
        // The dialog's message is read from its arguments under bundle_key_msg and begins with the
        // OS section.
        String msg = dialogs().get(0).requireArguments().getString("bundle_key_msg");
        assertTrue(msg, msg.startsWith("OS:<br />* Api Level: "));
        assertEquals(0, fragment.versionClickCount);
    }

    @Test
    public void dialogLeftFromRebuiltFragmentIsDismissed() {
        open(null, true);
        tap("pref_about_translate");
        assertEquals(1, dialogs().size());
        // The tag is read before recreation. The rebuilt fragment keeps it, while the dialog left
        // over from the old fragment is removed.
        String tag = fragment.lastShowedDialogTag;
        controller.recreate();
        attach();
        assertTrue(dialogs().isEmpty());
        assertEquals(tag, fragment.lastShowedDialogTag);
    }
}
