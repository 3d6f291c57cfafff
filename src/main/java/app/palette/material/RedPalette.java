/*
 * Red palette of fourteen shades. The first four and the eleventh are flagged light. The other
 * nine are not.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class RedPalette extends ColorPalette {
    public RedPalette() {
        super("Red",
                new String[]{"FFEBEE", "FFCDD2", "EF9A9A", "E57373", "EF5350", "F44336", "E53935", "D32F2F", "C62828", "B71C1C", "FF8A80", "FF5252", "FF1744", "D50000"},
                new boolean[]{true, true, true, true, false, false, false, false, false, false, true, false, false, false});
    }
}
