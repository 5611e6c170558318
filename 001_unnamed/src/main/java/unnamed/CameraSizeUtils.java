/*
 * Picks a camera preview or picture size for the current screen. The public getters copy each
 * Camera.Size into a Point array, and a private finder returns the index of the best entry, which
 * is then mapped back to the original list. The finder snaps the requested aspect ratio to 1.33 or
 * 1.77 and keeps only sizes within 0.02 of it. Among those it picks the height closest to the
 * screen's shorter side, as read through getDisplaySize. If no size passes the ratio test, it
 * falls back to the closest height regardless of ratio, and clamp is a standalone integer bounding
 * helper.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.Display;

import com.tencent.pb.common.util.Log;

import java.util.List;

public class CameraSizeUtils {

    /**
     * Fills and returns the caller's own outSize, so one Point can be reused across calls; with a
     * null activity it reports a fixed 320x240 without touching any display.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static Point getDisplaySize(Activity activity, Point outSize) {
        if (activity == null) {
            outSize.set(320, 240);
            return outSize;
        }

        Display display = activity.getWindowManager().getDefaultDisplay();

        // Uses getSize only when hasSizeApi is true; otherwise it reads width and height through
        // the older Display getters.
        if (hasSizeApi()) {
            display.getSize(outSize);  // API 13 method
        } else {
            outSize.set(display.getWidth(), display.getHeight());
        }

        return outSize;
    }

    /**
     * True from ICE_CREAM_SANDWICH on, judged by Build.VERSION.SDK_INT.
     */
    public static boolean hasSizeApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Returns null for a null or empty list, or when the finder yields -1; otherwise it returns
     * the list element at the chosen index, so the result is one of the caller's own Camera.Size
     * objects.
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }

        // Points keep list order, so an index into mSizes is also an index into sizes; x holds
        // width and y holds height.
        Point[] mSizes = new Point[sizes.size()];
        int i = 0;
        for (Camera.Size size : sizes) {
            mSizes[i] = new Point(size.width, size.height);
            Log.d("CameraUtils","[getOptimalPreviewSize] support preview size, width = " + size.width + ", height = " + size.height);
            i ++;
        }
        int index = findOptimalPreviewIndex(activity, mSizes, targetRatio);
        return index != -1 ? sizes.get(index) : null;
    }

    /**
     * Returns the index of the best preview size, or -1 only when mSizes is null or empty, because
     * the fallback pass accepts any size.
     */
    private static int findOptimalPreviewIndex(Activity activity, Point[] mSizes, double targetRatio) {
        final double ASPECT_TOLERANCE = 0.02;
        Log.d("CameraUtils", "[getOptimalPreviewSize] + BEGIN, targetRatio = " + targetRatio);
        // Snaps the target to the nearer of 1.33 and 1.77. For example, 1.6 is 0.27 from 1.33 and
        // 0.17 from 1.77, so it becomes 1.77; an exact tie also goes to 1.77 because the test is
        // strict.
        if (Math.abs(targetRatio - 1.33D) < Math.abs(targetRatio - 1.77D)) {
            targetRatio = 1.33D;
        } else {
            targetRatio = 1.77D;
        }
        Log.d("CameraUtils", "[getOptimalPreviewSize] reset targetRatio = " + targetRatio + ", ASPECT_TOLERANCE = " + ASPECT_TOLERANCE);
        if (mSizes == null) {
            return -1;
        }
        // targetHeight is the screen's shorter side, so a 1080x1920 display gives 1080 in either
        // orientation.
        Point screenSize = getDisplaySize(activity, new Point());
        Log.d("CameraUtils", "screen size = " + screenSize);
        int targetHeight = Math.min(screenSize.x, screenSize.y);
        Log.d("CameraUtils", "targetHeight = " + targetHeight);

        int optimalSizeIndex = -1;
        double minDiff = Double.MAX_VALUE;
        for (int i = 0; i < mSizes.length; i++) {
            Log.i("CameraUtils", "i = " + i);
            Point size = mSizes[i];
            Log.d("CameraUtils", "size = " + size);
            // Width over height: 1280x720 gives about 1.778, within 0.02 of 1.77, while 1280x960
            // gives 1.333 and is rejected against 1.77.
            double ratio = ((double) size.x) / (double) size.y;
            Log.d("CameraUtils", "ratio = " + ratio);
            if (Math.abs(ratio-targetRatio) > ASPECT_TOLERANCE) {
                Log.d("CameraUtils", "over ASPECT_TOLERANCE");
            } else {
                Log.i("CameraUtils", "under ASPECT_TOLERANCE");
                // Strict less-than keeps the earliest of equally close sizes; with targetHeight
                // 1080, a 1920x1080 entry (diff 0) beats a 1280x720 one (diff 360).
                if (Math.abs(size.y - targetHeight) < minDiff) {
                    Log.d("CameraUtils", "optimalSizeIndex = " + i);
                    optimalSizeIndex = i;
                    minDiff = Math.abs(size.y - targetHeight);
                    Log.d("CameraUtils", "minDiff = " + minDiff);
                }
            }
        }

        // Reached only when no size matched the ratio; this pass ignores ratio and picks purely by
        // height distance, so any non-empty array gets an index here.
        if (optimalSizeIndex == -1) {
            Log.w("CameraUtils", "No preview size match the aspect ratio");
            minDiff = Double.MAX_VALUE;
            for (int i = 0; i < mSizes.length; i++) {
                Point size = mSizes[i];
                if (Math.abs(size.y - targetHeight) < minDiff) {
                    optimalSizeIndex = i;
                    minDiff = Math.abs(size.y - targetHeight);
                }
            }
        }

        Log.d("CameraUtils", "[getOptimalPreviewSize] + END, optimalSizeIndex = " + optimalSizeIndex);
        return optimalSizeIndex;
    }

    /**
     * Same flow as getOptimalPreviewSize but for picture sizes; an empty list leaves the finder at
     * -1 and yields null.
     */
    public static Camera.Size getOptimalPictureSize(Activity activity, List<Camera.Size> sizes, double targetRatio) {
        Point[] mPictureSizes = new Point[sizes.size()];
        int i = 0;
        for (Camera.Size size : sizes) {
            mPictureSizes[i] = new Point(size.width, size.height);
            Log.d("CameraUtils","[getOptimalPictureSize] support picture size, width = " + size.width + ", height = " + size.height);
            i ++;
        }
        int index = findOptimalPictureIndex(activity, mPictureSizes, targetRatio);
        return (index != -1) ? sizes.get(index) : null;
    }

    /**
     * Same selection as findOptimalPreviewIndex, except that the height target is capped at 2000.
     */
    private static int findOptimalPictureIndex(Activity activity, Point[] mSizes, double targetRatio) {
        final double ASPECT_TOLERANCE = 0.02;
        Log.d("CameraUtils", "[getOptimalPictureSize] + BEGIN, targetRatio = " + targetRatio);
        if (Math.abs(targetRatio - 1.33D) < Math.abs(targetRatio - 1.77D)) {
            targetRatio = 1.33D;
        } else {
            targetRatio = 1.77D;
        }
        Log.d("CameraUtils", "[getOptimalPictureSize] reset targetRatio = " + targetRatio + ", ASPECT_TOLERANCE = " + ASPECT_TOLERANCE);
        if (mSizes == null) {
            return -1;
        }
        Point screenSize = getDisplaySize(activity, new Point());
        Log.d("CameraUtils", "screen size = " + screenSize);
        int targetHeight = Math.min(screenSize.x, screenSize.y);
        Log.d("CameraUtils", "targetHeight = " + targetHeight);
        // For example, a 2160x3840 screen gives a shorter side of 2160, which is reduced to 2000,
        // so picture sizes near 2000 pixels high are preferred.
        if (targetHeight > 2000) {
            targetHeight = 2000;
        }
        int optimalSizeIndex = -1;
        double minDiff = Double.MAX_VALUE;
        for (int i = 0; i < mSizes.length; i++) {
            Log.i("CameraUtils", "i = " + i);
            Point size = mSizes[i];
            Log.d("CameraUtils", "size = " + size);
            double ratio = ((double) size.x) / (double) size.y;
            Log.d("CameraUtils", "ratio = " + ratio);
            if (Math.abs(ratio-targetRatio) > ASPECT_TOLERANCE) {
                Log.d("CameraUtils", "over ASPECT_TOLERANCE");
            } else {
                Log.i("CameraUtils", "under ASPECT_TOLERANCE");
                if (Math.abs(size.y - targetHeight) < minDiff) {
                    Log.d("CameraUtils", "optimalSizeIndex = " + i);
                    optimalSizeIndex = i;
                    minDiff = Math.abs(size.y - targetHeight);
                    Log.d("CameraUtils", "minDiff = " + minDiff);
                }
            }
        }
        if (optimalSizeIndex == -1) {
            Log.w("CameraUtils", "No preview size match the aspect ratio");
            minDiff = Double.MAX_VALUE;
            for (int i = 0; i < mSizes.length; i++) {
                Point size = mSizes[i];
                if (Math.abs(size.y - targetHeight) < minDiff) {
                    optimalSizeIndex = i;
                    minDiff = Math.abs(size.y - targetHeight);
                }
            }
        }
        Log.d("CameraUtils", "[getOptimalPictureSize] + END, optimalSizeIndex = " + optimalSizeIndex);
        return optimalSizeIndex;
    }


    /**
     * Bounds x to [min, max] by testing max first, so if min exceeds max, any x above max returns
     * max. For example, clamp(5, 0, 3) returns 3 and clamp(-1, 0, 3) returns 0.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        } else if (x < min) {
            return min;
        }
        return x;
    }
}
