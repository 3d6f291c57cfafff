/*
 * Holds a compile-time debug constant set to false. Being a constant, it is inlined at each place
 * it is read.
 */
package config;

public final class AppConfig {
    public static final boolean DEBUG = false;
}
