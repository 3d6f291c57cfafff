package app.modules;

import i8.p_2;

import z3.ay;

/**
 * Supplies the properties object given at construction unchanged, so every lookup of
 * CommonsProperties sees that same instance.
 */
public final class CommonsPropertiesProvider extends j8.e_2 implements p_2 {
    public final commons.CommonsProperties properties;

    public CommonsPropertiesProvider(commons.CommonsProperties commonsProperties) {
        super(2);
        this.properties = commonsProperties;
    }

    @Override
    public final Object h(Object scopeArg, Object paramsArg) {
        j9.a_2 scope = (j9.a_2) scopeArg;
        g9.a_2 it = (g9.a_2) paramsArg;
        ay.j(scope, "$this$single");
        ay.j(it, "it");
        return this.properties;
    }
}
