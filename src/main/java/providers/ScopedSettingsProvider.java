package providers;

/**
 * Adds access to the scope that settings lookups are resolved against.
 */
public interface ScopedSettingsProvider extends SettingsProvider {
    j9.a_2 getScope();
}
