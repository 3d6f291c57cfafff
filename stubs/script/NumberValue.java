// Stand-in for the measurement SDK's script number value (private outside code, not served).
package script;

public class NumberValue extends Value {
    public final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }

    @Override
    public Boolean toBoolean() {
        return value != 0 && !value.isNaN();
    }
}
