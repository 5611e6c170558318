/*
 * Runs the optional caller callback when the dual-SIM selection window is dismissed;
 * dialWithSimChoice pairs it with SimChoiceListener.
 */
package unnamed;

final class DismissCallback implements DualSimSelectWindow.DismissListener {
    final Runnable callback;

    DismissCallback(Runnable r) {
        this.callback = r;
    }

    @Override
    public void onDismissed(DualSimSelectWindow dualSimSelectWindow) {
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
