/*
 * Grey palette of ten shades. The first six are flagged light and the last four are not.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class GreyPalette extends ColorPalette {
    public GreyPalette() {
        super("Grey",
                new String[]{"FAFAFA", "F5F5F5", "EEEEEE", "E0E0E0", "BDBDBD", "9E9E9E", "757575", "616161", "424242", "212121"},
                new boolean[]{true, true, true, true, true, true, false, false, false, false});
    }
}
