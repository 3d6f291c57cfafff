/*
 * Blue Grey palette of ten shades. Only the first four are flagged light. The parallel flag array
 * must match the hex array's length.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class BlueGreyPalette extends ColorPalette {
    public BlueGreyPalette() {
        super("Blue Grey",
                new String[]{"ECEFF1", "CFD8DC", "B0BEC5", "90A4AE", "78909C", "607D8B", "546E7A", "455A64", "37474F", "263238"},
                new boolean[]{true, true, true, true, false, false, false, false, false, false});
    }
}
