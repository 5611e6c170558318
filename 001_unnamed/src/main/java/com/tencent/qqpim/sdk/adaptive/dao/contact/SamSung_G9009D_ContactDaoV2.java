/*
 * Uses the two-value account_name exclusion clause for the inherited id queries. Every raw contact
 * built in a batch insert is stamped with one fixed account name and type.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class SamSung_G9009D_ContactDaoV2 extends SIM_Base_ContactDaoV2 {
    public SamSung_G9009D_ContactDaoV2(Context context) {
        super(context);
    }

    protected String getQueryFilterStringAdapter() {
        return "deleted = 0 AND (account_name is null or (account_name <> 'primary.sim.account_name' AND account_name <> 'primary.sim2.account_name' ))";
    }

    /**
     * Sets the account name and type to one value, then returns the same builder for chaining.
     */
    public Builder insertBatchIdsDefault(Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "vnd.sec.contact.phone").withValue(RawContacts.ACCOUNT_TYPE, "vnd.sec.contact.phone");
    }
}
