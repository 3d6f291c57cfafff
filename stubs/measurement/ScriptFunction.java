// Stand-in for the measurement SDK's script function value (private outside code, not served).
package measurement;

import ads.ScriptScope;

import java.util.List;

public abstract class ScriptFunction extends ScriptValue {
    public abstract ScriptValue call(ScriptScope scope, List args);
}
