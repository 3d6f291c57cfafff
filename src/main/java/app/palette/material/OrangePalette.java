/*
 * Orange palette of fourteen shades. All except the ninth and tenth are flagged light. The two
 * arrays run in parallel.
 */
package app.palette.material;

import app.palette.ColorPalette;

public final class OrangePalette extends ColorPalette {
    public OrangePalette() {
        super("Orange",
                new String[]{"FFF3E0", "FFE0B2", "FFCC80", "FFB74D", "FFA726", "FF9800", "FB8C00", "F57C00", "EF6C00", "E65100", "FFD180", "FFAB40", "FF9100", "FF6D00"},
                new boolean[]{true, true, true, true, true, true, true, true, false, false, true, true, true, true});
    }
}
