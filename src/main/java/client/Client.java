/*
 * Marker interface with no members. DefaultClient implements it by holding a Context.
 */
package client;

public interface Client {
}
