/*
 * Cyan palette of fourteen shades. The first seven and the last four are flagged light. Only the
 * eighth to tenth are not.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class CyanPalette extends ColorPalette {
    public CyanPalette() {
        super("Cyan",
                new String[]{"E0F7FA", "B2EBF2", "80DEEA", "4DD0E1", "26C6DA", "00BCD4", "00ACC1", "0097A7", "00838F", "006064", "84FFFF", "18FFFF", "00E5FF", "00B8D4"},
                new boolean[]{true, true, true, true, true, true, true, false, false, false, true, true, true, true});
    }
}
