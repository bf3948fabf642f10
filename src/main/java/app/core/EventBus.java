/*
 * Keeps a list of listeners for each event id. register adds a listener only once per id. post
 * calls the listeners for the event's id in the order they registered. An id with no registrations
 * is ignored.
 */
package app.core;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Hands each posted event to the listeners registered for its id.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    public final SparseArray<ArrayList<EventListener>> handlers = new SparseArray<>();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(EventListener listener, int id) {
        ArrayList<EventListener> list = handlers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(id, list);
        }
        if (!list.contains(listener))
            list.add(listener);
    }

    public void post(Event event) {
        ArrayList<EventListener> list = handlers.get(event.id);
        if (list == null)
            return;
        // Iterating a copy lets a listener register others while an event is delivered. Those only
        // hear later posts.
        for (EventListener listener : new ArrayList<>(list))
            listener.onEvent(event);
    }
}
