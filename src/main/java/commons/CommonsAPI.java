/*
 * Declares start, destroy and access to the API's Properties, such as CommonsProperties.
 */
package commons;

public interface CommonsAPI {
    void start();

    void destroy();

    Properties getProperties();
}
