// Stand-in for the measurement SDK's script argument-count checks (private outside code, not served).
package script;

import java.util.List;

public final class Args {
    public static void checkMinArgs(String op, int min, List args) {
        if (args.size() < min) {
            throw new IllegalArgumentException(op + " requires at least " + min + " parameters, got " + args.size());
        }
    }

    public static void checkMaxArgs(String op, int max, List args) {
        if (args.size() > max) {
            throw new IllegalArgumentException(op + " requires at most " + max + " parameters, got " + args.size());
        }
    }
}
