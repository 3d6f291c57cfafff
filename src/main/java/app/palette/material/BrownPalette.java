/*
 * Brown palette of ten shades. Only the first three are flagged light. The flag array runs
 * parallel to the hex values.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class BrownPalette extends ColorPalette {
    public BrownPalette() {
        super("Brown",
                new String[]{"EFEBE9", "D7CCC8", "BCAAA4", "A1887F", "8D6E63", "795548", "6D4C41", "5D4037", "4E342E", "3E2723"},
                new boolean[]{true, true, true, false, false, false, false, false, false, false});
    }
}
