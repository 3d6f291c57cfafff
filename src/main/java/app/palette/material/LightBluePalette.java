/*
 * Light Blue palette of fourteen shades. The first six and the eleventh to thirteenth are flagged
 * light. The seventh to tenth and the last are not.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class LightBluePalette extends ColorPalette {
    public LightBluePalette() {
        super("Light Blue",
                new String[]{"E1F5FE", "B3E5FC", "81D4FA", "4FC3F7", "29B6F6", "03A9F4", "039BE5", "0288D1", "0277BD", "01579B", "80D8FF", "40C4FF", "00B0FF", "0091EA"},
                new boolean[]{true, true, true, true, true, true, false, false, false, false, true, true, true, false});
    }
}
