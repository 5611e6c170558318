package com.tencent.qqpim.sdk.sync.contact;

import android.content.Context;

public class SYSContactDaoV2 extends SYSContactDao {
    public SYSContactDaoV2(Context context) {
        super(context);
    }
}
