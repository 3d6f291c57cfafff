// Stand-in for the ads engine's script scope (unserved Google Mobile Ads internals).
package ads;

import measurement.ScriptValue;

public class ScriptScope {
    // Values reaching here are already evaluated.
    public ScriptValue evaluate(ScriptValue v) {
        return v;
    }
}
