/*
 * Forwards clicks on a palette row's accent button to PaletteFragment.onSlotButtonClick with the
 * ACCENT slot and the clicked view.
 */
package app.themes;

import android.view.View;

import app.model.ColorSlot;

public final class AccentClickListener implements View.OnClickListener {

    /**
     * Owning fragment; this listener keeps no other state, so one instance serves every row.
     */
    public final PaletteFragment fragment;

    public AccentClickListener(PaletteFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        fragment.onSlotButtonClick(ColorSlot.ACCENT, v);
    }
}
