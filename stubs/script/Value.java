// Stand-in for the measurement SDK's script value type (private outside code, not served).
package script;

public abstract class Value {
    public abstract Boolean toBoolean();
}
