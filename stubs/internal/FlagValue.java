// Stand-in for the Google Mobile Ads SDK's flag value (unserved SDK): gives its default.
package internal;

public class FlagValue {
    private final Object defaultValue;

    public FlagValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return defaultValue;
    }
}
