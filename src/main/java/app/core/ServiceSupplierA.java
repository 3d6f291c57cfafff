package app.core;

import app.shared.ServiceFlags;

public final class ServiceSupplierA implements ValueSupplier {

    public static final ServiceSupplierA INSTANCE = new ServiceSupplierA();

    @Override
    public final Object get() {
        // Reads the service flag value on each call.
        FlagRegistry clientServiceSupplierA = Flags.registry;
        return ServiceFlags.INSTANCE.get().serviceFlag();
    }

}
