/*
 * Koin factory for the SyncService singleton declared in ModuleRegistry, built from the scope's
 * Context and Storage.
 */
package app.modules;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

public final class SyncFactory extends Lambda implements Function2 {
    public static final SyncFactory INSTANCE = new SyncFactory();

    public SyncFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object paramsArg) {
        Scope scope = (Scope) scopeArg;
        ParametersHolder params = (ParametersHolder) paramsArg;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Storage is bound in AppModule, not in ModuleRegistry's module, so both modules must be
        // loaded into the same container. Otherwise this lookup fails when SyncService is first
        // built.
        return new services.SyncService((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (storage.Storage) scope.get(Reflection.getOrCreateKotlinClass(storage.Storage.class), null, null));
    }
}
