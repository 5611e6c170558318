/*
 * Keeps non-deleted raw contacts whose account_name is null or matches neither fixed value.
 * Without the is-null test, SQL would drop rows with a null name.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class SamSung_Base_DoubleSIM_ContactDaoV2 extends SIM_Base_ContactDaoV2 {
    public SamSung_Base_DoubleSIM_ContactDaoV2(Context context) {
        super(context);
    }

    protected String getQueryFilterStringAdapter() {
        return "deleted = 0 AND (account_name is null or (account_name <> 'primary.sim.account_name' AND account_name <> 'primary.sim2.account_name' ))";
    }
}
