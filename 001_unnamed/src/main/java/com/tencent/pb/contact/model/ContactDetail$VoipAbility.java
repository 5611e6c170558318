package com.tencent.pb.contact.model;

import java.io.Serializable;

import unnamed.PhoneUtil;

public class ContactDetail$VoipAbility implements Serializable {

    public ContactDetail$VoipAbility() {

    }

    public ContactDetail$VoipAbility(String path) {
        mPhone = path;
    }

    private static final long serialVersionUID = 1L;
    public String mPhone;
    public int mUuid;
    public long mFlag;

    @Override
    public boolean equals(Object o) {
        // Two abilities are equal when their phones match after stripSpecialPrefix. An ability
        // with a null mPhone equals nothing, not even itself.
        if (o == null || mPhone == null || !(o instanceof ContactDetail$VoipAbility)) {
            return false;
        } else {
            ContactDetail$VoipAbility v = (ContactDetail$VoipAbility) o;
            String path = PhoneUtil.stripSpecialPrefix(mPhone);
            String path2 = v.mPhone == null ? "" : PhoneUtil.stripSpecialPrefix(v.mPhone);
            return path.equals(path2);
        }
    }

    // 固定哈希值，相等性由equals按号码判断
    @Override
    public int hashCode() {
        return 333;
    }
}
