package config;

/**
 * Holds three optional config values. The constructor has the shape of a Kotlin defaults call:
 * bits 1, 2 and 4 of defaultsMask keep the default (null) of the first, second and third value.
 */
public class ConfigHolder {
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * marker is never read. Mask 7 nulls all three values; mask 0 keeps the ones passed.
     */
    public ConfigHolder(Object first, Object second, Object third, int defaultsMask, Object marker) {
        this.first = (defaultsMask & 1) != 0 ? null : first;
        this.second = (defaultsMask & 2) != 0 ? null : second;
        this.third = (defaultsMask & 4) != 0 ? null : third;
    }
}
