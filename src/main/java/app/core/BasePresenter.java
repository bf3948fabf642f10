package app.core;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;

/**
 * Can only be built while AppSession.instance is set, between HostActivity.onCreate and onDestroy.
 */
public abstract class BasePresenter implements EventListener, Subscriber {
    public ArrayList<Integer> pendingIds;
    public AppCore registry;

    public Context context;
    public ServiceHolder service;
    public AppSession session;

    public Controller getController() {
        return service.getController();
    }

    public void closeWindow(Controller window, boolean animated) {
        // Closes the window only when it is the current controller. The comparison is by
        // identity.
        if (getController() == window)
            service.closeTopWindow(animated);
    }

    public void addId(int code) {
        // pendingIds is created lazily, so only the first addId call registers with the core.
        if (pendingIds == null) {
            pendingIds = new ArrayList<>();

            // register with the core once, unless this presenter is already listed
            synchronized (registry.listeners) {
                boolean registered = false;
                for (AppCore.RegistryListener listener : registry.listeners) {
                    if (listener == this) {
                        registered = true;
                        break;
                    }
                }
                if (!registered)
                    registry.listeners.add(this);
            }
        }
        // Each code is kept once, even if added repeatedly.
        if (!pendingIds.contains(code))
            pendingIds.add(code);
    }

    public BasePresenter() {
        context = AppSession.instance.context;
        registry = AppCore.getInstance();
        AppSession sess = AppSession.instance;
        service = sess.service;
        session = sess;
    }

    @Override
    public void onEvent(Event event) {
    }

    /**
     * A message whose code this presenter claimed with addId. Presenters that act override it.
     */
    public void onMessage(Message msg) {
    }

    public boolean canHandle(Controller tag) {
        return false;
    }
}
