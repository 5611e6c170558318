package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * Asks the server to generate an avatar from an uploaded face photo. The result itself arrives
 * later as notify message 58; the callback only hears whether the request was taken (url null when
 * it was refused).
 */
public class GenRequest extends NetSceneRequest {

    private final GenFaceRequest request = new GenFaceRequest();
    private UploadCallback callback;

    public GenRequest(int type, String url, int sex, int mode, long seq) {
        this.request.type = type;
        this.request.url = url;
        this.request.sex = sex;
        this.request.mode = mode;
        this.request.seq = seq;
    }

    public void submit(UploadCallback callback) {
        this.callback = callback;
        try {
            setPriority(3);
            sendRequest(217, this.request);
            NetSceneQueue.getInstance().add(this);
        } catch (Exception e) {
            Log.w(this.tag, "submit", e.getMessage());
            callback.onUploadResult(this.request.type, this.request.seq, 0, null);
        }
    }

    @Override
    public int getType() {
        return 405;
    }

    @Override
    protected Object parseResponse(int errCode, byte[] body) {
        if (this.callback != null) {
            this.callback.onUploadResult(this.request.type, this.request.seq, errCode, errCode == 0 ? this.request.url : null);
        }
        return null;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_CSAvatarFaceGenReq";
    }
}
