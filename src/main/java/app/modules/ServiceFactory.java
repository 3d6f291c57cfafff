/*
 * Koin factory that builds the CommonsAPI singleton as a CommonsApiImpl wired to the scope's
 * CommonsProperties and Storage.
 */
package app.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceFactory extends Lambda implements Function2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope scope = (Scope) scopeArg;
        ParametersHolder params = (ParametersHolder) paramsArg;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Resolving Storage runs StorageFactory if it has not run yet, so the Context it needs
        // must also be registered. Both arguments are the container's shared singletons.
        return new app.CommonsApiImpl((commons.CommonsProperties) scope.get(Reflection.getOrCreateKotlinClass(commons.CommonsProperties.class), null, null), (storage.Storage) scope.get(Reflection.getOrCreateKotlinClass(storage.Storage.class), null, null));
    }
}
