// Stand-in for the measurement SDK's result of a failed script evaluation (private outside code, not served).
package script;

public class FailureValue extends Value {
    @Override
    public Boolean toBoolean() {
        return Boolean.FALSE;
    }
}
