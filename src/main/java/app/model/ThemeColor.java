package app.model;

import android.graphics.Color;

import app.core.AppUtils;

/**
 * A named colour of AppUtils.getPalette(); darkContent is true when text and icons on it must be
 * dark.
 */
public final class ThemeColor {
    public final String name;
    public final int color;
    public final boolean darkContent;

    public ThemeColor(String name, int color, boolean darkContent) {
        this.name = name;
        this.color = color;
        this.darkContent = darkContent;
    }

    /**
     * The first palette entry with exactly this colour, or else the nearest one by squared RGB
     * distance (alpha ignored, the first wins on ties).
     */
    public static ThemeColor of(int color) {
        // An empty palette gives null.
        ThemeColor nearest = null;
        long best = Long.MAX_VALUE;
        for (ThemeColor entry : AppUtils.getPalette()) {
            // This test compares alpha too. A colour differing only in alpha has distance 0 and is
            // returned unless a later entry matches exactly.
            if (entry.color == color) {
                return entry;
            }
            long dr = Color.red(entry.color) - Color.red(color);
            long dg = Color.green(entry.color) - Color.green(color);
            long db = Color.blue(entry.color) - Color.blue(color);
            // Example: differences 3, 4 and 0 give 25. The largest possible distance, 3 × 255², is
            // 195075.
            long distance = dr * dr + dg * dg + db * db;
            if (distance < best) {
                best = distance;
                nearest = entry;
            }
        }
        return nearest;
    }
}
