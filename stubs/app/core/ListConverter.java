// Stand-in for the measurement SDK's parcel list conversion (private outside code, not served).
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ListConverter {
    public static ArrayList convert(List list) {
        return list == null ? new ArrayList() : new ArrayList(list);
    }
}
