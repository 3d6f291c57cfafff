package commons;

import java.util.HashMap;
import java.util.Map;

/**
 * Properties of the commons API, kept by key: is_debug, is_test_mode, log_level and app_name.
 */
public class CommonsProperties implements Properties {
    /**
     * Untyped and public: a non-Boolean flag such as the string "true" reads as false in isDebug
     * and isTestMode.
     */
    public final Map<String, Object> values = new HashMap<>();

    @Override
    public boolean isDebug() {
        return Boolean.TRUE.equals(values.get("is_debug"));
    }

    @Override
    public boolean isTestMode() {
        return Boolean.TRUE.equals(values.get("is_test_mode"));
    }

    // The debug flag also switches on the logger's message buffer and the shared config holder.
    public boolean isEnabled() {
        return isDebug();
    }

    /**
     * Null when log_level is unset; a non-Number value throws ClassCastException.
     */
    public Number getLogLevel() {
        return (Number) values.get("log_level");
    }

    public static final class Builder {
        public final CommonsProperties properties = new CommonsProperties();
    }
}
