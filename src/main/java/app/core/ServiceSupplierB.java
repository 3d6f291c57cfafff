package app.core;

import app.shared.ClientFlags;

public final class ServiceSupplierB implements ValueSupplier {

    public static final ServiceSupplierB INSTANCE = new ServiceSupplierB();

    @Override
    public final Object get() {
        // Reads the client flag value on each call.
        FlagRegistry clientServiceSupplierB = Flags.registry;
        return ClientFlags.INSTANCE.get().clientFlag();
    }

}
