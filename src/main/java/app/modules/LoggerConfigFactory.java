/*
 * Builds the LogRepository singleton as a ConfiguredLogger whose enabled flag and level come from
 * the CommonsProperties in the scope.
 */
package app.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

public final class LoggerConfigFactory extends Lambda implements Function2 {
    public static final LoggerConfigFactory INSTANCE = new LoggerConfigFactory();

    public LoggerConfigFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope scope = (Scope) scopeArg;
        ParametersHolder params = (ParametersHolder) paramsArg;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Both gets return the same object, since CommonsProperties is bound to a single instance.
        boolean enabled = ((commons.CommonsProperties) scope.get(Reflection.getOrCreateKotlinClass(commons.CommonsProperties.class), null, null)).isEnabled();
        Number logLevel = ((commons.CommonsProperties) scope.get(Reflection.getOrCreateKotlinClass(commons.CommonsProperties.class), null, null)).getLogLevel();
        // A null log level is rejected here with a message naming the expression, before intValue
        // is reached.
        Intrinsics.checkNotNullExpressionValue(logLevel, "get<CommonsProperties>()\u2026ertiesKeys.KEY_LOG_LEVEL)");
        // intValue truncates non-integer numbers, so a level of 3.7 becomes 3.
        return new logging.ConfiguredLogger(enabled, logLevel.intValue());
    }
}
