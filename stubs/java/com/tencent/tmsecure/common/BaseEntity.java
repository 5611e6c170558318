package com.tencent.tmsecure.common;

import java.io.Serializable;

/**
 * Stand-in for the base of the Tencent Mobile Secure (TMS) SDK's data records (outside code the
 * app extends: qqpimsecure.model.MmsEntity and the aresengine entities). A serializable record.
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
