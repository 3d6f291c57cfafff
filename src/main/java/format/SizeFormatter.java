package format;

import java.util.Locale;

public final class SizeFormatter {

    private static final String UNITS = "KMGTPE";

    private SizeFormatter() {
    }

    /**
     * Formats a byte count with binary units and one decimal, e.g. 1536 -> "1.5 KB".
     */
    public static String formatBytes(long bytes) {
        // Negative counts land here too, e.g. -2048 -> "-2048 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        int exp = 0;
        double value = bytes;
        while (value >= 1024 && exp < UNITS.length()) {
            value /= 1024;
            exp++;
        }
        // exp is at least 1 here; 1048576 -> "1.0 MB".
        return String.format(Locale.US, "%.1f %cB", value, UNITS.charAt(exp - 1));
    }
}
