/*
 * Turns a tap on a palette-list row into PaletteFragment.selectPalette(position); the position
 * indexes AppUtils.PALETTE_SOURCES, the array backing that list's adapter.
 */
package app.themes;

import android.view.View;
import android.widget.AdapterView;

public final class PaletteItemClickListener implements AdapterView.OnItemClickListener {

    public final PaletteFragment fragment;

    public PaletteItemClickListener(PaletteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectPalette(position);
    }
}
