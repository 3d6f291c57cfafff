/*
 * Shows the palette from AppUtils.getPalette() as a grid of square swatches, sends the tapped
 * ThemeColor to callback, and then closes. The caller sets initialColor, callback and slot as
 * plain fields before showing the dialog. slot chooses the title, and the swatch exactly equal to
 * initialColor gets a contrasting ring. If the system re-creates the fragment without callback,
 * onCreate turns off dialog showing and dismisses it.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valvanix.colorpicker.R;

import app.callbacks.ResultCallback;
import app.core.AppUtils;
import app.model.ColorSlot;
import app.model.ThemeColor;

/**
 * Lets the user pick one of the palette colours for a slot; the pick goes to callback as a
 * ThemeColor.
 */
public class ColorDialogFragment extends DialogFragment {

    public static final String TAG = "ColorDialogFragment";

    public ThemeColor initialColor;
    public ResultCallback callback;
    public ColorSlot slot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy re-created by the system has lost the plain fields, so it has nobody to answer.
        if (callback == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ThemeColor[] palette = AppUtils.getPalette();
        // Converts 48 dp to pixels for the swatch side and the column width. At density 2.0 this
        // gives 96 px. The int cast truncates, so at density 1.5 it gives 72 px.
        final int size = (int) (48 * getResources().getDisplayMetrics().density);
        // Ring width of 3 dp. At density 2.0 it is 6 px, and at 1.5 the cast truncates 4.5 to 4
        // px.
        final int border = (int) (3 * getResources().getDisplayMetrics().density);
        GridView grid = new GridView(requireContext());
        grid.setColumnWidth(size);
        // AUTO_FIT fits as many size-wide columns as the grid's width allows.
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return palette.length;
            }

            @Override
            public Object getItem(int position) {
                return palette[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled swatch when the grid passes one. Layout params and a fresh
                // background are set on every call, so a reused view never keeps an earlier colour
                // or ring.
                View swatch = convertView != null ? convertView : new View(parent.getContext());
                swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
                ThemeColor entry = palette[position];
                GradientDrawable background = new GradientDrawable();
                background.setColor(entry.color);
                // Compares int colours, so the ring appears only on entries exactly equal to
                // initialColor.color. It is black on darkContent entries and white on the others,
                // so it contrasts with the swatch.
                if (initialColor != null && initialColor.color == entry.color) {
                    background.setStroke(border, entry.darkContent ? Color.BLACK : Color.WHITE);
                }
                swatch.setBackground(background);
                swatch.setContentDescription(entry.name);
                return swatch;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the palette entry object itself, then closes the dialog.
                callback.onResult(palette[position]);
                dismiss();
            }
        });
        return new AlertDialog.Builder(requireContext())
                .setTitle(titleRes())
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * slot must be set before onCreateDialog, because switching on a null enum throws
     * NullPointerException. PRIMARY and PRIMARY_LIGHT have no case of their own, so both reach
     * default and get the primary title.
     */
    private int titleRes() {
        switch (slot) {
            case DARK:
                return R.string.color_name_primaryDark;
            case ACCENT:
                return R.string.color_name_accent;
            case WINDOW_BG:
                return R.string.color_name_windowBackground;
            case TEXT_COLOR_PRIMARY:
                return R.string.color_name_textColorPrimary;
            default:
                return R.string.color_name_primary;
        }
    }
}
