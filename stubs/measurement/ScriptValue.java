// Stand-in for the measurement SDK's script value type (private outside code, not served).
package measurement;

public abstract class ScriptValue {
    public static final ScriptValue TRUE = new ScriptValue() {
        @Override
        public String asString() {
            return "true";
        }
    };
    public static final ScriptValue FALSE = new ScriptValue() {
        @Override
        public String asString() {
            return "false";
        }
    };

    public abstract String asString();
}
