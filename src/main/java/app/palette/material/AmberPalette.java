/*
 * Amber palette of fourteen shades in SHADE_NAMES order. Every shade is flagged light, so each one
 * takes dark text and icons.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class AmberPalette extends ColorPalette {
    public AmberPalette() {
        super("Amber",
                new String[]{"FFF8E1", "FFECB3", "FFE082", "FFD54F", "FFCA28", "FFC107", "FFB300", "FFA000", "FF8F00", "FF6F00", "FFE57F", "FFD740", "FFC400", "FFAB00"},
                new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true, true});
    }
}
