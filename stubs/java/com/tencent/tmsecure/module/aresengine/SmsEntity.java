package com.tencent.tmsecure.module.aresengine;

/**
 * Stand-in for the TMS SDK's message record: when (date, ms), SMS or MMS (protocolType 0/1),
 * the text, and the box type (as in the sms provider: 1 inbox, 2 sent...).
 */
public class SmsEntity extends TelephonyEntity {
    private static final long serialVersionUID = 1L;

    public long date;
    public int protocolType;
    public String body;
    public int type;

    public SmsEntity() {
    }

    public SmsEntity(SmsEntity other) {
        super(other);
        if (other != null) {
            this.date = other.date;
            this.protocolType = other.protocolType;
            this.body = other.body;
            this.type = other.type;
        }
    }
}
