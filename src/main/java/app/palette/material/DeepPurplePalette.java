/*
 * Deep Purple palette of fourteen shades. Only the first three and the eleventh are flagged light,
 * so the other ten take light content.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class DeepPurplePalette extends ColorPalette {
    public DeepPurplePalette() {
        super("Deep Purple",
                new String[]{"EDE7F6", "D1C4E9", "B39DDB", "9575CD", "7E57C2", "673AB7", "5E35B1", "512DA8", "4527A0", "311B92", "B388FF", "7C4DFF", "651FFF", "6200EA"},
                new boolean[]{true, true, true, false, false, false, false, false, false, false, true, false, false, false});
    }
}
