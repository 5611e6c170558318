/*
 * Posted from OnCallClickListener's video button branch; when run, asks the call screen to stop
 * local video if needed.
 */
package unnamed;

class SwitchCameraRunnable implements Runnable {

    final OnCallClickListener parent;

    SwitchCameraRunnable(OnCallClickListener onCallClickListener) {
        this.parent = onCallClickListener;
    }

    @Override
    public void run() {
        this.parent.fragment.stopLocalVideoIfNeeded();
    }
}
