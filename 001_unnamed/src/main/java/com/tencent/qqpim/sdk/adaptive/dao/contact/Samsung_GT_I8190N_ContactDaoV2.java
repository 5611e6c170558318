/*
 * Narrows the inherited contact filter to non-deleted rows not under 'primary.sim.account_name'.
 * Rows with a NULL account_name also fail the <> test and are excluded.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class Samsung_GT_I8190N_ContactDaoV2 extends SIM_Base_ContactDaoV2 {

    public Samsung_GT_I8190N_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected String getQueryFilterStringAdapter() {
        StringBuilder queryFilter = new StringBuilder();
        queryFilter.append("deleted = 0");
        queryFilter.append(" AND account_name <> 'primary.sim.account_name' ");
        return queryFilter.toString();
    }

}
