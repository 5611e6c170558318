/*
 * Pairs the single-value account_name exclusion, used by the base id queries, with a fixed account
 * name and type on each batch insert.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class SamSung_I9305I_ContactDaoV2 extends SIM_Base_ContactDaoV2 {
    public SamSung_I9305I_ContactDaoV2(Context context) {
        super(context);
    }

    protected String getQueryFilterStringAdapter() {
        return "deleted = 0 AND (account_name is null or (account_name <> 'primary.sim.account_name'))";
    }

    /**
     * The same builder comes back with both columns set to one value.
     */
    public Builder insertBatchIdsDefault(Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "vnd.sec.contact.phone").withValue(RawContacts.ACCOUNT_TYPE, "vnd.sec.contact.phone");
    }
}
