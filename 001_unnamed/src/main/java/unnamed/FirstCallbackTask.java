/*
 * Runnable wrapper that calls the engine's mCancelNotifyCallback.
 */
package unnamed;

class FirstCallbackTask implements Runnable {

    final CallLogEngine2 engine;

    FirstCallbackTask(CallLogEngine2 engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.mCancelNotifyCallback.call();
    }
}
