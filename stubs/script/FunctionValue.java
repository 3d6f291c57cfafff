// Stand-in for the measurement SDK's script function value (private outside code, not served).
package script;

import internal.ScriptContext;

import java.util.List;

public abstract class FunctionValue extends Value {
    public abstract Value call(ScriptContext context, List<Value> args);

    @Override
    public Boolean toBoolean() {
        return Boolean.TRUE;
    }
}
