/*
 * Delivers integer message codes to registered listeners. A message reaches a listener only when
 * it is a BasePresenter whose pendingIds contain the code. Other listener types are passed over.
 * sendMessage delivers at once on the calling thread. A message sent through handler is delivered
 * later, on the main thread. Both paths end in dispatch.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * Message hub: a message goes to every presenter whose pendingIds hold its code.
 */
public class AppCore {
    /**
     * Created on first use by getInstance, under the class lock.
     */
    private static AppCore instance;

    public interface RegistryListener {
    }

    public final ArrayList<RegistryListener> listeners = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dispatch(msg);
        }
    };

    public static synchronized AppCore getInstance() {
        if (instance == null)
            instance = new AppCore();
        return instance;
    }

    public void sendMessage(int code) {
        Message msg = Message.obtain();
        msg.what = code;
        dispatch(msg);
    }

    public void dispatch(Message msg) {
        ArrayList<RegistryListener> targets;
        synchronized (listeners) {
            // Iterating a copy lets onMessage add or remove listeners while delivery runs, without
            // breaking the loop.
            targets = new ArrayList<>(listeners);
        }
        for (RegistryListener listener : targets) {
            if (listener instanceof BasePresenter) {
                BasePresenter presenter = (BasePresenter) listener;
                if (presenter.pendingIds != null && presenter.pendingIds.contains(msg.what))
                    presenter.onMessage(msg);
            }
        }
    }
}
