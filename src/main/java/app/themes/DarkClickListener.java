/*
 * Forwards clicks on a palette row's dark button to PaletteFragment.onSlotButtonClick with the
 * DARK slot and the clicked view.
 */
package app.themes;

import android.view.View;

import app.model.ColorSlot;

public final class DarkClickListener implements View.OnClickListener {

    /**
     * Owning fragment; this listener keeps no other state, so one instance serves every row.
     */
    public final PaletteFragment fragment;

    public DarkClickListener(PaletteFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        fragment.onSlotButtonClick(ColorSlot.DARK, v);
    }
}
