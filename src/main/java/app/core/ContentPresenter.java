package app.core;

public class ContentPresenter extends BasePresenter implements Subscriber {

    /**
     * Behaves like closeWindow(window, true). It only closes the window when it is the current
     * controller, by identity.
     */
    public void handleEvent(Controller window) {
        if (getController() == window)
            service.closeTopWindow(true);
    }
}
