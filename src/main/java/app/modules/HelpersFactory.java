/*
 * Koin factory that builds app.core2.Helpers from the scope's LogRepository.
 */
package app.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

public final class HelpersFactory extends Lambda implements Function2 {
    public static final HelpersFactory INSTANCE = new HelpersFactory();

    public HelpersFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope scope = (Scope) scopeArg;
        ParametersHolder params = (ParametersHolder) paramsArg;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Because AppModule always creates Helpers at start, this lookup forces the LogRepository
        // singleton, and through it CommonsProperties, to be built at startup too.
        return new app.core2.Helpers((logging.LogRepository) scope.get(Reflection.getOrCreateKotlinClass(logging.LogRepository.class), null, null));
    }
}
