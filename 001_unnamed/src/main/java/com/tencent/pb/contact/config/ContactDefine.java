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
    /** The size a business card is loaded at for the full-screen photo preview. */
    public static final int listItemHeight = ITEM_SIZE_LARGE;

    /**
     * Side of a contact photo as stored: the large one is shown full size, the small one (the
     * "132" file beside it) in lists.
     */
    public static final int PHOTO_LARGE_SIZE = ITEM_SIZE_LARGE;
    public static final int PHOTO_SMALL_SIZE = 132;
    public static final int HEAD_PHOTO_SIZE_LARGE = PHOTO_LARGE_SIZE;
    public static final int HEAD_PHOTO_SIZE_SMALL = PHOTO_SMALL_SIZE;

    public static final class ContactDataHolder implements Serializable {
        /**
         * Fixed serial version; change it if the fields change incompatibly.
         */
        private static final long serialVersionUID = 1L;
        public Integer mRawID = Integer.valueOf(0);
        public String mPhone = null;
    }
}
