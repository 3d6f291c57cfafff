// Stand-in for the GMS measurement task that sets a user property: stores it in the client, or
// clears it when the value is null.
package measurement;

public class UserPropertyTask implements Runnable {
    public final MeasurementClient client;
    public final String origin;
    public final String name;
    public final Object value;
    public final boolean flag;

    public UserPropertyTask(MeasurementClient client, String origin, String name, Object value, boolean flag) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (value == null) {
            client.userProperties.remove(name);
        } else {
            client.userProperties.put(name, value);
        }
    }
}
