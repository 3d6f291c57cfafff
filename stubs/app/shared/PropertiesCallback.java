// Stand-in for the measurement SDK's conditional-properties callback (private outside code, not served).
package app.shared;

import java.util.List;

public interface PropertiesCallback {
    void onResult(List list);
}
