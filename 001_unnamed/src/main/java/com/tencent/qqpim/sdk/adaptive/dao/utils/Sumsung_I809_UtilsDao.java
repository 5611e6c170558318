/*
 * Overrides one inherited query fragment for one device, supplying a not-equal comparison instead
 * of the inherited value.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * Sumsung_I809
 * 
 */
public class Sumsung_I809_UtilsDao extends AdaptiveUtilsDao {

    public Sumsung_I809_UtilsDao(Context context) {
        super(context);
    }

    @Override
    public String getMidle() {
        // SQL not-equal with one bind placeholder, padded with spaces on both sides.
        return " <> ? ";
    }
    
}
