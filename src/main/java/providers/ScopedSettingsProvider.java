package providers;

/**
 * Adds access to the scope that settings lookups are resolved against.
 */
public interface ScopedSettingsProvider extends SettingsProvider {
    org.koin.core.scope.Scope getScope();
}
