/*
 * Keeps non-deleted raw contacts whose account_name is null or is neither 'vnd.sec.contact.sim'
 * nor 'vnd.sec.contact.sim2', for the base id queries.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class SamSung_SCH_I909_ContactDaoV2 extends SIM_Base_ContactDaoV2 {
    public SamSung_SCH_I909_ContactDaoV2(Context context) {
        super(context);
    }

    protected String getQueryFilterStringAdapter() {
        return "deleted = 0 AND (account_name is null or (account_name <> 'vnd.sec.contact.sim' AND account_name <> 'vnd.sec.contact.sim2'))";
    }
}
