package app.modules;

import android.content.Context;

import i8.p_2;

import z3.ay;

/**
 * Builds the SyncService from the resolved Context and Storage; both bindings must be present in
 * the scope.
 */
public final class SyncFactory extends j8.e_2 implements p_2 {
    public static final SyncFactory INSTANCE = new SyncFactory();

    public SyncFactory() {
        super(2);
    }

    @Override
    public final Object h(Object scopeArg, Object paramsArg) {
        j9.a_2 scope = (j9.a_2) scopeArg;
        g9.a_2 params = (g9.a_2) paramsArg;
        ay.j(scope, "$this$single");
        ay.j(params, "it");
        return new services.SyncService((Context) scope.b(j8.j_2.a(Context.class), null, null), (storage.Storage) scope.b(j8.j_2.a(storage.Storage.class), null, null));
    }
}
