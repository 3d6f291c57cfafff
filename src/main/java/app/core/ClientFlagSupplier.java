/*
 * Supplies the current client flag by reading it from ClientFlags on every call.
 */
package app.core;

import app.shared.ClientFlags;

public final class ClientFlagSupplier implements ValueSupplier {

    public static final ClientFlagSupplier INSTANCE = new ClientFlagSupplier();

    @Override
    public final Object get() {
        return ClientFlags.INSTANCE.get().clientFlag();
    }

}
