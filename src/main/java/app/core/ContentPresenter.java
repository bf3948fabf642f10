package app.core;

public class ContentPresenter extends BasePresenter implements Subscriber {

    /**
     * Behaves like applyFlag(tag, true). It only enables the service when tag is the current
     * controller, by identity.
     */
    public void handleEvent(Controller tag) {
        if (getController() == tag)
            service.setEnabled(true);
    }
}
