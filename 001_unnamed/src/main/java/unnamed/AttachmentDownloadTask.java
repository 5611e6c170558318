/*
 * Background task that makes sure an attachment has a local file. It reuses a file path already
 * stored for the attachment id. Otherwise it downloads the attachment's URL over HTTP, writes the
 * bytes to a path built by AttachmentManager, and records that path in AttachmentDao. On
 * post-execute, a non-null callback receives the message item and the attachment it was given,
 * whose file path is set only when one was found or saved.
 */
package unnamed;

import com.tencent.pb.common.imgcache.AsyncTask;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.dao.MsgItem;

import java.io.File;

class AttachmentDownloadTask extends AsyncTask<Object, Integer, Attachment> {
    private final AttachmentCallback mCallback;
    private MsgItem mMsgItem;
    private Attachment mAttachment;

    public AttachmentDownloadTask(AttachmentCallback callback) {
        this.mCallback = callback;
    }

    /**
     * params[0] is the message item and params[1] the attachment. Both are kept in fields so
     * onPostExecute can report them.
     */
    protected Attachment doInBackground(Object[] params) {
        this.mMsgItem = ((MsgItem) params[0]);
        this.mAttachment = ((Attachment) params[1]);

        Attachment s = null;
        if (this.mAttachment == null) {
            return s;
        }
        // A file path already stored for this id is copied onto the attachment and the download is
        // skipped.
        Attachment temp = AttachmentDao.getAttachmentById(this.mAttachment.getId());
        if (!StringUtils.isWhitespaceOnly(temp.getFilePath())) {
            this.mAttachment.setFilePath(temp.getFilePath());
            s = this.mAttachment;
            return s;
        }

        String downUrl = this.mAttachment.getDownUrl();
        // With no download URL there is nothing to fetch, so the result is null.
        if (StringUtils.isWhitespaceOnly(downUrl)) {
            return s;
        }

        byte[] tempBufer = fetchBytes(downUrl);
        if (tempBufer == null) {
            Log.w("pbOwnMsgData", "download attach null, url=" + downUrl);
            return s;
        }

        // The buffer length is passed as the size that buildAttachmentFilePath needs room for.
        String saveToPath = AttachmentManager.buildAttachmentFilePath(tempBufer.length, downUrl);
        if (saveToPath == null) {
            Log.w("pbOwnMsgData", "getDownloadAttachFilePath failed, attach size=" + tempBufer.length + ", url=" + downUrl);

            return s;
        }

        if (!saveToFile(tempBufer, saveToPath)) {
            Log.w("pbOwnMsgData", "saveAttachToFile to path:" + saveToPath + ", failed,attach size=" + tempBufer.length + ", url=" + downUrl);
        }

        boolean updateResult = AttachmentDao.updateFilePath(this.mAttachment.getId(), saveToPath);
        this.mAttachment.setFilePath(saveToPath);
        // Message id 0 is logged when no message item was given.
        long msgId = this.mMsgItem == null ? 0L : this.mMsgItem.getId();

        Log.d("pbOwnMsgData", "queryAndDownloadAttach: id=" + this.mAttachment.getId() + ", msgid=" + msgId + ", url=" + downUrl + ", path=" + saveToPath + ",updateResult=" + updateResult);
        s = this.mAttachment;

        return s;
    }

    /**
     * A null result is only logged. The callback still receives the attachment field rather than
     * the result.
     */
    protected void onPostExecute(Attachment attachment) {
        if (attachment == null) {
            Log.w("pbOwnMsgData", "waring attach onPostExecute callback null");
        }
        if (this.mCallback != null)
            this.mCallback.onAttachmentReady(this.mMsgItem, this.mAttachment);
    }

    /**
     * Returns the response body only for HTTP 200. Any other code, a null request from the pool,
     * or a thrown error gives null. The request is handed back to the pool in finally on every
     * path, even when it is null.
     */
    private byte[] fetchBytes(String url) {
        byte[] s = null;
        HttpRequest request = null;
        try {
            request = HttpRequestPool.getInstance().createRequest(url);
            if (request == null) {
                return s;
            }
            request.execute();
            if (200 != request.getResposeCode()) {
                return s;
            }
            s = request.getResponse();
        } catch (Throwable th) {
            Log.w("pbOwnMsgData", th);
        } finally {
            HttpRequestPool.getInstance().releaseRequest(request);
        }

        return s;
    }

    /**
     * Returns false when FileUtil reports failure or throws. Exceptions are logged, not rethrown.
     */
    private boolean saveToFile(byte[] bufer, String saveToPath) {
        boolean s = false;
        try {
            File file = new File(saveToPath);
            s = FileUtil.writeSDFile(file, bufer, false);
        } catch (Exception e) {
            Log.w("pbOwnMsgData", e);
        }
        return s;
    }
}
