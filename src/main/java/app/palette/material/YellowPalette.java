/*
 * Yellow palette of fourteen shades. Every shade is flagged light, so each takes dark text and
 * icons.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class YellowPalette extends ColorPalette {
    public YellowPalette() {
        super("Yellow",
                new String[]{"FFFDE7", "FFF9C4", "FFF59D", "FFF176", "FFEE58", "FFEB3B", "FDD835", "FBC02D", "F9A825", "F57F17", "FFFF8D", "FFFF00", "FFEA00", "FFD600"},
                new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true, true});
    }
}
