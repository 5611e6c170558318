/*
 * Resolves a message's attachment and makes sure its file is on local storage, then reports the
 * outcome through AttachmentCallback. downloadAttachment runs LoadAttachmentTask on the query
 * executor to look up the attachment record the message names. When that record has no file path,
 * the task chains a DownloadAttachmentTask on the download executor. That task fetches the bytes
 * over HTTP, writes them under the download directory and stores the new path through
 * AttachmentDao. Deletion runs the other way: deleteAttachmentsAsync hands ids to
 * DeleteAttachmentsTask, which removes the rows and then calls deleteAttachmentFiles to remove the
 * files.
 */
package unnamed;

import com.tencent.pb.common.imgcache.AsyncTask;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.dao.MsgItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class AttachmentManager {
    protected static AttachmentManager instance = null;

    /**
     * Second stage of a lookup: it returns the attachment with a local file path and downloads
     * only when the database has none. queryAndDownload stores its inputs in fields for
     * deliverResult, so one instance serves one execution.
     */
    static class DownloadAttachmentTask extends AsyncTask {
        private MsgItem msgItem;
        private Attachment attachment;
        private final AttachmentCallback callback;

        @Override
        public Object doInBackground(Object[] params)
        { return queryAndDownload(params); }

        @Override
        public void onPostExecute(Object value)
        { deliverResult((Attachment) value); }

        public DownloadAttachmentTask(AttachmentCallback callback) {
            this.callback = callback;
        }

        /**
         * params[0] is the MsgItem, which may be null; the msgid is then logged as 0. params[1] is
         * the Attachment. Returns null when there is no attachment, no URL, no body or no target
         * path; otherwise it returns the passed-in attachment with its path set.
         */
        protected Attachment queryAndDownload(Object... params) {
            this.msgItem = (MsgItem) params[0];
            this.attachment = (Attachment) params[1];
            if (this.attachment == null) {
                return null;
            }
            // Re-reads the row by id so that a file saved by an earlier download is reused without
            // network access.
            Attachment attachment = AttachmentDao.getAttachmentById(this.attachment.getId());
            if (!StringUtils.isEmpty(attachment.getFilePath())) {
                this.attachment.setFilePath(attachment.getFilePath());
                return this.attachment;
            }
            String url = this.attachment.getDownUrl();
            if (StringUtils.isEmpty(url)) {
                return null;
            }
            byte[] dataArray = fetchBytes(url);
            if (dataArray == null) {
                Log.w("pbOwnMsgData", "download attach null, url=" + url);
                return null;
            }
            // The directory depends on the byte count, and the file name on the URL and the
            // current time.
            String filePath = AttachmentManager.buildAttachmentFilePath(dataArray.length, url);
            if (filePath == null) {
                Log.w("pbOwnMsgData", "getDownloadAttachFilePath failed, attach size=" + dataArray.length + ", url=" + url);
                return null;
            }
            if (!saveBytesToFile(dataArray, filePath)) {
                Log.w("pbOwnMsgData", "saveAttachToFile to path:" + filePath + ", failed,attach size=" + dataArray.length + ", url=" + url);
            }
            // The path is stored both in the database and on the object, so later lookups take the
            // early return above.
            boolean updateResult = AttachmentDao.updateFilePath(this.attachment.getId(), filePath);
            this.attachment.setFilePath(filePath);
            long msgId = this.msgItem == null ? 0 : this.msgItem.getId();
            Log.d("pbOwnMsgData", "queryAndDownloadAttach: id=" + this.attachment.getId() + ", msgid=" + msgId + ", url=" + url + ", path=" + filePath
                    + ",updateResult=" + updateResult);
            return this.attachment;
        }

        /**
         * The callback receives the fields captured in queryAndDownload rather than result; a null
         * result is only logged.
         */
        protected void deliverResult(Attachment result) {
            if (result == null) {
                Log.w("pbOwnMsgData", "waring attach onPostExecute callback null");
            }
            if (this.callback != null) {
                this.callback.onAttachmentReady(this.msgItem, this.attachment);
            }
        }

        /**
         * Returns the body only for HTTP 200. A missing pooled client, any other status or any
         * Throwable yields null.
         */
        private byte[] fetchBytes(String url) {
            HttpUtil httpUtil = null;
            try {
                httpUtil = HttpUtilPool.getInstance().acquireHttpUtil(url);
                if (httpUtil == null) {
                    return null;
                }
                httpUtil.open();
                if (200 != httpUtil.getResposeCode()) {
                    return null;
                }
                return httpUtil.getResponse();
            } catch (Throwable th) {
                Log.w("pbOwnMsgData", th);
                return null;
            } finally {
                // Runs on every exit path, so the pooled client is always handed back to
                // HttpUtilPool.
                HttpUtilPool.getInstance().releaseHttpUtil(httpUtil);
            }
        }

        private boolean saveBytesToFile(byte[] data, String savePath) {
            try {
                return FileUtil.writeSDFile(new File(savePath), data, false);
            } catch (Exception e) {
                Log.w("pbOwnMsgData", e);
                return false;
            }
        }
    }

    /**
     * First stage of downloadAttachment: it looks up the record named by the message's attachment
     * id string and returns null for a null message or an invalid id.
     */
    static class LoadAttachmentTask extends AsyncTask {
        private MsgItem msgItem;
        private final AttachmentCallback callback;

        @Override
        public Object doInBackground(Object[] params)
        { return queryAttachment(params); }

        @Override
        public void onPostExecute(Object value)
        { deliverResult((Attachment) value); }

        public LoadAttachmentTask(AttachmentCallback callback) {
            this.callback = callback;
        }

        protected Attachment queryAttachment(Object... params) {
            this.msgItem = (MsgItem) params[0];
            if (this.msgItem == null) {
                return null;
            }
            if (!AttachmentDao.isValidId(this.msgItem.getAttachmentID())) {
                return null;
            }
            return AttachmentDao.getAttachmentByStringId(this.msgItem.getAttachmentID());
        }

        /**
         * There are three outcomes. A missing record is reported as null. A record without a file
         * path is passed to a download task that uses the same callback. A record with a path is
         * reported at once.
         */
        protected void deliverResult(Attachment result) {
            if (result == null) {
                if (this.callback != null) {
                    this.callback.onAttachmentReady(this.msgItem, null);
                }
            } else if (StringUtils.isEmpty(result.getFilePath())) {
                // not downloaded yet: fetch it before handing it over
                new DownloadAttachmentTask(this.callback).executeOnExecutor(ThreadPool.downloadExecutor, new Object[]{this.msgItem, result});
            } else if (this.callback != null) {
                this.callback.onAttachmentReady(this.msgItem, result);
            }
        }
    }

    public interface AttachmentCallback {
        void onAttachmentReady(MsgItem msgItem, Attachment attachment);
    }

    /**
     * The method lock and the inner block use the same class monitor, so only one instance is ever
     * created.
     */
    public static synchronized AttachmentManager getInstance() {
        AttachmentManager attachmentManager;
        synchronized (AttachmentManager.class) {
            if (instance == null) {
                instance = new AttachmentManager();
            }
            attachmentManager = instance;
        }
        return attachmentManager;
    }

    public static String getDownloadDir(int fileSize) {
        return FileUtil.getRootSubDirPath(fileSize, "attachment/download");
    }

    public static String getUploadDir(int fileSize) {
        return FileUtil.getRootSubDirPath(fileSize, "attachment/upload");
    }

    public long saveAttachment(String path, int type, int width, int height) {
        return AttachmentDao.createEmptyAttachment(path, type, width, height);
    }

    /**
     * newPath is passed to AttachmentDao.updateDownloadUrl; downloads record their local files
     * through updateFilePath instead.
     */
    public boolean updateAttachmentPath(long attachmentId, String newPath) {
        return AttachmentDao.updateDownloadUrl(attachmentId, newPath);
    }

    /**
     * A null or empty set does nothing. Otherwise the ids are copied into a new list, so later
     * changes to the caller's set do not reach the task.
     */
    public void deleteAttachmentsAsync(Set<String> ids) {
        if (ids != null && ids.size() != 0) {
            ThreadPool.deleteExecutor.execute(new DeleteAttachmentsTask(this, new ArrayList<>(ids)));
        }
    }

    /**
     * Called by DeleteAttachmentsTask after the rows have been deleted; null entries and paths
     * with no file are skipped.
     */
    final void deleteAttachmentFiles(Set<String> filePaths) {
        if (filePaths == null) {
            return;
        }
        for (String filePath : filePaths) {
            if (filePath != null && FileUtil.isFileExist(filePath)) {
                FileUtil.deleteFile(filePath);
            }
        }
    }

    public void downloadAttachment(MsgItem msgItem, AttachmentCallback callback) {
        new LoadAttachmentTask(callback).executeOnExecutor(ThreadPool.queryExecutor, new Object[]{msgItem});
    }

    /**
     * Example: for a directory d without a trailing slash, the result is d + "/" + MD5 hex of the
     * UTF-8 URL + "_" + current milliseconds, so repeated downloads of one URL get distinct names.
     * A null directory gives null.
     */
    public static String buildAttachmentFilePath(int fileLength, String url) {
        String result = getDownloadDir(fileLength);
        if (result == null) {
            return null;
        }
        if (!result.endsWith("/")) {
            result = result + "/";
        }
        try {
            result = result + Md5Util3.md5Hex(url.getBytes("utf-8"));
        } catch (Exception e) {
        }
        return (result + "_") + System.currentTimeMillis();
    }
}
