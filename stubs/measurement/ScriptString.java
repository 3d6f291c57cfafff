// Stand-in for the measurement SDK's script string value (private outside code, not served).
package measurement;

public class ScriptString extends ScriptValue {
    public final String value;

    public ScriptString(String value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return value;
    }
}
