package enums;

/**
 * Enums stored as ordinal + 1, with 0 standing for null.
 */
public final class EnumOrdinals {
    /**
     * Example: stored 3 gives ordinal 2; stored 0 gives -1, the null case.
     */
    public static int ordinal(int value) {
        return value - 1;
    }
}
