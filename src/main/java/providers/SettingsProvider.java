package providers;

/**
 * Exposes a settings object to callers that need no scope.
 */
public interface SettingsProvider {
    org.koin.core.Koin getSettings();
}
