package unnamed;

/**
 * CallLogEngine's listener for call-engine events: each one schedules a call-log refresh.
 */
class EngineEventListener implements EngineEvents.Listener {
    final CallLogEngine engine;

    EngineEventListener(CallLogEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onEngineEvent(int event, Object data) {
        engine.scheduleRefresh();
    }
}
