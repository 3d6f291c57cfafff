/*
 * Chooses the ConfigHolder singleton by the CommonsProperties enabled flag: the shared, lazily
 * created instance when enabled, otherwise a freshly built holder.
 */
package app.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigHolderFactory extends Lambda implements Function2 {
    public static final ConfigHolderFactory INSTANCE = new ConfigHolderFactory();

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope scope = (Scope) scopeArg;
        ParametersHolder params = (ParametersHolder) paramsArg;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The flag is read only once, when Koin first builds the singleton, so changing it
        // afterwards does not switch the holder.
        if (((commons.CommonsProperties) scope.get(Reflection.getOrCreateKotlinClass(commons.CommonsProperties.class), null, null)).isEnabled()) {
            return config.SharedConfig.lazyInstance.getValue();
        }
        // This holder is a different object from SharedConfig's lazy instance, so the two do not
        // share state.
        return new config.ConfigHolder(null, null, null, 7, null);
    }

    public ConfigHolderFactory() {
        super(2);
    }
}
