package app.palette;

/**
 * One named Material colour palette: its shades as "RRGGBB" hex values (no '#'), indexed like
 * AppUtils.SHADE_NAMES, and per shade whether it is light and needs dark text and icons.
 * Equality is identity.
 */
public abstract class ColorPalette {
    private final String name;
    private final String[] hexValues;
    private final boolean[] lightFlags;

    /**
     * The arrays must be the same length, one flag per shade. They are kept and returned as they
     * are, not copied.
     */
    protected ColorPalette(String name, String[] hexValues, boolean[] lightFlags) {
        this.name = name;
        this.hexValues = hexValues;
        this.lightFlags = lightFlags;
    }

    public String getName() {
        return name;
    }

    public String[] getHexValues() {
        return hexValues;
    }

    public boolean[] getLightFlags() {
        return lightFlags;
    }
}
