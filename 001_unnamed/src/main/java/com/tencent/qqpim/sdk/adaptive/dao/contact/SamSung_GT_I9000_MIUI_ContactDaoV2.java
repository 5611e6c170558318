/*
 * Keeps non-deleted raw contacts whose account_name is null or is neither 'USIM' nor 'SIM', and
 * feeds that clause to the base id queries.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class SamSung_GT_I9000_MIUI_ContactDaoV2 extends SIM_Base_ContactDaoV2 {
    public SamSung_GT_I9000_MIUI_ContactDaoV2(Context context) {
        super(context);
    }

    protected String getQueryFilterStringAdapter() {
        return "deleted = 0 AND (account_name is null or (account_name <> 'USIM' AND account_name <> 'SIM'))";
    }
}
