/*
 * Sends a report as command 191, carrying a PageRecord with a name, kind, size, limit, flags,
 * header and chunks, on a route the caller gives. The reply is parsed into an ObjectHelperV2, and
 * cancel removes this request from the shared scene queue.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class VoiceReportRequest extends NetSceneRequest {
    public VoiceReportRequest(String name, int kind, long size, int limit, int flags, int routeId, CsProto.Index header, CsProto.Chunk4... chunks) {
        CsProto.PageRecord pageRecord = new CsProto.PageRecord();
        pageRecord.name = name;
        pageRecord.kind = kind;
        pageRecord.size = size;
        pageRecord.limit = limit;
        pageRecord.header = header;
        // The varargs array is stored as given; a call with no chunks stores an empty array.
        pageRecord.chunks = chunks;
        pageRecord.flags = flags;
        setRouteId(routeId);
        setRetryCount(3);
        setRequest(191, pageRecord);
    }

    @Override
    protected Object parseResponse(int cmd, byte[] data) {
        // Null data returns null without parsing. Any parse failure also returns null; because
        // Throwable is caught, this includes Errors, and the message is logged first.
        if (data != null) {
            try {
                return CsProto.ObjectHelperV2.parseFrom(data);
            } catch (Throwable e) {
                Log.d("MicroMsg.Voip", e.getMessage());
                return null;
            }
        }
        return null;
    }

    public void cancel() {
        NetSceneQueue.getInstance().cancel(this);
    }

    @Override
    public int getType() {
        return 210;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_V_CSVoiceClientSceneReportReq";
    }
}
