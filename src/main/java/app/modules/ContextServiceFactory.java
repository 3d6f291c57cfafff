package app.modules;

import android.content.Context;

import core.DefaultContextService;

import i8.p_2;

import z3.ay;

/**
 * Builds the ContextService as a DefaultContextService over the resolved Context; a Context
 * binding must exist in the scope.
 */
public final class ContextServiceFactory extends j8.e_2 implements p_2 {
    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    public ContextServiceFactory() {
        super(2);
    }

    @Override
    public final Object h(Object scopeArg, Object paramsArg) {
        j9.a_2 scope = (j9.a_2) scopeArg;
        g9.a_2 params = (g9.a_2) paramsArg;
        ay.j(scope, "$this$single");
        ay.j(params, "it");
        return new DefaultContextService((Context) scope.b(j8.j_2.a(Context.class), null, null));
    }
}
