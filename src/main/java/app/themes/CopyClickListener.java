/*
 * Click handler for the copy buttons of PaletteFragment. It reads the colour text kept in the
 * clicked view's content description and puts it on the clipboard as plain text labelled "color".
 * It then confirms with a short toast built from the color_copied string with that text.
 */
package app.themes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.valvanix.colorpicker.R;

/**
 * Copies the "#RRGGBB" held in the clicked button's content description to the clipboard.
 */
final class CopyClickListener implements View.OnClickListener {

    public final PaletteFragment fragment;

    CopyClickListener(PaletteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CharSequence text = v.getContentDescription();
        // A view without a content description is ignored: nothing is copied and no toast is
        // shown.
        if (text == null) {
            return;
        }
        // requireContext throws if the fragment is no longer attached.
        Context context = fragment.requireContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("color", text));
        Toast.makeText(context, fragment.getString(R.string.color_copied, text), Toast.LENGTH_SHORT).show();
    }
}
