/*
 * Keeps non-deleted raw contacts whose account_name is null or differs from one fixed value. The
 * N9008-series classes inherit this clause.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class SamSung_Base_SIM_ContactDaoV2 extends SIM_Base_ContactDaoV2 {
    public SamSung_Base_SIM_ContactDaoV2(Context context) {
        super(context);
    }

    protected String getQueryFilterStringAdapter() {
        return "deleted = 0 AND (account_name is null or (account_name <> 'primary.sim.account_name'))";
    }
}
