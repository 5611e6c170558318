package com.tencent.tmsecure.module.aresengine;

import com.tencent.tmsecure.common.BaseEntity;

/**
 * Stand-in for the TMS SDK's base of a phone record (contact, message, call): its row id, the
 * other party's number and name.
 */
public class TelephonyEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public int id;
    public String phonenum;
    public String name;

    public TelephonyEntity() {
    }

    public TelephonyEntity(TelephonyEntity other) {
        if (other != null) {
            this.id = other.id;
            this.phonenum = other.phonenum;
            this.name = other.name;
        }
    }
}
