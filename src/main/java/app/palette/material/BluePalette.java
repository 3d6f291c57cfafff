/*
 * Blue palette of fourteen shades. The first five and the eleventh are flagged light, and the
 * other eight are not.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class BluePalette extends ColorPalette {
    public BluePalette() {
        super("Blue",
                new String[]{"E3F2FD", "BBDEFB", "90CAF9", "64B5F6", "42A5F5", "2196F3", "1E88E5", "1976D2", "1565C0", "0D47A1", "82B1FF", "448AFF", "2979FF", "2962FF"},
                new boolean[]{true, true, true, true, true, false, false, false, false, false, true, false, false, false});
    }
}
