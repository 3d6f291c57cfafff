/*
 * Light Green palette of fourteen shades. The first seven and the last four are flagged light.
 * Only the eighth to tenth are not light.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class LightGreenPalette extends ColorPalette {
    public LightGreenPalette() {
        super("Light Green",
                new String[]{"F1F8E9", "DCEDC8", "C5E1A5", "AED581", "9CCC65", "8BC34A", "7CB342", "689F38", "558B2F", "33691E", "CCFF90", "B2FF59", "76FF03", "64DD17"},
                new boolean[]{true, true, true, true, true, true, true, false, false, false, true, true, true, true});
    }
}
