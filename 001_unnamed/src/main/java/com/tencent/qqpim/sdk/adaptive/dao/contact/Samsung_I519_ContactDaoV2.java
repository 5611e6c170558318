/*
 * Overrides the inherited filter to read non-deleted raw contacts outside both
 * 'primary.sim.account_name' and 'primary.sim2.account_name'. The space ending the first clause
 * separates it from the following AND.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class Samsung_I519_ContactDaoV2 extends SIM_Base_ContactDaoV2 {

    public Samsung_I519_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected String getQueryFilterStringAdapter() {
        StringBuilder queryFilter = new StringBuilder();
        queryFilter.append("deleted = 0");
        queryFilter.append(" AND account_name <> 'primary.sim.account_name' "); 
        queryFilter.append("AND account_name <> 'primary.sim2.account_name'");
        return queryFilter.toString();
    }

}
