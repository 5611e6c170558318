/*
 * Subclass that adds no behavior of its own, inheriting everything from its parent and passing the
 * Context straight through.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class Samsung_I977_ContactDaoV2 extends Samsung_Base_ContactDaoV2 {
    public Samsung_I977_ContactDaoV2(Context context) {
        super(context);
    }
}
