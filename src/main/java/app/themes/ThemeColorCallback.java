package app.themes;

import app.callbacks.ResultCallback;
import app.model.ColorSlot;
import app.model.ThemeColor;

/**
 * Bridges the colour dialog result back to one slot; the result must be a ThemeColor or the cast
 * throws.
 */
public final class ThemeColorCallback implements ResultCallback {

        public final ThemeBuilderFragment themeFragment;
        public final ColorSlot slot;

        public ThemeColorCallback(ThemeBuilderFragment themeFragment, ColorSlot slot) {
            this.themeFragment = themeFragment;
            this.slot = slot;
        }

        @Override
        public final void onResult(Object result) {
            // save is true so a picked colour is persisted, unlike the initial fill in onCreateView.
            themeFragment.applyColor(slot, (ThemeColor) result, true);
        }
    }
