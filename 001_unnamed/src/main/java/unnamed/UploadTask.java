package unnamed;

/**
 * A file upload done by the push process (ForeStageProxy.sendLogReport): its result comes back as
 * topic_network_event 100005 with the request key "type,fileId,url" (CloudMessage.Body).
 */
public class UploadTask {

    private UploadTask() {
    }

    /** The parts of an upload result key; an empty url means the upload failed. */
    public static class RequestKey {
        public final int fileType;
        public final long fileId;
        public final String mUrl;

        public RequestKey(String key) {
            CloudMessage.Body body = new CloudMessage.Body(key);
            this.fileType = body.msgType;
            this.fileId = body.seq;
            this.mUrl = body.mUrl;
        }
    }
}
