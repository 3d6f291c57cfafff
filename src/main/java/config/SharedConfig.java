package config;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One config holder per process, built on first use.
 */
public final class SharedConfig {
    /**
     * Mask 7 leaves all three values null; LazyKt.lazy synchronizes, so one holder is built.
     */
    public static final Lazy<ConfigHolder> lazyInstance = LazyKt.lazy(() -> new ConfigHolder(null, null, null, 7, null));
}
