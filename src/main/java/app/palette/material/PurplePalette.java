/*
 * Purple palette of fourteen shades. Only the first three and the eleventh are flagged light, so
 * the remaining ten take light content.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class PurplePalette extends ColorPalette {
    public PurplePalette() {
        super("Purple",
                new String[]{"F3E5F5", "E1BEE7", "CE93D8", "BA68C8", "AB47BC", "9C27B0", "8E24AA", "7B1FA2", "6A1B9A", "4A148C", "EA80FC", "E040FB", "D500F9", "AA00FF"},
                new boolean[]{true, true, true, false, false, false, false, false, false, false, true, false, false, false});
    }
}
