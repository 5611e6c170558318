/*
 * Builds and sends a CsProto.OnlineNoticeReq with command 235 and decodes the OnlineNoticeResp
 * reply; no sequence key is set.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

public class NetSceneOnlineNotice extends NetSceneRequest {
	/**
	 * There is no try block here, so an exception from send reaches the caller.
	 */
	public NetSceneOnlineNotice(int count, String title, String data, int flags) {
		Log.d("MicroMsg.Voip", TAG, "calleeUuid: ", count, " calleeName: ", title);
		CsProto.OnlineNoticeReq req = new CsProto.OnlineNoticeReq();
		req.count = count;
		req.title = title;
        req.flags = flags;

        // data is sent as bytes in the platform default charset; null or empty data leaves the
        // field unset.
        if (!TextUtils.isEmpty(data)) {
            req.data = data.getBytes();
        }
		send(235, req);
	}

	@Override
	protected Object parseResponse(int id, byte[] buf) {
		Log.d("MicroMsg.Voip", TAG, "data2Resp");
		CsProto.OnlineNoticeResp resp = null;
		if (buf != null) {
			try {
				resp = CsProto.OnlineNoticeResp.parseFrom(buf);
			} catch (Exception e) {
				Log.w(TAG, "data2Resp", e);
			}
		}
		return resp;
	}

	@Override
	public String toString() {
		Object resp = getResponse();
		return (resp == null) ? "no resp data" : resp.toString();
	}

	@Override
	public int getType() {
		return 703;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSOnlineNoticeReq";
	}
}
