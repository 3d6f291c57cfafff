package providers;

/**
 * Exposes a settings object to callers that need no scope.
 */
public interface SettingsProvider {
    y8.b_2 getSettings();
}
