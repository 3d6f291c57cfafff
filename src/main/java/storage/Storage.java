/*
 * Marker interface with no members; LocalStorage implements it and SyncService holds one.
 */
package storage;

public interface Storage {
}
