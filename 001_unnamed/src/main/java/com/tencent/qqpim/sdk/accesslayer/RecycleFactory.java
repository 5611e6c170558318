/*
 * Builds a new RecycleProcessor from the given name on each call; the context argument is not
 * passed on.
 */
package com.tencent.qqpim.sdk.accesslayer;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.IRecycleProcessor;
import com.tencent.qqpim.sdk.apps.recycle.RecycleProcessor;

/**
 * 回收数据
 */
public class RecycleFactory {
    public static IRecycleProcessor getRecycelProcessor(Context context, String name) {
        return new RecycleProcessor(name);
    }
}
