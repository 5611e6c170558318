/*
 * Narrows the base query filter to non-deleted raw contacts whose account name is not the primary
 * SIM account name; rows with a null account name fail the <> test and drop out too.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class Samsung_SM_G9008V_ContactDaoV2 extends SIM_Base_ContactDaoV2 {
    public Samsung_SM_G9008V_ContactDaoV2(Context context) {
        super(context);
    }


    @Override
    protected String getQueryFilterStringAdapter() {
        return RawContacts.DELETED + " = 0" + " AND "
                + RawContacts.ACCOUNT_NAME + " <> '"
                + "primary.sim.account_name" + "' ";
    }
}
