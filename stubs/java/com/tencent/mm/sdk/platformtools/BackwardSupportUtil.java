/*
 * Stand-in for the messenger SDK's small helpers (the WeChat open SDK can't be had).
 */
package com.tencent.mm.sdk.platformtools;

import android.content.Context;

public final class BackwardSupportUtil {
    private BackwardSupportUtil() {
    }

    public static final class BitmapFactory {
        private BitmapFactory() {
        }

        /** Pixels for a size in dp on this screen, rounded to the nearest pixel. */
        public static int fromDPToPix(Context context, float dp) {
            float density = context.getResources().getDisplayMetrics().density;
            return Math.round(dp * density);
        }
    }
}
