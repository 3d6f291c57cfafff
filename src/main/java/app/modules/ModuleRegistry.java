package app.modules;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

/**
 * Holds MODULE_VERSION; its static block also builds MODULE, binding SyncService under the shared
 * qualifier.
 */
public final class ModuleRegistry {
    public static final int MODULE_VERSION;
    public static final Module MODULE;

    static {
        MODULE_VERSION = 0;
        // kept in MODULE, which CommonsApplication loads with the app module
        Module module = new Module(false);
        BeanDefinition<services.SyncService> bind = new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(services.SyncService.class), null, SyncFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory syncServiceDefinition = new SingleInstanceFactory(bind);
        module.indexPrimaryType(syncServiceDefinition);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(syncServiceDefinition);
        }
        MODULE = module;
    }
}
