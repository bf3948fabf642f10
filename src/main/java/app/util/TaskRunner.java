package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queue 1 is a background thread; any other queue is the main thread.
 */
public class TaskRunner {
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    public final Context context;

    public TaskRunner(Context context) {
        this.context = context;
    }

    public static void post(int queue, Runnable task) {
        if (queue == 1)
            background.execute(task);
        else
            new Handler(Looper.getMainLooper()).post(task);
    }

    public static void postDelayed(int queue, Runnable task, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> post(queue, task), delay);
    }

    /** Runs the task on the queue, then the callback on the main thread. */
    public static void runAsync(int queue, Runnable task, Runnable callback) {
        post(queue, () -> {
            try {
                task.run();
            } finally {
                post(2, callback);
            }
        });
    }
}
