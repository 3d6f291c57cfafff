/*
 * Koin factory that builds a DefaultContextService around the Context registered in the scope, for
 * AppModule's ContextService singleton.
 */
package app.modules;

import android.content.Context;

import core.DefaultContextService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

public final class ContextServiceFactory extends Lambda implements Function2 {
    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    public ContextServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope scope = (Scope) scopeArg;
        ParametersHolder params = (ParametersHolder) paramsArg;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The Context comes from the container by type with no qualifier, so one must be
        // registered. Otherwise resolution fails the first time ContextService is requested.
        return new DefaultContextService((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
