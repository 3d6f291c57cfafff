// Stand-in for the measurement SDK's script argument-count check (private outside code, not served).
package measurement;

import java.util.List;

public final class ScriptChecks {
    public static void checkArgCount(String name, int expected, List args) {
        if (args.size() != expected) {
            throw new IllegalArgumentException(name + " requires " + expected + " parameters, got " + args.size());
        }
    }
}
