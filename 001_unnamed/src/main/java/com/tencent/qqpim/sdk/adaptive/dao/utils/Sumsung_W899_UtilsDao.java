/*
 * Replaces the inherited query projection with a fixed set of two columns.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

public class Sumsung_W899_UtilsDao extends AdaptiveUtilsDao {
    public Sumsung_W899_UtilsDao(Context context) {
        super(context);
    }

    @Override
    public String[] getProjection() {
        // Column order is name, then number, and a fresh array is built on every call.
        return new String[]{"name", "number"};
    }
}
