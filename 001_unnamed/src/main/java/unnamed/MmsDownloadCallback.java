/*
 * Receives the attachment fetched for an own MMS message and redraws the row with it.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.dao.MsgItem;

class MmsDownloadCallback implements AttachmentManager.AttachmentCallback {
    final IncomingMmsHolder mmsHolder;
    final IncomingMmsHolder.MmsViewHolder viewHolder;

    MmsDownloadCallback(IncomingMmsHolder holder,
                        IncomingMmsHolder.MmsViewHolder viewHolder) {
        this.mmsHolder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAttachmentReady(MsgItem msgItem, Attachment attachment) {
        // Proceeds only when the attachment's file path exists on disk; any missing piece just
        // logs a warning and leaves the row as it is.
        if (msgItem != null && attachment != null
                && !StringUtils.isEmpty(attachment.getFilePath())
                && FileUtil.isFileExist(attachment.getFilePath())) {
            // The holder may have been rebound to another message while the download ran; a
            // different id means the result belongs elsewhere and is dropped.
            if (viewHolder.msgItem.getId() != msgItem.getId()) {
                return;
            }

            // The image part is attached before bindContent, which builds the thumbnail from the
            // part list.
            MsgItemCursorUtil.attachImagePart(msgItem, attachment);

            Log.d("IncommingMMSHolderWrapper",
                    "do refresh mms view msg: " + msgItem.getId());
            mmsHolder.bindContent(viewHolder, msgItem);
        } else {
            Log
                    .w("IncommingMMSHolderWrapper", "IQueryAndDownloadAttachCallback failed");
        }
    }
}
