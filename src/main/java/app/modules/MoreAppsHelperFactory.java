/*
 * A two-argument Kotlin lambda, in the shape Koin definitions take, that builds a
 * store.MoreAppsHelper from the Context found in the scope. It holds no state, so the single
 * INSTANCE can be shared.
 */
package app.modules;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the MoreAppsHelper over the Context resolved from the scope.
 */
public final class MoreAppsHelperFactory extends Lambda implements Function2 {
    public static final MoreAppsHelperFactory INSTANCE = new MoreAppsHelperFactory();

    public MoreAppsHelperFactory() {
        // Arity 2 matches the scope and parameter arguments that invoke receives.
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope scope = (Scope) scopeArg;
        ParametersHolder params = (ParametersHolder) paramsArg;
        // Null arguments throw here. The parameters holder is checked but otherwise unused.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Resolves Context with no qualifier and no parameters. A scope that has no Context
        // definition fails at this call.
        return new store.MoreAppsHelper((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
