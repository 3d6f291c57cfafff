/*
 * Pink palette of fourteen shades. Only the first three and the eleventh are flagged light. The
 * other ten are not.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class PinkPalette extends ColorPalette {
    public PinkPalette() {
        super("Pink",
                new String[]{"FCE4EC", "F8BBD0", "F48FB1", "F06292", "EC407A", "E91E63", "D81B60", "C2185B", "AD1457", "880E4F", "FF80AB", "FF4081", "F50057", "C51162"},
                new boolean[]{true, true, true, false, false, false, false, false, false, false, true, false, false, false});
    }
}
