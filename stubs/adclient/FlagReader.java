// Stand-in for the Google Mobile Ads client's flag reader (unserved SDK).
package adclient;

import internal.FlagValue;

public final class FlagReader {
    public Object get(FlagValue flag) {
        return flag.get();
    }
}
