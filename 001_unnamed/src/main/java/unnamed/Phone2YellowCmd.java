/*
 * Turns a list of call log items into a SessionReport and sends it on channel 3 under body id 227.
 * Each item becomes a CallEntry holding its date, the dial characters of its phone and its call
 * type. Replies decode as Group, and a failed parse yields null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import unnamed.CsProtos.CallEntry;
import unnamed.CsProtos.Group;
import unnamed.CsProtos.SessionReport;

public class Phone2YellowCmd extends NetSceneRequest {
    public Phone2YellowCmd(List<CallLogItem> items, double startTime, double endTime, String redirectUrl, int dummyCount) {
        SessionReport report = new SessionReport();
        List<CallEntry> entries = new ArrayList<CallEntry>();
        for (CallLogItem item : items) {
            CallEntry entry = new CallEntry();
            entry.timestampNs = item.getDate();
            entry.title = CallNumberHelper.keepDialChars(item.getPhone());
            entry.callType = item.getType();
            entries.add(entry);
        }
        report.label = redirectUrl;
        // endTime goes into cpuTime and startTime into durationMs, as written here.
        report.cpuTime = endTime;
        report.durationMs = startTime;
        // toArray fills report.calls when that array is long enough; otherwise it allocates a new
        // array of the same type.
        report.calls = entries.toArray(report.calls);
        report.level = dummyCount;

        setChannel(3);
        setBody(227, report);
    }

    @Override
    public int getType() {
        return 702;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_Y_CS_Phone2YellowReq";
    }

    @Override
    protected Object parseResponse(int seq, byte[] packet) {
        try {
            return Group.parseFrom(packet);
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }
}
