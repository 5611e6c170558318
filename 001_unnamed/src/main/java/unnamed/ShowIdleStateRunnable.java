/*
 * Puts a VoipCallFragment into idle mode when run; startAutoChange posts it to the UI thread.
 */
package unnamed;

class ShowIdleStateRunnable implements Runnable {
    final VoipCallFragment fragment;

    ShowIdleStateRunnable(VoipCallFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.setIdleMode(true);
    }
}
