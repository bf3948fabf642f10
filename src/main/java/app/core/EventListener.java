/*
 * Callback contract for receiving Event objects; every BasePresenter implements it.
 */
package app.core;

public interface EventListener {
    void onEvent(Event event);
}
