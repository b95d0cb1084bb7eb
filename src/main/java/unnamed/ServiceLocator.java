package unnamed;

/**
 * Holds what the app's services need to know about the app, handed over once at start.
 */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private AppInfo appInfo;

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * Called once at start; until then appInfo is null.
     */
    public void init(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
