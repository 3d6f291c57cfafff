/*
 * Lime palette of fourteen shades. Every shade except the tenth is flagged light, so only that one
 * takes light content.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class LimePalette extends ColorPalette {
    public LimePalette() {
        super("Lime",
                new String[]{"F9FBE7", "F0F4C3", "E6EE9C", "DCE775", "D4E157", "CDDC39", "C0CA33", "AFB42B", "9E9D24", "827717", "F4FF81", "EEFF41", "C6FF00", "AEEA00"},
                new boolean[]{true, true, true, true, true, true, true, true, true, false, true, true, true, true});
    }
}
