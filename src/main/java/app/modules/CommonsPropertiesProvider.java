/*
 * Koin factory that ignores its scope and parameters and hands back the CommonsProperties object
 * it was constructed with.
 */
package app.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

public final class CommonsPropertiesProvider extends Lambda implements Function2 {
    public final commons.CommonsProperties properties;

    public CommonsPropertiesProvider(commons.CommonsProperties commonsProperties) {
        super(2);
        this.properties = commonsProperties;
    }

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope scope = (Scope) scopeArg;
        ParametersHolder it = (ParametersHolder) paramsArg;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Returns the stored reference itself. Wrapped in AppModule's single-instance factory, it
        // is the one CommonsProperties object the container hands out.
        return this.properties;
    }
}
