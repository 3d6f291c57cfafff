package providers;

/**
 * Exposes the Koin instance to callers that need no scope.
 */
public interface KoinProvider {
    /**
     * Implementations return the Koin container used for lookups without a scope.
     */
    org.koin.core.Koin getKoin();
}
