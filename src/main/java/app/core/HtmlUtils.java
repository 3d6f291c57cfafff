package app.core;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * Parses an HTML string (for example lines separated by "&lt;br /&gt;") into styled text.
     */
    public static Spanned fromHtml(String html) {
        // Legacy mode separates block elements with blank lines.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
