package unnamed;

import com.tencent.pb.intercept.common.InterceptDefine;

public class RecentInterceptGuard {
    public InterceptDefine.PbType interceptType = InterceptDefine.PbType.ENone;
    public long date = 0L;

    // true when the given time lies within five minutes after the stored date
    public boolean isRecent(final long date) {
        // 300000 ms is five minutes, inclusive at both ends. With a stored date of 1000, values
        // 1000 through 301000 pass; anything earlier never does.
        return date >= this.date && date - this.date <= 300000L;
    }
}
