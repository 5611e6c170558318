package unnamed;

/**
 * Result of clearing the missed-call notification as root: when the root helper failed, the
 * notification is cleared the ordinary way instead.
 */
class RootCancelCallback extends ResultCallback2 {
    final CallLogEngine engine;

    RootCancelCallback(CallLogEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onResult(int status, Object param) {
        if (status != 0) {
            CallLogEngine.cancelMissedCallsNotify();
        }
    }
}
