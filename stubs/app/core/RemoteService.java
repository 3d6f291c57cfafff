// Stand-in for the measurement SDK's remote service interface (private outside code, not served).
package app.core;

import android.os.RemoteException;

import java.util.List;

public interface RemoteService {
    List getConditionalProperties(String origin, String name, RequestInfo param) throws RemoteException;
}
