/*
 * Marker interface: a Subscriber is an AppCore registry listener with no extra methods.
 */
package app.core;

public interface Subscriber extends AppCore.RegistryListener {
}
