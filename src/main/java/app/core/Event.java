/*
 * An event for EventBus: id picks the listeners, data is an optional payload.
 */
package app.core;

public class Event {
    public int id;
    public Object data;

    public Event(int id) {
        this.id = id;
    }

    public Event(int id, Object data) {
        this.id = id;
        this.data = data;
    }
}
