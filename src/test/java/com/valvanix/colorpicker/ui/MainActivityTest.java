/*
 * Drives the main screen end to end: the palette list and its colour rows, clipboard copy, and the
 * buttons that save a colour into a slot. It also covers the theme builder and its colour dialog,
 * the rate and support drawer items, and recreation. The helpers launch a fresh activity and drain
 * the looper, pick drawer items, and read list rows, texts, background colours and int
 * preferences. Choices are kept in default shared preferences, and a second launch in the same
 * test reads them back. The 2000dp height gives the lists room to lay out every row that row()
 * reads.
 */
package com.valvanix.colorpicker.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import app.dialogs.ColorDialogFragment;
import app.model.ColorSlot;
import app.themes.PaletteFragment;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.valvanix.colorpicker.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class MainActivityTest {

  private static MainActivity launch() {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Draining the looper lets work posted during start-up finish before the assertions.
    shadowOf(getMainLooper()).idle();
    return a;
  }

  private static void drawer(MainActivity a, int id) {
    ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    shadowOf(getMainLooper()).idle();
  }

  private static View row(MainActivity a, int list, int position) {
    // The position is an index among laid-out children, which matches the adapter position only
    // while the list is scrolled to the top.
    return ((ListView) a.findViewById(list)).getChildAt(position);
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static int background(View v) {
    // Throws ClassCastException if the background is not a plain ColorDrawable.
    return ((ColorDrawable) v.getBackground()).getColor();
  }

  private static int pref(Context c, String key) {
    // A missing key reads as 0, which no opaque colour equals.
    return PreferenceManager.getDefaultSharedPreferences(c).getInt(key, 0);
  }

  @Test
  public void launchShowsToolbarDrawerAndPaletteScreen() {
    MainActivity a = launch();
    assertEquals("Color palette", a.getSupportActionBar().getTitle());
    assertNotNull(a.findViewById(R.id.drawer_layout));
    assertTrue(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().getItem(0).isChecked());
    assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PaletteFragment);
  }

  @Test
  public void choosingPaletteListsShadesTintsBarsAndIsRemembered() {
    MainActivity a = launch();
    ListView palettes = a.findViewById(R.id.listPalette);
    // There are 19 palettes. Rows 0, 5 and 18 are checked by colour, and row 5 also by name.
    assertEquals(19, palettes.getCount());
    assertEquals(0xFFF44336, background(row(a, R.id.listPalette, 0)));
    assertEquals("Blue", text(row(a, R.id.listPalette, 5), R.id.listItemPaletteText));
    assertEquals(0xFF2196F3, background(row(a, R.id.listPalette, 5)));
    assertEquals(0xFF607D8B, background(row(a, R.id.listPalette, 18)));

    // Clicking Blue at position 5 fills the shades list, recolours the toolbar and status bar, and
    // stores 5 under last_palette_idx.
    palettes.performItemClick(row(a, R.id.listPalette, 5), 5, 5);
    shadowOf(getMainLooper()).idle();
    // Each palette has 14 shades; row 5 is the 500 shade and row 13 the last accent.
    assertEquals(14, ((ListView) a.findViewById(R.id.listPaletteColors)).getCount());
    View blue500 = row(a, R.id.listPaletteColors, 5);
    assertEquals("500", text(blue500, R.id.listItemPaletteColorText1));
    assertEquals("#2196F3", text(blue500, R.id.listItemPaletteColorText2));
    // Channels are right-aligned in three characters: 0x21, 0x96 and 0xF3 give 33, 150 and 243.
    assertEquals(" 33- 150- 243", text(blue500, R.id.listItemPaletteColorText3));
    assertEquals("A700", text(row(a, R.id.listPaletteColors, 13), R.id.listItemPaletteColorText1));
    assertEquals(0xFF2196F3, background(a.toolbar));
    // The status bar takes a darker shade than the toolbar's.
    assertEquals(0xFF1976D2, a.getWindow().getStatusBarColor());
    assertEquals(5, pref(a, "last_palette_idx"));

    // A new launch reads last_palette_idx, so Blue shows without a click.
    MainActivity again = launch();
    assertEquals("#2196F3", text(row(again, R.id.listPaletteColors, 5), R.id.listItemPaletteColorText2));
    assertEquals(0xFF2196F3, background(again.toolbar));
  }

  @Test
  public void copyButtonPutsHexOnClipboard() {
    MainActivity a = launch();
    // With no saved choice the first palette is shown, and its row 5 is the shade #F44336.
    row(a, R.id.listPaletteColors, 5).findViewById(R.id.imgBtnClipboardCopy).performClick();
    ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("#F44336", cm.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("#F44336 copied to the clipboard", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void slotButtonsShowOnTheirShadesAndSaveTheColour() {
    MainActivity a = launch();
    for (int i = 0; i < 14; i++) {
      View r = row(a, R.id.listPaletteColors, i);
      // Primary shows on rows 4 to 6, dark on rows 6 to 9 and accent from row 10 on; row 6 carries
      // both primary and dark.
      assertEquals("primary " + i, i >= 4 && i <= 6, r.findViewById(R.id.imgBtnPrimary).isShown());
      assertEquals("dark " + i, i >= 6 && i <= 9, r.findViewById(R.id.imgBtnDark).isShown());
      assertEquals("accent " + i, i >= 10, r.findViewById(R.id.imgBtnAccent).isShown());
    }
    // Each entry holds a button id, a row inside that button's range, a slot, the expected toast
    // and the expected stored colour.
    Object[][] clicks = {{R.id.imgBtnPrimary, 4, ColorSlot.PRIMARY, "#EF5350 set as colorPrimary", 0xFFEF5350},
        {R.id.imgBtnDark, 9, ColorSlot.DARK, "#B71C1C set as colorPrimaryDark", 0xFFB71C1C},
        {R.id.imgBtnAccent, 12, ColorSlot.ACCENT, "#FF1744 set as colorAccent", 0xFFFF1744}};
    for (Object[] c : clicks) {
      row(a, R.id.listPaletteColors, (Integer) c[1]).findViewById((Integer) c[0]).performClick();
      assertEquals(c[3], ShadowToast.getTextOfLatestToast());
      // Each slot stores its colour as an int under the slot's key.
      assertEquals(c[4], pref(a, ((ColorSlot) c[2]).key));
    }
    MainActivity again = launch();
    for (Object[] c : clicks) {
      // The new activity loads the slot colours from preferences into paletteColors.
      assertEquals(c[4], again.paletteColors.get((ColorSlot) c[2]).color);
    }
  }

  @Test
  public void themeBuilderShowsSavedColoursAndAppliesPick() {
    Context ctx = RuntimeEnvironment.getApplication();
    // commit writes synchronously, so the colour is stored before the launch reads it.
    PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(ColorSlot.PRIMARY.key, 0xFF009688).commit();
    MainActivity a = launch();
    drawer(a, R.id.nav_themeBuilder);
    assertEquals("Theme builder", a.getSupportActionBar().getTitle());
    assertEquals(0xFF009688, background(a.findViewById(R.id.themeBuilderPrimary)));
    assertEquals("Teal 500 #009688", text(a.findViewById(R.id.tb_colorPrimary), R.id.tbcf_txtColor));
    // The dark slot, with nothing saved for it, shows Indigo 700.
    assertEquals("Indigo 700 #303F9F", text(a.findViewById(R.id.tb_colorPrimaryDark), R.id.tbcf_txtColor));

    a.findViewById(R.id.themeBuilderDark).performClick();
    shadowOf(getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // The grid is the first child of the dialog's custom view.
    GridView grid = (GridView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
    // Grid position 7 is Red 500, which its content description confirms.
    int red500 = 7;
    assertEquals("Red 500", grid.getChildAt(red500).getContentDescription());
    grid.performItemClick(grid.getChildAt(red500), red500, red500);
    shadowOf(getMainLooper()).idle();
    // Picking a colour closes the dialog and updates the label, the swatch and the stored dark
    // colour.
    assertFalse(dialog.isShowing());
    assertEquals("Red 500 #F44336", text(a.findViewById(R.id.tb_colorPrimaryDark), R.id.tbcf_txtColor));
    assertEquals(0xFFF44336, background(a.findViewById(R.id.themeBuilderDark)));
    assertEquals(0xFFF44336, pref(a, ColorSlot.DARK.key));
  }

  @Test
  public void rateStartsStoreOrWarns() {
    MainActivity a = launch();
    drawer(a, R.id.nav_rate);
    // No store handler exists yet, so the item warns and starts nothing.
    assertEquals("No app found to open this", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(a).getNextStartedActivity());

    // A resolve result registered for this exact intent lets the rate item start it.
    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valvanix.colorpicker"));
    ResolveInfo store = new ResolveInfo();
    store.activityInfo = new ActivityInfo();
    store.activityInfo.packageName = "store.app";
    store.activityInfo.name = "Store";
    shadowOf(a.getPackageManager()).addResolveInfoForIntent(market, store);
    drawer(a, R.id.nav_rate);
    assertEquals(market.getData(), shadowOf(a).getNextStartedActivity().getData());
  }

  @Test
  public void supportOurWorkShowsLoadedAdOrWarnsOffline() {
    MainActivity a = launch();
    drawer(a, R.id.nav_support_our_work);
    assertEquals("ADS_DISABLE or adViewInter is empty", ShadowToast.getTextOfLatestToast());
    // After two seconds of looper time an interstitial ad is available.
    shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    InterstitialAd first = a.getInterstitialAd();
    assertNotNull(first);

    ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Empty capabilities describe a network without internet, so the item warns and keeps the same
    // ad object.
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    drawer(a, R.id.nav_support_our_work);
    assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    assertSame(first, a.getInterstitialAd());

    // With Wi-Fi and internet capability the item goes ahead and the ad is replaced by a new
    // object.
    NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    drawer(a, R.id.nav_support_our_work);
    assertNotNull(a.getInterstitialAd());
    assertNotSame(first, a.getInterstitialAd());
  }

  @Test
  public void recreationRestoresPaletteAndDropsOrphanColourDialog() {
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    ListView palettes = c.get().findViewById(R.id.listPalette);
    // Palette 8 is chosen before recreation; its 500 shade is #009688.
    palettes.performItemClick(row(c.get(), R.id.listPalette, 8), 8, 8);
    c.recreate();
    shadowOf(getMainLooper()).idle();
    MainActivity a = c.get();
    // Recreation restores a single fragment rather than adding a second one.
    assertEquals(1, a.getSupportFragmentManager().getFragments().size());
    assertEquals("#009688", text(row(a, R.id.listPaletteColors, 5), R.id.listItemPaletteColorText2));
    assertEquals(0xFF009688, background(a.toolbar));

    drawer(a, R.id.nav_themeBuilder);
    // Opens the accent colour dialog, which recreation must not bring back.
    a.findViewById(R.id.tb_accent).performClick();
    shadowOf(getMainLooper()).idle();
    c.recreate();
    shadowOf(getMainLooper()).idle();
    // The colour dialog fragment is gone after recreation while the theme builder screen stays.
    assertNull(c.get().getSupportFragmentManager().findFragmentByTag(ColorDialogFragment.TAG));
    assertNotNull(c.get().findViewById(R.id.tb_accent));
  }
}
