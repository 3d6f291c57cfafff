/*
 * Deep Orange palette of fourteen shades. The first five, the eleventh and the twelfth are flagged
 * light, and the remaining seven are not.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class DeepOrangePalette extends ColorPalette {
    public DeepOrangePalette() {
        super("Deep Orange",
                new String[]{"FBE9E7", "FFCCBC", "FFAB91", "FF8A65", "FF7043", "FF5722", "F4511E", "E64A19", "D84315", "BF360C", "FF9E80", "FF6E40", "FF3D00", "DD2C00"},
                new boolean[]{true, true, true, true, true, false, false, false, false, false, true, true, false, false});
    }
}
