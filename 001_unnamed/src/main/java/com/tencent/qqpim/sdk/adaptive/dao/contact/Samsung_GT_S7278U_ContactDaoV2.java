/*
 * Filters by account_type rather than account_name. Non-deleted raw contacts pass if their type is
 * NULL or is neither vnd.sec.contact.sim nor vnd.sec.contact.sim2. The explicit null test keeps
 * typeless rows that a bare <> would reject.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class Samsung_GT_S7278U_ContactDaoV2 extends SIM_Base_ContactDaoV2 {

    public Samsung_GT_S7278U_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected String getQueryFilterStringAdapter() {
        StringBuilder queryFilter = new StringBuilder();
        queryFilter.append("deleted = 0");
        queryFilter.append(" AND (account_type is null or (account_type <> 'vnd.sec.contact.sim'" + " AND account_type <> " + "'vnd.sec.contact.sim2'"
                + "))");
        return queryFilter.toString();
    }

}
