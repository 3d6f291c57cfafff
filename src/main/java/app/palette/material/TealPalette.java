/*
 * Teal palette of fourteen shades. The first five and the last four are flagged light. The sixth
 * to tenth are not.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class TealPalette extends ColorPalette {
    public TealPalette() {
        super("Teal",
                new String[]{"E0F2F1", "B2DFDB", "80CBC4", "4DB6AC", "26A69A", "009688", "00897B", "00796B", "00695C", "004D40", "A7FFEB", "64FFDA", "1DE9B6", "00BFA5"},
                new boolean[]{true, true, true, true, true, false, false, false, false, false, true, true, true, true});
    }
}
