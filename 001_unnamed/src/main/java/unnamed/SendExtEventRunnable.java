/*
 * Deferred call to LeaveMessageFragment.sendVoipExtEvent, posted to the fragment's handler after
 * activity creation.
 */
package unnamed;

class SendExtEventRunnable implements Runnable {
    final LeaveMessageFragment fragment;

    SendExtEventRunnable(LeaveMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.sendVoipExtEvent();
    }
}
