/*
 * Marker interface with no members; it only types the classes implementing it.
 */
package services;

public interface ContextService {
}
