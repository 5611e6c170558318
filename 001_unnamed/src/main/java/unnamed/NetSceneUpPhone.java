/*
 * Packs timestamp, flags, langCode, cap and the items records into a SyncRequest, registers it
 * under command 177 at priority 1, and decodes replies as UpPhoneResponse.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * 上传手机好友
 *
 */
public class NetSceneUpPhone extends NetSceneRequest {
    public NetSceneUpPhone(long timestamp, int flags, int langCode,
            int cap, PhoneUploadItem[] items) {

        // All fields are set before setRequest is called, so the registered request carries them.
        SyncRequest req = new SyncRequest();
        req.timestamp = timestamp;
        req.count = langCode;
        req.flags = flags;
        req.type = cap;
        req.records = items;

        setPriority(1);

        try {
            setRequest(177, req);
        } catch (Exception e) {
            Log.w(TAG, "constructor", e.getMessage());
        }

    }

    @Override
    public int getType() {
        return 302;
    }

    @Override
    protected Object parseResponse(int cmd, byte[] data) {
        UpPhoneResponse resp = null;
        // Parsing is skipped for null data. A parse exception is logged and null is returned.
        if (data != null) {
            try {
                resp = UpPhoneResponse.parseFrom(data);
            } catch (Exception e) {
                Log.w(TAG,
                        "parse respData SCUpPhoneResp exception:"
                                + e.getMessage());
            }
        }
        return resp;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_V_CSUpPhoneReq";
    }

}
