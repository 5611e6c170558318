/*
 * Pairs a PbType with a start time; isWithinWindow accepts times 0 to 300000 past it.
 */
package unnamed;

import com.tencent.pb.intercept.common.InterceptDefine.PbType;

public class ThrottleState {
    public PbType type = PbType.ENone;

    public long date = 0;

    public boolean isWithinWindow(long now) {
        return now >= date && now - date <= 300 * 1000;
    }
}
