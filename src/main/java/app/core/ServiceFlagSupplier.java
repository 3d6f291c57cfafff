/*
 * Supplies the current service flag by reading it from ServiceFlags on every call.
 */
package app.core;

import app.shared.ServiceFlags;

public final class ServiceFlagSupplier implements ValueSupplier {

    public static final ServiceFlagSupplier INSTANCE = new ServiceFlagSupplier();

    @Override
    public final Object get() {
        return ServiceFlags.INSTANCE.get().serviceFlag();
    }

}
