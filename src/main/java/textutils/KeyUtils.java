package textutils;

import kotlin.text.StringsKt;

public final class KeyUtils {
    private KeyUtils() {
    }

    /**
     * True for a null or blank key: a field without a usable key saves and restores nothing.
     */
    public static boolean isKeyEmpty(String key) {
        // Blank means whitespace only, e.g. " \t"; isBlank checks Unicode whitespace.
        return key == null || StringsKt.isBlank(key);
    }
}
