/*
 * Overrides the inherited method to supply this device's intent for opening the system contacts
 * list.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

public class ZTE_R750PLUS_UtilsDao extends AdaptiveUtilsDao {
    public ZTE_R750PLUS_UtilsDao(Context context) {
        super(context);
    }

    @Override
    public Intent getOpenSysContactIntent() {
        Intent intent = new Intent();
        // Only an action is set, with no component, data or flags, so Android picks whichever
        // activity declares a filter for it.
        intent.setAction("com.android.contacts.action.LIST_DEFAULT");
        return intent;
    }
}
