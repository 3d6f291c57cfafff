package app.modules;

import i8.p_2;

import z3.ay;

/**
 * Builds the logger from CommonsProperties; the enabled flag and log level are read from two
 * separate lookups of that binding.
 */
public final class LoggerConfigFactory extends j8.e_2 implements p_2 {
    public static final LoggerConfigFactory INSTANCE = new LoggerConfigFactory();

    public LoggerConfigFactory() {
        super(2);
    }

    @Override
    public final Object h(Object scopeArg, Object paramsArg) {
        j9.a_2 scope = (j9.a_2) scopeArg;
        g9.a_2 params = (g9.a_2) paramsArg;
        ay.j(scope, "$this$single");
        ay.j(params, "it");
        boolean enabled = ((commons.CommonsProperties) scope.b(j8.j_2.a(commons.CommonsProperties.class), null, null)).isEnabled();
        Number logLevel = ((commons.CommonsProperties) scope.b(j8.j_2.a(commons.CommonsProperties.class), null, null)).getLogLevel();
        // Fails here if the log level is null, before intValue would unbox it.
        ay.i(logLevel, "get<CommonsProperties>()\u2026ertiesKeys.KEY_LOG_LEVEL)");
        return new logging.ConfiguredLogger(enabled, logLevel.intValue());
    }
}
