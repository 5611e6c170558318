/*
 * Runnable wrapper that calls the engine's mVoiceCallback.
 */
package unnamed;

class SecondCallbackTask implements Runnable {

    final CallLogEngine2 engine;

    SecondCallbackTask(CallLogEngine2 engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.mVoiceCallback.call();
    }
}
