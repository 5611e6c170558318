package unnamed;

/**
 * The push process's shared cache: holds the client through which push-side work reports back to
 * the app's screens.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();
    private LocalHandlerClient callClient;

    public static CacheManager getInstance() {
        return instance;
    }

    public void setCallClient(LocalHandlerClient client) {
        this.callClient = client;
    }

    public LocalHandlerClient getCallClient() {
        return callClient;
    }
}
