/*
 * Indigo palette of fourteen shades. Only the first three and the eleventh are flagged light, so
 * the remaining ten take light content.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class IndigoPalette extends ColorPalette {
    public IndigoPalette() {
        super("Indigo",
                new String[]{"E8EAF6", "C5CAE9", "9FA8DA", "7986CB", "5C6BC0", "3F51B5", "3949AB", "303F9F", "283593", "1A237E", "8C9EFF", "536DFE", "3D5AFE", "304FFE"},
                new boolean[]{true, true, true, false, false, false, false, false, false, false, true, false, false, false});
    }
}
