/*
 * Group DAO variant whose only change is to name mapping: the titles "Starred in Android" and "My
 * Contacts" become null, and every other name passes through unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class MI_2_QCQ79_GroupDaoV2 extends SysContactGroupDaoV2 {
    public MI_2_QCQ79_GroupDaoV2( Context ctx ) {
        super( ctx );
    }

    @Override
    public String getDefaultGroupNames(String groupName) {// 默认名称的转换
        // Matching is exact and case-sensitive, so a null groupName matches neither title and
        // comes back as null.
        if ( "Starred in Android".equals( groupName ) ) {
            return null;
        } else if ( "My Contacts".equals( groupName ) ) {
            return null;
        }
        return groupName;
    }
}
