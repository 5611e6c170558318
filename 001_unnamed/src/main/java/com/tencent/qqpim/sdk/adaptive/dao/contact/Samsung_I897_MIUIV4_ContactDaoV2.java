/*
 * Narrows the inherited query to non-deleted raw contacts whose account_name is NULL or is neither
 * SIM nor USIM. The null branch keeps rows that have no account name.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class Samsung_I897_MIUIV4_ContactDaoV2 extends SIM_Base_ContactDaoV2 {

    /**
     * 构造函数
     */
    public Samsung_I897_MIUIV4_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected String getQueryFilterStringAdapter() {
        StringBuilder queryFilter = new StringBuilder();
        queryFilter.append("deleted = 0 and (account_name is null or " + "(account_name<>'SIM' and account_name<>'USIM'))");
        return queryFilter.toString();
    }

}
