/*
 * Produces display names for stock group titles based on the default locale's language. For zh,
 * Friends, Family, Coworkers, ICE and My Contacts are replaced by localized names. For en, only
 * Coworkers and ICE are reworded; titles in any other case come back unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

/**
 * Samsung SCH-I939 group dao
 */
public class Samsung_SCH_I939_Yuanban2_11_05_GroupDaoV2 extends SysContactGroupDaoV2 {
    public Samsung_SCH_I939_Yuanban2_11_05_GroupDaoV2(Context context) {
        super(context);
    }

    @Override
    public String getDefaultGroupNames(String groupTitle) {

        // Unmatched titles, including null, are returned exactly as received.
        String groupnameResult = groupTitle;
        // Only the language part of the default locale is used, so every zh region maps the same
        // way.
        String language = Locale.getDefault().getLanguage();

        if (language != null) {
            if ("zh".equals(language.toLowerCase())) {
                if ("Friends".equals(groupTitle)) {
                    groupnameResult = "\u597d\u53cb";
                } else if ("Family".equals(groupTitle)) {
                    groupnameResult = "\u5bb6\u4eba";
                } else if ("Coworkers".equals(groupTitle)) {
                    groupnameResult = "\u540c\u4e8b";
                } else if ("ICE".equals(groupTitle)) {
                    groupnameResult = "ICE-\u7d27\u6025\u8054\u7cfb\u4eba";
                } else if ("My Contacts".equals(groupTitle)) {
                    groupnameResult = "\u6211\u7684\u8054\u7cfb\u4eba";
                }
            } else if ("en".equals(language.toLowerCase())) {
                // Example: under en, ICE returns ICE-emergency contacts, while Family is returned
                // as Family.
                if ("Coworkers".equals(groupTitle)) {
                    groupnameResult = "Co-workers";
                } else if ("ICE".equals(groupTitle)) {
                    groupnameResult = "ICE-emergency contacts";
                }
            }
        }

        return groupnameResult;
    }
}
