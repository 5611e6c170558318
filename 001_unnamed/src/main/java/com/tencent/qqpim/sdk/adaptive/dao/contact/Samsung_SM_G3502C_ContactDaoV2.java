/*
 * Narrows the base query filter to non-deleted raw contacts that have either no account name or
 * one matching neither primary SIM account name.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.provider.ContactsContract.RawContacts;

/**
 * G3502C 排除Sim卡通讯录
 */
public class Samsung_SM_G3502C_ContactDaoV2 extends SIM_Base_ContactDaoV2 {
    public Samsung_SM_G3502C_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected String getQueryFilterStringAdapter() {
        // The explicit is-null branch keeps contacts with no account, which the <> tests alone
        // would drop.
        return RawContacts.DELETED + " = 0" + " AND ("

                + RawContacts.ACCOUNT_NAME + " is null or "
                + "(" + RawContacts.ACCOUNT_NAME + " <> '"
                + "primary.sim.account_name" + "'"
                + " and " + RawContacts.ACCOUNT_NAME + " <> '"
                + "primary.sim2.account_name" + "'" + "))";
    }
}
