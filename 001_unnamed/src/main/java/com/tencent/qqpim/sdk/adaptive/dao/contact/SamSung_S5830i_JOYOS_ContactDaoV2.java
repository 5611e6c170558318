/*
 * Overrides name cleanup so that spaces are stripped from the value at index 2 of a vCard line.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class SamSung_S5830i_JOYOS_ContactDaoV2 extends SYSContactDaoV2 {
    public SamSung_S5830i_JOYOS_ContactDaoV2(Context context) {
        super(context);
    }

    public String nameDeleteSpace(VCardLine vCardLine) {
        String str = "";
        // A null line leaves the empty string, which passes through the loop and is returned as
        // empty. A null value from get(2) is returned as is.
        if (vCardLine != null) {
            str = vCardLine.get(2);
        }
        if (str == null) {
            return str;
        }
        char[] chars = str.toCharArray();
        if (chars == null) {
            return str;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Only ASCII spaces and ideographic spaces (U+3000) are dropped, so 'a b' becomes 'ab'
        // while tabs stay.
        for (char c : chars) {
            if (c != ' ' && c != '\u3000') {
                stringBuffer.append(c);
            }
        }
        return stringBuffer.toString();
    }
}
