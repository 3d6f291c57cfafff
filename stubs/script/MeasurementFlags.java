// Stand-in for the measurement SDK's flag supplier read by Helpers.get() (private outside code, not served).
package script;

public final class MeasurementFlags {
    public static final MeasurementFlags supplier = new MeasurementFlags();

    public MeasurementFlags get() {
        return this;
    }

    // The flag's default; nothing here overrides it.
    public long getValue() {
        return 0L;
    }
}
