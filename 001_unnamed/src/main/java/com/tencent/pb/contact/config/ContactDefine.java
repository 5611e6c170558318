package com.tencent.pb.contact.config;

import unnamed.DisplayUtil;
import unnamed.PhoneBookUtils;

public class ContactDefine {
    /**
     * Resolved to pixels once, when the class first loads, using PhoneBookUtils.context.
     */
    public static final int ITEM_SIZE_SMALL = DisplayUtil.dpToPx(PhoneBookUtils.context, 120.0f);
    public static final int ITEM_SIZE_LARGE = DisplayUtil.dpToPx(PhoneBookUtils.context, 460.0f);
}
