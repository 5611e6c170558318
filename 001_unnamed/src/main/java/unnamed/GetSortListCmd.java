/*
 * Sends a byte payload and an int kind as a TypedBlob on channel 3 under body id 225, and decodes
 * each reply packet as a StackTrace.
 */
package unnamed;

import unnamed.CsProtos.StackTrace;
import unnamed.CsProtos.TypedBlob;

public class GetSortListCmd extends NetSceneRequest {

    public GetSortListCmd(byte[] data, int fromSort) {
        TypedBlob blob = new TypedBlob();
        blob.data = data;
        blob.kind = fromSort;
        setChannel(3);
        setBody(225, blob);
    }

    @Override
    public int getType() {
        return 700;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_Y_CS_GetSortListReq";
    }

    @Override
    protected Object parseResponse(int seq, byte[] packet) {
        try {
            return StackTrace.parseFrom(packet);

        } catch (Throwable e) {
            // Any parse failure, including an Error, comes back as null rather than an exception.
            return null;
        }
    }
}
