package com.tencent.pb.contact.config;

import java.io.Serializable;

import unnamed.DensityUtil;
import com.tencent.pb.common.util.PhoneBookUtils;

public class ContactDefine {
    /**
     * Resolved to pixels once, when the class first loads, using PhoneBookUtils.APPLICATION_CONTEXT.
     */
    public static final int ITEM_SIZE_SMALL = DensityUtil.dpToPx(PhoneBookUtils.APPLICATION_CONTEXT, 120.0f);
    public static final int ITEM_SIZE_LARGE = DensityUtil.dpToPx(PhoneBookUtils.APPLICATION_CONTEXT, 460.0f);

    public static final class ContactDataHolder implements Serializable {
        /**
         * Fixed serial version; change it if the fields change incompatibly.
         */
        private static final long serialVersionUID = 1L;
        public Integer mRawID = Integer.valueOf(0);
        public String mPhone = null;
    }
}
