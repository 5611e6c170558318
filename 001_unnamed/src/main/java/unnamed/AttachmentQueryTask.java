/*
 * Looks up a message's attachment record in the background, then reports it to the callback. When
 * the record has no local file yet, it instead chains an AttachmentDownloadTask on the download
 * executor with the same callback, so the callback fires once that download ends.
 */
package unnamed;

import com.tencent.pb.common.imgcache.AsyncTask;
import com.tencent.pb.msg.dao.MsgItem;

class AttachmentQueryTask extends AsyncTask<Object, Integer, Attachment> {
    private final AttachmentCallback mCallback;
    private MsgItem mMsgItem;

    public AttachmentQueryTask(AttachmentCallback callback) {
        this.mCallback = callback;
    }

    protected Attachment doInBackground(Object[] params) {
        return queryAttachment(params);
    }

    protected void onPostExecute(Attachment s) {
        onQueryDone(s);
    }

    /**
     * Returns null without a lookup when the message item is null or its attachment id fails
     * AttachmentDao.isValidId.
     */
    protected Attachment queryAttachment(Object[] params) {
        this.mMsgItem = ((MsgItem) params[0]);

        Attachment s;
        if (this.mMsgItem == null) {
            s = null;
        }
        else if (!AttachmentDao.isValidId(this.mMsgItem.getAttachmentID())) {
            s = null;
        } else {
            s = AttachmentDao.getAttachmentByIdString(this.mMsgItem.getAttachmentID());
        }

        return s;
    }

    /**
     * A null attachment is still reported together with the message item, so a non-null callback
     * hears back on each path.
     */
    protected void onQueryDone(Attachment attachment) {
        if (attachment == null) {
            if (this.mCallback != null)
                this.mCallback.onAttachmentReady(this.mMsgItem, null);
        }
        else if (StringUtils.isWhitespaceOnly(attachment.getFilePath())) {
            // No local file yet, download it first
            AttachmentDownloadTask task = new AttachmentDownloadTask(this.mCallback);
            task.a(ThreadPool.DOWNLOAD_EXECUTOR, new Object[] { this.mMsgItem, attachment });
        }
        else if (this.mCallback != null) {
            this.mCallback.onAttachmentReady(this.mMsgItem, attachment);
        }
    }
}
