/*
 * An SmsLog subclass that is built only by copying an existing SmsEntity through SmsLog.
 */
package com.tencent.pb.qqpimsecure.model;

import com.tencent.tmsecure.module.aresengine.SmsEntity;

public class SecureSms extends SmsLog {
    public SecureSms(SmsEntity old) {
        super(old);
    }

    public void fromPrivateSms(Object sms) {
    }

    public void toPrivateSms(Object sms) {
    }
}
