/*
 * Deferred dial step posted by SimChoiceListener. It reads the number, contact flag and SIM list
 * from that listener and dials the slot at the chosen list position, with haptic feedback on.
 */
package unnamed;

class DelayedSimCall implements Runnable {
    final int simPosition;
    final SimChoiceListener owner;

    DelayedSimCall(SimChoiceListener l, int pos) {
        this.owner = l;
        this.simPosition = pos;
    }

    @Override
    public void run() {
        CallNumberHelper.dialWithSimInternal(this.owner.context, true, this.owner.phoneNumber, ((Integer) this.owner.simIndexes.get(this.simPosition)).intValue(), this.owner.fromContact);
    }
}
