/*
 * Read-only debug and test-mode flags. CommonsProperties reads them from its values map.
 */
package commons;

public interface Properties {
    boolean isDebug();

    boolean isTestMode();
}
