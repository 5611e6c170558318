/*
 * Keeps non-deleted raw contacts except those under account_name 'primary.sim.account_name'. All
 * other behaviour is inherited from SIM_Base_ContactDaoV2.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class Samsung_C1116_ContactDaoV2 extends SIM_Base_ContactDaoV2 {

    public Samsung_C1116_ContactDaoV2(Context context) {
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
