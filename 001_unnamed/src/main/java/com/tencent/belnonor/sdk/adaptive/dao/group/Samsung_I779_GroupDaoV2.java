/*
 * Stamps one fixed string as both the account name and the account type on the ContentValues it is
 * given. It also swaps three "System Group:" titles for localized names, whatever the device
 * locale.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class Samsung_I779_GroupDaoV2 extends SysContactGroupDaoV2 {

    public Samsung_I779_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    public void addGroupDrfault(ContentValues result) {
        result.put("account_name", "vnd.sec.contact.phone");
        result.put("account_type", "vnd.sec.contact.phone");
    }

    @Override
    public String getDefaultGroupNames(String groupTitle) {
        // Matches are exact and case-sensitive; any other title, including null, is returned
        // unchanged.
        if ("System Group: Friends".equals(groupTitle)) {
            groupTitle = "\u670b\u53cb";
        } else if ("System Group: Family".equals(groupTitle)) {
            groupTitle = "\u5bb6\u4eba";
        }
        else if ("System Group: Coworkers".equals(groupTitle)) {
        	groupTitle = "\u5de5\u4f5c";
        }
        return groupTitle;
    }
}
