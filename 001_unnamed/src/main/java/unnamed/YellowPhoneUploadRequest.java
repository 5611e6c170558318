/*
 * Builds the server request that uploads call-log entries with a location, category label and
 * group id, and parses the reply as an EntityList, or null if it does not parse.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class YellowPhoneUploadRequest extends NetSceneRequest {

    public YellowPhoneUploadRequest(List<PbCallLogItem> callLogItems,
            double lat, double lng, String category, int groupId) {
        Geo request = new Geo();
        List<ChildMessage> items = new ArrayList<ChildMessage>();
        // Each entry keeps its date and type, and its phone is normalized before upload;
        // callLogItems must not be null.
        for (PbCallLogItem pi : callLogItems) {
            ChildMessage callLogItem = new ChildMessage();
            callLogItem.date = pi.getDate();
            callLogItem.phone = CallNumberHelper.getNormalizedNumber(pi.getPhone());
            callLogItem.type = pi.getType();
            items.add(callLogItem);
        }
        request.label = category;
        request.lng = lng;
        request.lat = lat;
        // toArray fills request.items if it is large enough, otherwise it returns a new array
        // sized to the list.
        request.items = items.toArray(request.items);
        request.count = groupId;

        setMode(3);
        setBody(227, request);
    }

    @Override
    public int getType() {
        return 702;
    }

    @Override
    protected Object parseResponse(int resultCode, byte[] payload) {
        try {
            return EntityList.parseFrom(payload);
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_Y_CS_Phone2YellowReq";
    }

}
