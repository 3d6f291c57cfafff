/*
 * Fetches conditional properties for origin and name from the owner's remote service and passes
 * the result to callback. A missing connection or a RemoteException is logged and leaves the list
 * empty. Either way the finally hands the list to host.util().returnList, so the callback always
 * gets an answer, and a successful call also marks the owner active.
 */
package app.core;

import android.os.RemoteException;

import app.common.Preconditions;
import app.shared.PropertiesCallback;

import java.util.ArrayList;

public final class ConditionalPropertiesTask implements Runnable {
    public final RemoteServiceClient owner;

    @Override
    public final void run() {
        ArrayList list = new ArrayList();
        try {
            // The service is read once, so the null test and the remote call use the same
            // reference.
            RemoteService service = this.owner.service;
            if (service == null) {
                this.owner.host.log().error.log("Failed to get conditional properties; not connected to service", this.origin, this.name);
            } else {
                // param must be non-null before the remote call is made.
                Preconditions.checkNotNull(this.param);
                list = ListConverter.convert(service.getConditionalProperties(this.origin, this.name, this.param));
                this.owner.markActive();
            }
        } catch (RemoteException exception) {
            this.owner.host.log().error.log("Failed to get conditional properties; remote exception", this.origin, this.name, exception);
        } finally {
            this.owner.host.util().returnList(this.callback, list);
        }
    }

    public ConditionalPropertiesTask(RemoteServiceClient owner, String origin, String name, RequestInfo param, PropertiesCallback callback) {
        this.owner = owner;
        this.origin = origin;
        this.name = name;
        this.param = param;
        this.callback = callback;
    }

    public final String origin;
    public final String name;
    public final RequestInfo param;
    public final PropertiesCallback callback;

}
