package app.modules;

import i8.p_2;

import z3.ay;

/**
 * Picks the shared lazily created holder when properties are enabled, otherwise a fresh default
 * holder each call.
 */
public final class ConfigHolderFactory extends j8.e_2 implements p_2 {
    public static final ConfigHolderFactory INSTANCE = new ConfigHolderFactory();

    @Override
    public final Object h(Object scopeArg, Object paramsArg) {
        j9.a_2 scope = (j9.a_2) scopeArg;
        g9.a_2 params = (g9.a_2) paramsArg;
        ay.j(scope, "$this$single");
        ay.j(params, "it");
        if (((commons.CommonsProperties) scope.b(j8.j_2.a(commons.CommonsProperties.class), null, null)).isEnabled()) {
            return (config.ConfigHolder) config.SharedConfig.lazyInstance.getValue();
        }
        // The 7 and trailing null follow the defaults-call pattern, leaving all three leading
        // arguments unset.
        return new config.ConfigHolder(null, null, null, 7, null);
    }

    public ConfigHolderFactory() {
        super(2);
    }
}
