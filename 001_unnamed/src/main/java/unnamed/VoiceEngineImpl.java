package unnamed;

/**
 * State of the voice-dial engine shared by its service and the push process: whether the voice
 * call service is running, and whether the push process listens for its events.
 */
public class VoiceEngineImpl {
    private static final VoiceEngineImpl instance = new VoiceEngineImpl();
    private volatile boolean running = false;
    private volatile boolean eventsRegistered = false;

    public static VoiceEngineImpl getInstance() {
        return instance;
    }

    public void registerEvents() {
        eventsRegistered = true;
    }

    public boolean isEventsRegistered() {
        return eventsRegistered;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }
}
