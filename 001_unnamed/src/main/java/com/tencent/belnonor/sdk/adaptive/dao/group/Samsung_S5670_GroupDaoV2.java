/*
 * Takes the account name and type from the inherited accountInfo when both are non-empty, and
 * otherwise falls back to one fixed string for both. Either way it marks the group visible.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

/*
 * Adapted for Samsung S5670
 */
public class Samsung_S5670_GroupDaoV2 extends SysContactGroupDaoV2 {
    public Samsung_S5670_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    public void addGroupDrfault(ContentValues result) {
        // An empty string counts as missing, just like null, and triggers the fallback pair.
        if (accountInfo != null
                && accountInfo.accountName != null
                && accountInfo.accountName.length() > 0
                && accountInfo.accountType != null && accountInfo.accountType.length() > 0) {
            result.put("account_name", accountInfo.accountName);
            result.put("account_type", accountInfo.accountType);
        } else {
            result.put("account_name", "vnd.sec.contact.phone");
            result.put("account_type", "vnd.sec.contact.phone");
        }

        // This sits outside the branch, so both paths set group_visible to the String "1".
        result.put("group_visible", "1");
    }
}
