package app.state;

/** The app's ordering state: the service (DELIVERY, PICKUP ...) that the open page orders for. */
public final class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();

    public String serviceType = "DELIVERY";

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return INSTANCE;
    }
}
