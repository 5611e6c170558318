/*
 * Adds nothing of its own, so the parent's single-value exclusion clause and queries apply as they
 * are.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class SamSung_N9008V_ContactDaoV2 extends SamSung_Base_SIM_ContactDaoV2 {
    public SamSung_N9008V_ContactDaoV2(Context context) {
        super(context);
    }
}
