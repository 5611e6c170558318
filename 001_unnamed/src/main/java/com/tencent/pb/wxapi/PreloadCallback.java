/*
 * Image-load callback for share icon preloads that only logs the cached URL and ignores the
 * drawable.
 */
package com.tencent.pb.wxapi;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.Log;

import unnamed.ImageLoadCallback;

final class PreloadCallback implements ImageLoadCallback {

    public void onCallBack(Object url, BitmapDrawable drawable) {
        Log.d("ShareEngine", "preloadIcon cached url: ", url);
    }
}
