/*
 * Runnable that, when run, passes its stored PDU part and the owner's asPart value to the owner's
 * callback.
 */
package unnamed;

import com.google.android.mms.pdu.PduPart;

class PartTask
        implements Runnable {
    final ImageResizeRunnable owner;
    final PduPart part;

    PartTask(ImageResizeRunnable imageResizeRunnable, PduPart pduPart) {
        this.owner = imageResizeRunnable;
        this.part = pduPart;
    }

    @Override
    public void run() {
        this.owner.callback.onPduPart(this.part, this.owner.asPart);
    }
}
