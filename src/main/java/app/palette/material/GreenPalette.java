/*
 * Green palette of fourteen shades. The first five and the last four are flagged light. The sixth
 * to tenth are not.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class GreenPalette extends ColorPalette {
    public GreenPalette() {
        super("Green",
                new String[]{"E8F5E9", "C8E6C9", "A5D6A7", "81C784", "66BB6A", "4CAF50", "43A047", "388E3C", "2E7D32", "1B5E20", "B9F6CA", "69F0AE", "00E676", "00C853"},
                new boolean[]{true, true, true, true, true, false, false, false, false, false, true, true, true, true});
    }
}
