package app.modules;

import i8.p_2;

import z3.ay;

/**
 * Builds the Helpers registered for app.core2.Helpers, handing it whatever Logger the scope
 * resolves.
 */
public final class DataSourceFactory extends j8.e_2 implements p_2 {
    public static final DataSourceFactory INSTANCE = new DataSourceFactory();

    public DataSourceFactory() {
        super(2);
    }

    @Override
    public final Object h(Object scopeArg, Object paramsArg) {
        j9.a_2 scope = (j9.a_2) scopeArg;
        g9.a_2 params = (g9.a_2) paramsArg;
        ay.j(scope, "$this$single");
        ay.j(params, "it");
        return new app.core2.Helpers((log.Logger) scope.b(j8.j_2.a(log.Logger.class), null, null));
    }
}
