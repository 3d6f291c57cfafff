package app.modules;

import android.content.Context;

import i8.p_2;

import z3.ay;

/**
 * Builds the Client as a DefaultClient over the Context resolved from the scope.
 */
public final class ClientFactory extends j8.e_2 implements p_2 {
    public static final ClientFactory INSTANCE = new ClientFactory();

    public ClientFactory() {
        super(2);
    }

    @Override
    public final Object h(Object scopeArg, Object paramsArg) {
        j9.a_2 scope = (j9.a_2) scopeArg;
        g9.a_2 params = (g9.a_2) paramsArg;
        ay.j(scope, "$this$single");
        ay.j(params, "it");
        return new client.DefaultClient((Context) scope.b(j8.j_2.a(Context.class), null, null));
    }
}
