/*
 * Inherits all behaviour from Samsung_Base_ContactDaoV2 and declares only the Context-taking
 * constructor.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class Samsung_I8160_ContactDaoV2 extends Samsung_Base_ContactDaoV2 {
    
    public Samsung_I8160_ContactDaoV2(Context context) {
        super(context);
    }
    
}
