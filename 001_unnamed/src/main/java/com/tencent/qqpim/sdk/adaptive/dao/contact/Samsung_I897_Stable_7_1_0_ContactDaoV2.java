/*
 * Sets both account_name and account_type to null on the given builder for inserted contacts and
 * returns it for chaining. All other behaviour is inherited from SYSContactDaoV2.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

/**
 * 添加联系人时不指定账户名和账户类型
 */
public class Samsung_I897_Stable_7_1_0_ContactDaoV2 extends SYSContactDaoV2 {

    public Samsung_I897_Stable_7_1_0_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue("account_name", null).withValue(
                "account_type", null);
    }

}
