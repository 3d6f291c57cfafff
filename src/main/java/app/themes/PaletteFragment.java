/*
 * Shows a list of palettes from AppUtils.PALETTE_SOURCES and, for the chosen palette, a second
 * list of its shades with hex and RGB values and per-shade buttons. A palette is chosen either by
 * a row tap through PaletteItemClickListener or by an index restored in onViewCreated, and both
 * paths run selectPalette, which refills the shade list, stores the index and tints the activity's
 * toolbar and status bar. Each shade row's slot buttons carry that row's colour in their content
 * description, and the small listener classes pass a tapped button to onSlotButtonClick, which
 * reads the colour back, shows a toast and hands it to MainActivity.saveColor. The shade adapter
 * reads selectedPalette, which selectPalette sets before it adds any rows.
 */
package app.themes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import app.core.AppUtils;
import app.core2.Helpers;
import app.core2.Logger;

import com.valvanix.colorpicker.R;
import com.valvanix.colorpicker.ui.MainActivity;

import app.screens.ThemeAware;
import app.base.BaseFragment;
import app.palette.ColorPalette;
import app.model.ColorSlot;

import java.util.ArrayList;
import java.util.Locale;

public class PaletteFragment extends BaseFragment implements ThemeAware {

    /**
     * Marker type with no methods; the only value assigned to listener in this code is
     * MainActivity.instance, and every use casts it to MainActivity.
     */
    public interface PaletteSelectionListener {}

    public static final String TAG = PaletteFragment.class.getSimpleName();

    /**
     * Built once per fragment and shared by every row view, so a recycled row keeps calling the
     * same objects, and each of them only calls back into this fragment.
     */
    public final PaletteItemClickListener paletteClickListener;
    public final CopyClickListener copyClickListener;
    public final AccentClickListener accentClickListener;
    public final PrimaryClickListener primaryClickListener;
    public final DarkClickListener darkClickListener;
    /**
     * Shade list; its adapter starts empty and only selectPalette fills it, casting the adapter
     * back to ArrayAdapter<String>.
     */
    public ListView colorList;
    public PaletteSelectionListener listener;
    /**
     * Null until selectPalette runs; read by the shade adapter for light flags and hex-value
     * count, and by onSaveInstanceState to find its index.
     */
    public ColorPalette selectedPalette;

    public PaletteFragment() {
        paletteClickListener = new PaletteItemClickListener(this);
        copyClickListener = new CopyClickListener(this);
        accentClickListener = new AccentClickListener(this);
        primaryClickListener = new PrimaryClickListener(this);
        darkClickListener = new DarkClickListener(this);
    }

    @Override
    public final String getScreenTitle(Context ctx) {
        return ctx.getString(R.string.fragment_title_color_palette);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView, savedInstanceState:" + savedInstanceState);
        final View rootView = inflater.inflate(R.layout.fragment_palette, container, false);
        // Looks up the palette list as an AdapterView; a view of another type counts as missing,
        // is only logged, and gets no item listener.
        AdapterView.OnItemClickListener clickListener = paletteClickListener;
        ListView root;
        {
            View found = rootView.findViewById(R.id.listPalette);
            AdapterView<?> listView = found instanceof AdapterView ? (AdapterView<?>) found : null;
            if (listView == null) {
                Logger.warn("AbstractV4Fragment", "Couldn't find view with id: " + R.id.listPalette,
                        null);
            }
            else if (clickListener != null) {
                listView.setOnItemClickListener(clickListener);
            }
            root = (ListView) listView;
        }

        // Palette rows show each palette's name over its "500" shade, and because the adapter is
        // backed by PALETTE_SOURCES a row position is also an index into that array.
        final ArrayAdapter<ColorPalette> adapter =
                new ArrayAdapter<ColorPalette>(requireContext(), R.layout.list_item_palette,
                        AppUtils.PALETTE_SOURCES) {
                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        // Inflates only when the list offers no recycled row, so rows are reused
                        // while scrolling and every field below is set again for each position.
                        if (convertView == null) {
                            convertView = LayoutInflater.from(getContext()).inflate(
                                    R.layout.list_item_palette, null);
                        }
                        final ColorPalette palette = getItem(position);
                        if (palette != null) {
                            ((TextView) convertView.findViewById(R.id.listItemPaletteText))
                                    .setText(palette.getName());
                            convertView.findViewById(R.id.listItemPaletteBg).setBackgroundColor(
                                    AppUtils.parseShadeColor(palette, "500"));

                        }
                        return convertView;
                    }
                };
        root.setAdapter(adapter);
        colorList = rootView.findViewById(R.id.listPaletteColors);
        // Starts with an empty list, so getView runs only after selectPalette has set
        // selectedPalette and added its hex values.
        colorList.setAdapter(new ArrayAdapter<String>(requireContext(),
                R.layout.list_item_palette_color, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(
                            R.layout.list_item_palette_color, null);
                }

                String hexValue = getItem(position);

                if (hexValue != null) {
                    // Hex values are stored without the leading '#', so it is prepended before
                    // Color.parseColor; e.g. "F44336" becomes "#F44336", and a malformed value
                    // makes parseColor throw IllegalArgumentException.
                    String colorString = "#" + hexValue;
                    int color = Color.parseColor(colorString);
                    // The position indexes SHADE_NAMES, the palette's hex values and its light
                    // flags alike, so these arrays must be parallel and at least as long as the
                    // hex values.
                    String shade = AppUtils.SHADE_NAMES[position];

                    // True selects black text and the black icon variants, false white ones; the
                    // same flag is encoded into the slot tag below.
                    boolean darkText = selectedPalette.getLightFlags()[position];

                    int textColor = darkText ? Color.BLACK : Color.WHITE;
                    // "color|darkText", parsed back in onSlotButtonClick
                    String slotTag = String.valueOf(color) + '|'
                        + (darkText ? 1 : 0);

                    convertView.findViewById(R.id.listItemPaletteColorContainer)
                            .setBackgroundColor(color);

                    TextView textView1 = convertView.findViewById(R.id.listItemPaletteColorText1);
                    textView1.setTextColor(textColor);
                    textView1.setText(shade);

                    TextView textView2 = convertView.findViewById(R.id.listItemPaletteColorText2);
                    textView2.setTextColor(textColor);
                    textView2.setText(colorString);

                    TextView textView3 = convertView.findViewById(R.id.listItemPaletteColorText3);
                    textView3.setTextColor(textColor);
                    // Shows the three channels as decimal numbers; e.g. 0xF44336 gives " 244- 67-
                    // 54".
                    textView3.setText(String.format(" %1$s- %2$s- %3$s",
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color)));


                    ImageButton imgBtnClipboardCopy = convertView
                            .findViewById(R.id.imgBtnClipboardCopy);
                    // The copy button carries the '#'-prefixed hex string, not the slot tag used
                    // by the three slot buttons.
                    imgBtnClipboardCopy.setContentDescription(colorString);
                    imgBtnClipboardCopy.setImageResource(darkText
                                    ? R.drawable.ic_content_copy_black_24dp
                                    : R.drawable.ic_content_copy_white_24dp);
                    imgBtnClipboardCopy.setOnClickListener(copyClickListener);

                    ImageButton imgBtnAccent = convertView.findViewById(R.id.imgBtnAccent);
                    // Accent button only on positions 10 to 13; the length check also hides it
                    // when a palette has fewer hex values than that.
                    boolean visible = position >= 0 && position < selectedPalette.getHexValues().length
                        && position >= 10 && position <= 13;
                    // Visibility is set in both branches because a recycled row may still show a
                    // button from the position it held before.
                    if(visible) {
                        imgBtnAccent.setVisibility(View.VISIBLE);
                        // Content description doubles as the carrier of this row's colour and
                        // light flag for the click handler.
                        imgBtnAccent.setContentDescription(slotTag);
                        imgBtnAccent.setImageResource(darkText
                                ? R.drawable.ic_accent_black
                                : R.drawable.ic_accent_white);
                        imgBtnAccent.setOnClickListener(accentClickListener);
                    }
                    else {
                        imgBtnAccent.setVisibility(View.GONE);
                    }

                    ImageButton imgBtnPrimary = convertView.findViewById(R.id.imgBtnPrimary);
                    // Primary button on positions 4 to 6 and dark button on 6 to 9, so position 6
                    // shows both, while positions 0 to 3 and 14 onward show no slot button.
                    visible = position >= 0 && position < selectedPalette.getHexValues().length
                            && position >= 4 && position <= 6;
                    if(visible) {
                        imgBtnPrimary.setVisibility(View.VISIBLE);
                        imgBtnPrimary.setContentDescription(slotTag);
                        imgBtnPrimary.setImageResource(darkText
                                ? R.drawable.ic_primary_black
                                : R.drawable.ic_primary_white);
                        imgBtnPrimary.setOnClickListener(primaryClickListener);
                    }
                    else {
                        imgBtnPrimary.setVisibility(View.GONE);
                    }

                    ImageButton imgBtnDark = convertView.findViewById(R.id.imgBtnDark);
                    visible = position >= 0 && position < selectedPalette.getHexValues().length
                            && position >= 6 && position <= 9;
                    if(visible) {
                        imgBtnDark.setVisibility(View.VISIBLE);
                        imgBtnDark.setContentDescription(slotTag);
                        imgBtnDark.setImageResource(darkText
                                ? R.drawable.ic_dark_black
                                : R.drawable.ic_dark_white);
                        imgBtnDark.setOnClickListener(darkClickListener);
                    }
                    else {
                        imgBtnDark.setVisibility(View.GONE);
                    }

                }
                return convertView;
            }
        });

        return rootView;
    }


    /**
     * Restores the selection, with a saved state taking precedence over fragment arguments; both
     * use key "bs_selectedPalette" and -1 means none. Only the saved-state path fills a null
     * listener from MainActivity.instance.
     */
    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        Logger.debug(TAG, "onViewCreated, savedInstanceState:" + savedInstanceState);
        if (savedInstanceState != null) {
            int maybeLastPos = savedInstanceState.getInt("bs_selectedPalette", -1);
            if (listener == null)
                listener = MainActivity.instance;
            Logger.debug(TAG, "onViewCreated, 1,maybeLastPos:" + maybeLastPos);
            // Runs after onCreateView, so colorList and its adapter already exist when
            // selectPalette refills them.
            if (maybeLastPos >= 0)
                selectPalette(maybeLastPos);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                int maybeLastPos = bundle.getInt("bs_selectedPalette", -1);
                Logger.debug(TAG, "onViewCreated, 2,maybeLastPos:" + maybeLastPos);
                if (maybeLastPos >= 0)
                    selectPalette(maybeLastPos);
            }
        }
    }


    /**
     * Ignores views other than ImageButton and buttons without a description. The colour is the
     * integer before '|'; e.g. tag "-769226|0" gives -769226, the signed int for 0xFFF44336.
     */
    public final void onSlotButtonClick(ColorSlot slot, View view) {
        if(view instanceof ImageButton) {
            CharSequence contentDescription = view.getContentDescription();
            if(contentDescription == null){
                return;
            }
            String tag = contentDescription.toString();
            int color = Integer.parseInt(tag.split("\\|")[0]);

            // WINDOW_BG and TEXT_COLOR_PRIMARY leave 0, which is not a valid string id, so getString(0)
            // would fail for them; only the three row buttons call this.
            int slotNameRes = 0;
            switch(slot) {
                case ACCENT:
                    slotNameRes = R.string.color_name_accent;
                    break;
                case PRIMARY:
                    slotNameRes = R.string.color_name_primary;
                    break;
                case DARK:
                    slotNameRes = R.string.color_name_primaryDark;
                    break;
                case WINDOW_BG:
                    break;
                case TEXT_COLOR_PRIMARY:
                    break;
            }
            // Masking with 0xFFFFFF drops alpha and %06X pads to six upper-case digits, so -769226
            // becomes "#F44336"; Locale.US keeps the digits ASCII. The hex string fills the
            // template's first argument and the slot name its second.
            String message = String.format(
                    getString( R.string.color_set_info),
                    String.format(Locale.US, "#%06X",
                            new Object[]{Integer.valueOf(color & 16777215)}),
                    getString(slotNameRes));
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            // The toast always shows, but the colour is saved only when a listener is set.
            if(listener != null) {
                ((MainActivity) listener).saveColor(slot, color);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the selected palette's index for onViewCreated, which restores only values of
        // zero or more.
        outState.putInt("bs_selectedPalette", Helpers.indexOf(AppUtils.PALETTE_SOURCES, selectedPalette));
    }

    /**
     * Needs onCreateView to have run, since it uses colorList's adapter, and position must index
     * PALETTE_SOURCES or the array access throws ArrayIndexOutOfBoundsException.
     */
    public final void selectPalette(int position) {
        ColorPalette[] palettes = AppUtils.PALETTE_SOURCES;
        selectedPalette = palettes[position];
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) colorList.getAdapter();
        // Clearing before addAll replaces the old palette's shades instead of appending to them;
        // the adapter notifies the list on each change by default.
        adapter.clear();
        adapter.addAll(selectedPalette.getHexValues());
        if(listener != null) {
            ColorPalette palette = selectedPalette;
            MainActivity activity = (MainActivity) listener;
            // remember the chosen palette and tint the activity with it
            int paletteIndex = Helpers.indexOf(palettes, palette);
            activity.setSelectedPaletteIdx(paletteIndex);
            Context context;
            // Falls back to the activity itself when no application context is available; both
            // resolve to the same default preferences file.
            if (activity.getApplicationContext() == null) {
                context = activity;
            } else {
                context = activity.getApplicationContext();
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putInt("last_palette_idx", paletteIndex);
            // apply writes to disk asynchronously, so the selection does not block the click.
            editor.apply();
            // Toolbar gets the palette's "500" shade and status bar its "700" shade;
            // ThemeBuilderFragment resets both to the app colours when its view is created.
            int primaryColor = AppUtils.parseShadeColor(palette, "500");
            int darkColor = AppUtils.parseShadeColor(palette, "700");
            activity.toolbar.setBackgroundColor(primaryColor);
            Window window = activity.getWindow();
            if (window != null) {
                window.setStatusBarColor(darkColor);
            }
        }
    }

}
