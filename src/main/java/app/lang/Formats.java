/*
 * Splices arguments into %s placeholders from left to right. Each argument is converted up front
 * by a guarded String.valueOf, so a throwing toString shows up as a marker in the text instead of
 * an exception.
 */
package app.lang;

/**
 * Message formatting that never fails: each "%s" takes the next argument, leftover arguments are
 * appended in square brackets.
 */
public final class Formats {
    public static String lenientFormat(String template, Object... args) {
        // A null template becomes the text "null".
        template = String.valueOf(template);
        if (args == null) {
            // A null varargs array becomes one argument, so the result ends with "
            // [(Object[])null]".
            args = new Object[]{"(Object[])null"};
        } else {
            for (int i = 0; i < args.length; i++) {
                // Writes the converted strings back into the caller's array, replacing its
                // elements in place.
                args[i] = lenientToString(args[i]);
            }
        }
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            // Skips the two characters of "%s".
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        // Arguments left after the placeholders run out are appended in brackets. For example,
        // ("x=%s", 1, 2, 3) gives "x=1 [2, 3]". With too few arguments, ("a %s b %s", 1) gives "a
        // 1 b %s".
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    private static String lenientToString(Object o) {
        try {
            return String.valueOf(o);
        } catch (Exception e) {
            // Builds the same class@hash text Object.toString would give, using the identity hash
            // so that the failing toString is not called again.
            String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            return "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
    }
}
