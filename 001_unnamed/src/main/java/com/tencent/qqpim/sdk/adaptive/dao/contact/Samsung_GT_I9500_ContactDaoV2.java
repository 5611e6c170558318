/*
 * Replaces the inherited filter so that only non-deleted raw contacts outside the accounts named
 * 'primary.sim.account_name' and 'SIM0' are read. A NULL account_name also fails the <> checks.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class Samsung_GT_I9500_ContactDaoV2 extends SIM_Base_ContactDaoV2 {

    public Samsung_GT_I9500_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected String getQueryFilterStringAdapter() {
        StringBuilder queryFilter = new StringBuilder();
        queryFilter.append("deleted = 0");
        queryFilter.append(" AND account_name <> 'primary.sim.account_name' ");
        queryFilter.append("AND account_name <> 'SIM0'");
        return queryFilter.toString();
    }

}
