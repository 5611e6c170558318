package com.tencent.pb.contact.config;

import java.io.Serializable;

public final class ContactDefine$ContactDataHolder implements Serializable {
    /**
     * Fixed serial version; change it if the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;
    public Integer mRawID = Integer.valueOf(0);
    public String mPhone = null;
}
