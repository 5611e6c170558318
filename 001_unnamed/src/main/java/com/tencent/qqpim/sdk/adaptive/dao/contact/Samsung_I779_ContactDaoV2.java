/*
 * Declares only a constructor, so every query comes unchanged from Samsung_Base_ContactDaoV2.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class Samsung_I779_ContactDaoV2 extends Samsung_Base_ContactDaoV2 {

    public Samsung_I779_ContactDaoV2(Context context) {
        super(context);
    }

}
