package app.model;

/**
 * The theme colours the app edits, each stored under its own preference key. MainActivity picks
 * the default colours by ordinal, so the order is fixed.
 */
public enum ColorSlot {
    /**
     * Keep this order, since ordinals pick the defaults. Keys are what is stored, so renaming one
     * stops old values being read.
     */
    DARK("pref_color_primary_dark"),
    PRIMARY("pref_color_primary"),
    PRIMARY_LIGHT("pref_color_primary_light"),
    ACCENT("pref_color_accent"),
    WINDOW_BG("pref_color_window_bg"),
    TEXT_COLOR_PRIMARY("pref_color_text_primary");

    public final String key;

    ColorSlot(String key) {
        this.key = key;
    }
}
