package unnamed;

/**
 * Events of a call engine that the call log follows.
 */
public interface EngineEvents {
    interface Listener {
        /** A call of the engine changed state (started, ended); the call log may have a new row. */
        void onEngineEvent(int event, Object data);
    }
}
