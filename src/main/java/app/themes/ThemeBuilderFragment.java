/*
 * Lets the user set a colour for each ColorSlot and shows the result on preview views: rows, a
 * floating button, icons and labels. onCreateView looks up the views, registers this fragment as
 * their click handler, fills every slot from MainActivity.paletteColors without saving, and resets
 * the toolbar and status bar to the app's own colours. A click is mapped to a slot in onClick,
 * openColorDialog shows a ColorDialogFragment seeded with that slot's current colour, and its
 * ThemeColorCallback calls applyColor with save set to true, which updates the preview and stores
 * the colour through MainActivity.saveColor. applyColor dereferences the views set in
 * onCreateView, so it must only run after that.
 */
package app.themes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvanix.colorpicker.R;
import com.valvanix.colorpicker.ui.MainActivity;
import com.valvanix.colorpicker.ui.views.ThemeBuilderColorField;

import app.screens.ThemeAware;
import app.base.BaseFragment;
import app.model.ColorSlot;
import app.model.ThemeColor;
import app.dialogs.ColorDialogFragment;

public class ThemeBuilderFragment extends BaseFragment implements ThemeAware, View.OnClickListener {

    /**
     * Preview views recoloured by applyColor; all are assigned in onCreateView, before any call to
     * applyColor can reach them.
     */
    public FloatingActionButton accentButton;
    public View darkRow;
    public ImageView batteryIcon;
    public TextView clockText;
    public ImageView menuIcon;
    public TextView textLabel;
    public View primaryRow;
    public TextView textPrimaryLabel;
    public View windowBgRow;

    /**
     * Value fields showing each slot's current colour; a field and its matching preview view open
     * the same slot's dialog.
     */
    public ThemeBuilderColorField darkField;
    public ThemeBuilderColorField primaryField;
    public ThemeBuilderColorField accentField;
    public ThemeBuilderColorField windowBgField;
    public ThemeBuilderColorField textColorField;

    public static final int requestCode = 0;

    /**
     * Does nothing when themeColor is null. darkContent picks the black or white variant of each
     * foreground icon, the clock text colour, and for WINDOW_BG the text_primary or inverse label
     * colour; TEXT_COLOR_PRIMARY applies the colour to its label directly.
     */
    public final void applyColor(ColorSlot slot, ThemeColor themeColor, boolean save) {
        if(themeColor != null) {
            int value = themeColor.color;
            boolean darkThemeColor = themeColor.darkContent;
            switch(slot) {
                case PRIMARY:
                    primaryField.setValueColor(value);
                    primaryRow.setBackgroundColor(value);
                    menuIcon.setImageResource(darkThemeColor
                            ? R.drawable.ic_more_vert_black_24dp
                            : R.drawable.ic_more_vert_white_24dp);
                    break;
                case DARK:
                    darkField.setValueColor(value);
                    darkRow.setBackgroundColor(value);
                    batteryIcon.setImageResource(darkThemeColor
                            ? R.drawable.ic_battery_full_black_18dp
                            : R.drawable.ic_battery_full_white_18dp);
                    clockText.setTextColor(darkThemeColor ? Color.BLACK : Color.WHITE);
                    break;
                case ACCENT:
                    accentField.setValueColor(value);
                    // The floating button is tinted through its tint list, and its ripple takes
                    // the same colour so a press shows no other hue.
                    accentButton.setBackgroundTintList(ColorStateList.valueOf(value));
                    accentButton.setRippleColor(value);
                    accentButton.setImageResource(darkThemeColor
                            ? R.drawable.ic_add_black_24dp
                            : R.drawable.ic_add_white);
                    break;
                case WINDOW_BG:
                    windowBgField.setValueColor(value);
                    windowBgRow.setBackgroundColor(value);
                    textLabel.setTextColor(ContextCompat.getColor(requireContext(),
                            darkThemeColor
                                    ? R.color.text_primary
                                    : R.color.text_primary_inverse));
                    break;
                case TEXT_COLOR_PRIMARY:
                    textColorField.setValueColor(value);
                    textPrimaryLabel.setTextColor(value);
                    break;
            }
            // Persists only when save is true and the host is MainActivity, so filling the preview
            // from stored colours does not write them back.
            if(save && getActivity() != null && getActivity() instanceof MainActivity) {
                MainActivity m = ((MainActivity)getActivity());
                m.saveColor(slot, value);
            }
        }

    }

    /**
     * Reads the current colour from MainActivity.instance rather than the host activity, so that
     * static must be set. getParentFragmentManager throws IllegalStateException if the fragment is
     * not attached. The picked colour returns through ThemeColorCallback, which holds the slot.
     */
    public final void openColorDialog(ColorSlot slot) {
        FragmentManager supportFragmentManager = getParentFragmentManager();
        MainActivity mainActivity = MainActivity.instance;
        ThemeColor themeColor = mainActivity.paletteColors.get(slot);
        ThemeColorCallback resultCallback = new ThemeColorCallback(this, slot);
        ColorDialogFragment colorDialogFragment = new ColorDialogFragment();
        colorDialogFragment.initialColor = themeColor;
        colorDialogFragment.callback = resultCallback;
        colorDialogFragment.slot = slot;
        colorDialogFragment.show(supportFragmentManager, ColorDialogFragment.TAG);
    }

    @Override
    @SuppressLint("NewApi")
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Every view is looked up through findClickableView with this fragment passed in, but
        // onClick maps only slot field and preview row ids, so taps on the battery, menu, clock or
        // label views return without a dialog.
        View inflate = layoutInflater.inflate(R.layout.fragment_theme_builder, viewGroup, false);
        darkRow = findClickableView(inflate, R.id.themeBuilderDark, this);
        primaryRow = findClickableView(inflate, R.id.themeBuilderPrimary, this);
        accentButton = (FloatingActionButton) findClickableView(inflate, R.id.themeBuilderAccent, this);
        windowBgRow = findClickableView(inflate, R.id.themeBuilderWindowBg, this);
        textPrimaryLabel = (TextView) findClickableView(inflate, R.id.themeBuilderTextPrimary, this);
        batteryIcon = (ImageView) findClickableView(inflate, R.id.themeBuilderImgBattery, this);
        menuIcon = (ImageView) findClickableView(inflate, R.id.themeBuilderImgMenu, this);
        clockText = (TextView) findClickableView(inflate, R.id.themeBuilderTxtClock, this);
        textLabel = (TextView) findClickableView(inflate, R.id.themeBuilderLblText, this);
        darkField = (ThemeBuilderColorField) findClickableView(inflate, R.id.tb_colorPrimaryDark, this);
        primaryField = (ThemeBuilderColorField) findClickableView(inflate, R.id.tb_colorPrimary, this);
        accentField = (ThemeBuilderColorField) findClickableView(inflate, R.id.tb_accent, this);
        windowBgField = (ThemeBuilderColorField) findClickableView(inflate, R.id.tb_windowBackground, this);
        textColorField = (ThemeBuilderColorField) findClickableView(inflate, R.id.tb_textColorPrimary, this);
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                MainActivity m = (MainActivity) getActivity();
                // Fills the preview for every ColorSlot from stored colours with save false, so
                // opening the screen writes nothing back.
                for (ColorSlot colorSlot : ColorSlot.values()) {
                    ThemeColor themeColor = m.paletteColors.get(colorSlot);
                    applyColor(colorSlot, themeColor, false);
                }
                // Replaces the palette tint that PaletteFragment.selectPalette puts on the toolbar
                // and status bar with the app's own primary colours.
                int primaryColor = ContextCompat.getColor(requireContext(),
                        R.color.primary);
                int primaryDarkColor = ContextCompat.getColor(requireContext(),
                        R.color.primary_dark);
                m.toolbar.setBackgroundColor(primaryColor);
                Window window = m.getWindow();
                if (window != null) {
                    window.setStatusBarColor(primaryDarkColor);
                }
            }
        }
        return inflate;
    }

    @Override
    public final String getScreenTitle(Context ctx) {
        return ctx.getString(R.string.fragment_title_theme_builder);
    }

    /**
     * A value field and its preview view share a branch, so either opens the same dialog; any
     * other id returns early.
     */
    @Override
    public final void onClick(View v) {
        if(v != null) {
            int viewId = v.getId();
            ColorSlot slot;
            if(viewId == R.id.tb_colorPrimaryDark || viewId == R.id.themeBuilderDark) {
                slot = ColorSlot.DARK;
            } else if(viewId == R.id.tb_colorPrimary || viewId == R.id.themeBuilderPrimary) {
                slot = ColorSlot.PRIMARY;
            } else if(viewId == R.id.tb_accent || viewId == R.id.themeBuilderAccent) {
                slot = ColorSlot.ACCENT;
            } else if(viewId == R.id.tb_windowBackground || viewId == R.id.themeBuilderWindowBg) {
                slot = ColorSlot.WINDOW_BG;
            } else if(viewId == R.id.tb_textColorPrimary || viewId == R.id.themeBuilderTextPrimary) {
                slot = ColorSlot.TEXT_COLOR_PRIMARY;
            } else {
                return;
            }
            openColorDialog(slot);
        }
    }

}
