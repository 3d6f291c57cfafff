package providers;

/**
 * Adds access to the scope that Koin lookups are resolved against.
 */
public interface ScopedKoinProvider extends KoinProvider {
    /**
     * Scoped lookups go through this Scope instead of getKoin directly.
     */
    org.koin.core.scope.Scope getScope();
}
