/*
 * Keeps non-deleted raw contacts whose account_name is null or differs from one fixed value. The
 * missing inner parentheses do not change the meaning.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class SamSung_I9508V_ContactDaoV2 extends SIM_Base_ContactDaoV2 {
    public SamSung_I9508V_ContactDaoV2(Context context) {
        super(context);
    }

    protected String getQueryFilterStringAdapter() {
        return "deleted = 0 AND (account_name is null or account_name <> 'primary.sim.account_name')";
    }

    /**
     * The account name and type get one fixed value, and the builder is returned for chaining.
     */
    public Builder insertBatchIdsDefault(Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "vnd.sec.contact.phone").withValue(RawContacts.ACCOUNT_TYPE, "vnd.sec.contact.phone");
    }
}
