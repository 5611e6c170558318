package com.tencent.tmsecure.module.aresengine;

/**
 * Stand-in for the TMS SDK's call record: the call type (as in CallLog.Calls: 1 incoming,
 * 2 outgoing, 3 missed), when (date, ms) and how long (duration, s).
 */
public class CallLogEntity extends TelephonyEntity {
    private static final long serialVersionUID = 1L;

    public int type;
    public long date;
    public long duration;

    public CallLogEntity() {
    }

    public CallLogEntity(CallLogEntity other) {
        super(other);
        if (other != null) {
            this.type = other.type;
            this.date = other.date;
            this.duration = other.duration;
        }
    }
}
