/*
 * Clears the account on batch-inserted raw contacts and sends the default add path to addOneByOne
 * with the same arguments.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.List;

public class SamSung_I6500U_ContactDaoV2 extends SYSContactDaoV2 {
    public SamSung_I6500U_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * The account name and type are both set to null on the builder, which is returned for
     * chaining.
     */
    public Builder insertBatchIdsDefault(Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, null).withValue(RawContacts.ACCOUNT_TYPE, null);
    }

    public boolean AddOneByOneDefault(List list, List list2, int[] results) {
        return addOneByOne(list, list2, results);
    }
}
