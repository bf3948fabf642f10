package app.rolling.core.task;

/**
 * A step of a chain: start() runs it, then starts the next one.
 */
public abstract class ChainTask {
    public ChainTask next;

    public abstract void run();

    public void start() {
        run();
        if (next != null)
            next.start();
    }
}
