/*
 * Background step of MsgEngine.addMembers: saves the composed MMS to the given uri, then sends it
 * from the chosen SIM slot.
 */
package unnamed;

import android.net.Uri;

class SendMmsTask implements Runnable {
    final MsgEngine engine;
    final MmsComposer composer;
    final Uri uri;
    final int simSlotPos;

    SendMmsTask(MsgEngine msgEngine, MmsComposer mmscomposer, Uri moduri, int simSlot) {
        engine = msgEngine;
        composer = mmscomposer;
        uri = moduri;
        simSlotPos = simSlot;
    }

    @Override
    public void run() {
        composer.save(uri);
        composer.send(simSlotPos, false);

    }
}
