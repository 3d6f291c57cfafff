// Stand-in for the measurement SDK's script evaluation context (private outside code, not served).
package internal;

import script.Value;

public class ScriptContext {
    // Values reaching here are already evaluated.
    public Value evaluate(Value v) {
        return v;
    }
}
