package unnamed;

/**
 * The push process's network task entry: created with the service's timers; it is the net core
 * that does the work.
 */
public class NetTaskManager {
    private static volatile NetTaskManager instance;

    public static NetTaskManager getInstance() {
        if (instance == null) {
            synchronized (NetTaskManager.class) {
                if (instance == null) {
                    instance = new NetTaskManager();
                    NetworkSender.getInstance();
                }
            }
        }
        return instance;
    }
}
