package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class SamSung_GT_S7898I_ContactDaoV2 extends SIM_Base_ContactDaoV2 {
    public SamSung_GT_S7898I_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Identical to the SamSung_Base_SIM_ContactDaoV2 filter, but changing one does not change the
     * other.
     */
    protected String getQueryFilterStringAdapter() {
        return "deleted = 0 AND (account_name is null or (account_name <> 'primary.sim.account_name'))";
    }
}
