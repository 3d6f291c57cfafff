// Stand-in for the measurement SDK's script object value, a map of properties (private outside code, not served).
package measurement;

import java.util.HashMap;

public class ScriptObject extends ScriptValue {
    public final HashMap<String, ScriptValue> properties = new HashMap<>();

    public boolean hasProperty(String name) {
        return properties.containsKey(name);
    }

    public ScriptValue getProperty(String name) {
        return properties.get(name);
    }

    @Override
    public String asString() {
        return "[object Object]";
    }
}
