package app.modules;

/**
 * Holds MODULE_VERSION; its static block also builds a module binding SyncService under the shared
 * qualifier.
 */
public final class ModuleRegistry {
    public static final int MODULE_VERSION;

    static {
        MODULE_VERSION = 0;
        // the module built here is not kept anywhere
        f9.a_2 module = new f9.a_2(false);
        b9.a_2<services.SyncService> bind = new b9.a_2<>(i9.b_2.f, j8.j_2.a(services.SyncService.class), SyncFactory.INSTANCE);
        d9.c_2 bindingCreated = new d9.c_2(bind);
        module.a(bindingCreated);
        if (module.a) {
            module.c.add(bindingCreated);
        }
    }
}
