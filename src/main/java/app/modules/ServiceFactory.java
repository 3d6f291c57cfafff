package app.modules;

import i8.p_2;

import z3.ay;

/**
 * Builds the CommonsApi from resolved properties and storage, so both bindings must exist before
 * this runs.
 */
public final class ServiceFactory extends j8.e_2 implements p_2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(2);
    }

    @Override
    public final Object h(Object scopeArg, Object paramsArg) {
        j9.a_2 scope = (j9.a_2) scopeArg;
        g9.a_2 params = (g9.a_2) paramsArg;
        ay.j(scope, "$this$single");
        ay.j(params, "it");
        return new app.CommonsApiImpl((commons.CommonsProperties) scope.b(j8.j_2.a(commons.CommonsProperties.class), null, null), (storage.Storage) scope.b(j8.j_2.a(storage.Storage.class), null, null));
    }
}
