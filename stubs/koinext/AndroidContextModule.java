// Stand-in for the private module lambda inside koin-android 4.1.1's KoinExtKt.androidContext:
// declares the Application as a single, bound to Context as well.
package koinext;

import android.app.Application;
import android.content.Context;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.DefinitionBindingKt;

public final class AndroidContextModule implements Function1<Module, Unit> {
    public final Application application;

    public AndroidContextModule(Application application) {
        this.application = application;
    }

    @Override
    public Unit invoke(Module module) {
        SingleInstanceFactory<Application> factory = new SingleInstanceFactory<>(new BeanDefinition<>(
                ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Application.class), null,
                (scope, params) -> application, Kind.Singleton, CollectionsKt.emptyList()));
        module.indexPrimaryType(factory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(factory);
        }
        DefinitionBindingKt.bind(new KoinDefinition<>(module, factory), Reflection.getOrCreateKotlinClass(Context.class));
        return Unit.INSTANCE;
    }
}
