/*
 * Fills a Koin module with the app's shared singletons. When invoked with the module, it binds
 * nine types under the root scope, each to a factory defined alongside it. CommonsProperties is
 * bound to the instance passed to the constructor, and the other factories resolve it, Context,
 * LogRepository or Storage from the scope only when they run. Helpers is always queued for eager
 * creation, while every other binding is eager only if the module's own flag says so.
 */
package app.modules;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class AppModule extends Lambda implements Function1 {
    /**
     * Supplied once by the caller and returned unchanged as the CommonsProperties singleton, so
     * every lookup of that type in this container gets this same object.
     */
    public final commons.CommonsProperties properties;

    public AppModule(commons.CommonsProperties commonsProperties) {
        super(1);
        this.properties = commonsProperties;
    }

    @Override
    public final Object invoke(Object moduleArg) {
        Module module = (Module) moduleArg;
        // Rejects a null module with an exception before anything is registered.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        CommonsPropertiesProvider property = new CommonsPropertiesProvider(this.properties);
        // All nine definitions share the root scope qualifier, so they belong to the container's
        // root scope rather than a narrower one.
        Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // The null qualifier and the empty secondary-type list mean the bean is found only by its
        // exact class and has no name. Kind.Singleton marks it as one shared instance.
        BeanDefinition<commons.CommonsProperties> bind = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(commons.CommonsProperties.class), null, property, Kind.Singleton, CollectionsKt.emptyList());
        // SingleInstanceFactory calls the provider at most once and caches the result, so later
        // gets return the same object.
        SingleInstanceFactory propertiesDefinition = new SingleInstanceFactory<>(bind);
        // Indexes the factory by its primary type; without this step scope.get for that class
        // cannot find it.
        module.indexPrimaryType(propertiesDefinition);
        // Eager creation follows the module's own flag; when the flag is false, the instance is
        // built on first request.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(propertiesDefinition);
        }

        SingleInstanceFactory loggerDefinition = new SingleInstanceFactory(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(logging.LogRepository.class), null, LoggerConfigFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(loggerDefinition);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(loggerDefinition);
        }
        // Helpers needs LogRepository, which needs CommonsProperties, so creating Helpers eagerly
        // also builds both of those, whatever their own eager setting.
        SingleInstanceFactory helpersDefinition = new SingleInstanceFactory(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(app.core2.Helpers.class), null, HelpersFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(helpersDefinition);
        // added regardless of the module flag
        module.prepareForCreationAtStart(helpersDefinition);
        SingleInstanceFactory storageDefinition = new SingleInstanceFactory(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(storage.Storage.class), null, StorageFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(storageDefinition);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(storageDefinition);
        }
        // CommonsAPI is built from CommonsProperties and Storage, so both must be registered in
        // the same container before it is first requested.
        SingleInstanceFactory apiDefinition = new SingleInstanceFactory(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(commons.CommonsAPI.class), null, ServiceFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(apiDefinition);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(apiDefinition);
        }
        SingleInstanceFactory configDefinition = new SingleInstanceFactory(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(config.ConfigHolder.class), null, ConfigHolderFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(configDefinition);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(configDefinition);
        }
        SingleInstanceFactory contextServiceDefinition = new SingleInstanceFactory(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(services.ContextService.class), null, ContextServiceFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(contextServiceDefinition);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(contextServiceDefinition);
        }
        SingleInstanceFactory clientDefinition = new SingleInstanceFactory(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(client.Client.class), null, ClientFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(clientDefinition);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(clientDefinition);
        }
        SingleInstanceFactory moreAppsDefinition = new SingleInstanceFactory(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(store.MoreAppsHelper.class), null, MoreAppsHelperFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(moreAppsDefinition);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(moreAppsDefinition);
        }
        return Unit.INSTANCE;
    }
}
