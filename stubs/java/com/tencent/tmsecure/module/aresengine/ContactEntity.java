package com.tencent.tmsecure.module.aresengine;

/**
 * Stand-in for the TMS SDK's filter-list contact: a number with a name and whether calls and
 * messages from it get through (enableFor... false = blocked on a black list).
 */
public class ContactEntity extends TelephonyEntity {
    private static final long serialVersionUID = 1L;

    public boolean enableForCalling;
    public boolean enableForSMS;

    public ContactEntity() {
    }

    public ContactEntity(ContactEntity other) {
        super(other);
        if (other != null) {
            this.enableForCalling = other.enableForCalling;
            this.enableForSMS = other.enableForSMS;
        }
    }
}
