/*
 * Runnable that attaches one content Uri to a composer and then saves it under the given
 * conversation type; run never reads the stored engine reference.
 */
package unnamed;

import android.net.Uri;

class AttachUriTask implements Runnable {
    final ConversationMsgEngine engine;
    final MmsComposer composer;
    final Uri uri;
    final int convType;

    AttachUriTask(ConversationMsgEngine conversationMsgEngine, MmsComposer mmsComposer, Uri uri, int i) {
        this.engine = conversationMsgEngine;
        this.composer = mmsComposer;
        this.uri = uri;
        this.convType = i;
    }

    @Override
    public void run() {
        this.composer.setAttachment(this.uri);
        this.composer.save(this.convType, false);
    }
}
