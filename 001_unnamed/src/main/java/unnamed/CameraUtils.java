/*
 * Camera helpers: a sampled blank-frame test on preview bytes, a display size lookup, and the
 * choice of preview and picture sizes. The public size methods copy the Camera.Size list into
 * Points in list order, call a private finder, and map its index back into the same list. Each
 * finder snaps the ratio to 1.33 or 1.77, keeps the sizes within 0.02 of it, and picks the height
 * nearest the shorter display side. When no size matches the ratio, it falls back to the nearest
 * height over all sizes.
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

public class CameraUtils {

    /** How many first preview frames of an opened camera are checked (PreviewFrameCallback). */
    public static int frameCheckCount = 20;

    /**
     * -1: no data at all (the camera gives nothing), -2: a blank frame (every sampled luma byte
     * equal), 0: a picture.
     */
    public static int checkFrame(byte[] data) {
        if (data == null || data.length == 0) {
            return -1;
        }
        // The luma plane is the first two thirds of a YUV 4:2:0 preview frame.
        int lumaLength = data.length / 3 * 2;
        // Samples about 64 evenly spaced luma bytes; e.g. a 640x480 frame of 460800 bytes has
        // 307200 luma bytes and a step of 4800. The floor of 1 keeps the loop moving for frames
        // under 96 bytes, and an array of one or two bytes has no luma left to compare, so it
        // returns -2.
        int step = Math.max(1, lumaLength / 64);
        byte first = data[0];
        for (int i = step; i < lumaLength; i += step) {
            if (data[i] != first) {
                return 0;
            }
        }
        return -2;
    }

    @TargetApi(13)
    public static Point getDisplaySize(Activity activity, Point outSize) {
        // Without an activity the size falls back to 320x240. outSize is filled in place and
        // returned, so it must not be null.
        if (activity == null) {
            outSize.set(320, 240);
            return outSize;
        }

        Display display = activity.getWindowManager().getDefaultDisplay();

        // SDK 14 and above use getSize; older versions read the width and height getters.
        if (supportsGetSize()) {
            display.getSize(outSize);
        } else {
            outSize.set(display.getWidth(), display.getHeight());
        }

        return outSize;
    }

    public static boolean supportsGetSize() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> cameraPreviewSize, double targetRatio) {
        // A null or empty list returns null before any work is done.
        if (cameraPreviewSize == null || cameraPreviewSize.isEmpty()) {
            return null;
        }
        Point[] items = new Point[cameraPreviewSize.size()];
        int index = 0;
        for (Camera.Size size : cameraPreviewSize) {
            items[index] = new Point(size.width, size.height);
            Log.d("CameraUtils", "[getOptimalPreviewSize] support preview size, width = " + size.width + ", height = " + size.height);
            index++;
        }

        int optimalIndex = findOptimalPreviewIndex(activity, items, targetRatio);
        // The index is valid for the list because items was filled in the list's iteration order.
        Camera.Size optimalSize = optimalIndex == -1 ? null : cameraPreviewSize.get(optimalIndex);
        return optimalSize;
    }

    // 找到最合适的摄像头分辨率
    private static int findOptimalPreviewIndex(Activity activity, Point[] cameraPreviewSize, double targetRatio) {
        Log.d("CameraUtils", "[getOptimalPreviewSize] + BEGIN, targetRatio = " + targetRatio);

        // With 0.02, 1280x720 (1.778) fits 1.77 and 640x480 (1.333) fits 1.33, while 800x480
        // (1.667) fits neither.
        final double ASPECT_TOLERANCE = 0.02;

        // snap the requested ratio to 4:3 or 16:9, whichever is closer
        if (Math.abs(targetRatio - 1.33) < Math.abs(targetRatio - 1.77)) {
            targetRatio = 1.33;
        } else {
            targetRatio = 1.77;
        }
        Log.d("CameraUtils", "[getOptimalPreviewSize] reset targetRatio = " + targetRatio + ", ASPECT_TOLERANCE = " + ASPECT_TOLERANCE);


        if (cameraPreviewSize == null) {
            return -1;
        }

        int optimalSizeIndex = -1;
        double minDiff = Double.MAX_VALUE;

        Point display = getDisplaySize(activity, new Point());
        Log.d("CameraUtils", "screen size = " + display);
        // The shorter display side is compared with each size's y, the camera height. On a
        // 1080x1920 display, 1920x1080 (diff 0) beats 1280x720 (diff 360).
        int targetHeight = Math.min(display.x, display.y);
        Log.d("CameraUtils", "targetHeight = " + targetHeight);

        for (int i = 0; i < cameraPreviewSize.length; i++) {
            Log.i("CameraUtils", "i = " + i);
            Point size = cameraPreviewSize[i];
            Log.d("CameraUtils", "size = " + size);
            double ratio = (double) size.x / size.y;
            Log.d("CameraUtils", "ratio = " + ratio);
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                Log.d("CameraUtils", "over ASPECT_TOLERANCE");
                continue;
            }
            Log.i("CameraUtils", "under ASPECT_TOLERANCE");
            // Strict less-than keeps the earlier size when two heights are equally close.
            if (Math.abs(size.y - targetHeight) < minDiff) {
                Log.d("CameraUtils", "optimalSizeIndex = " + i);
                optimalSizeIndex = i;
                minDiff = Math.abs(size.y - targetHeight);
                Log.d("CameraUtils", "minDiff = " + minDiff);
            }
        }

        // This fallback ignores the ratio and picks some index for any non-empty array, so from
        // here on -1 remains only for an empty array.
        if (optimalSizeIndex == -1) {
            Log.w("CameraUtils", "No preview size match the aspect ratio");
            minDiff = Double.MAX_VALUE;
            for (int i = 0; i < cameraPreviewSize.length; i++) {
                Point size = cameraPreviewSize[i];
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
     * Returns high for values above the range and low for values below it; e.g. clampValue(150, 0,
     * 100) is 100 and clampValue(-5, 0, 100) is 0.
     */
    public static int clampValue(int val, int low, int high) {
        if (val > high) {
            return high;
        } else if (val < low) {
            return low;
        }

        return val;
    }

    public static Camera.Size getOptimalPictureSize(Activity activity, List<Camera.Size> cameraPictureSize, double targetRatio) {
        // An empty list gives an empty array, the finder returns -1, and the result is null.
        Point[] items = new Point[cameraPictureSize.size()];
        int index = 0;
        for (Camera.Size size : cameraPictureSize) {
            items[index] = new Point(size.width, size.height);
            Log.d("CameraUtils", "[getOptimalPictureSize] support picture size, width = " + size.width + ", height = " + size.height);
            index++;
        }

        int optimalIndex = findOptimalPictureIndex(activity, items, targetRatio);
        Camera.Size optimalSize = optimalIndex == -1 ? null : cameraPictureSize.get(optimalIndex);
        return optimalSize;
    }

    // 找到最合适的摄像头分辨率
    private static int findOptimalPictureIndex(Activity activity, Point[] cameraPictureSize, double targetRatio) {
        Log.d("CameraUtils", "[getOptimalPictureSize] + BEGIN, targetRatio = " + targetRatio);

        final double ASPECT_TOLERANCE = 0.02;

        // This is the same 4:3 or 16:9 snap as in the preview finder.
        if (Math.abs(targetRatio - 1.33) < Math.abs(targetRatio - 1.77)) {
            targetRatio = 1.33;
        } else {
            targetRatio = 1.77;
        }
        Log.d("CameraUtils", "[getOptimalPictureSize] reset targetRatio = " + targetRatio + ", ASPECT_TOLERANCE = " + ASPECT_TOLERANCE);


        if (cameraPictureSize == null) {
            return -1;
        }

        int optimalSizeIndex = -1;
        double minDiff = Double.MAX_VALUE;



        Point display = getDisplaySize(activity, new Point());
        Log.d("CameraUtils", "screen size = " + display);
        int targetHeight = Math.min(display.x, display.y);
        Log.d("CameraUtils", "targetHeight = " + targetHeight);

        // The target height is capped at 2000, so on a display whose shorter side is 2160, sizes
        // near 2000 high are preferred.
        if (targetHeight > 2000) {

            targetHeight = 2000;
        }

        for (int i = 0; i < cameraPictureSize.length; i++) {
            Log.i("CameraUtils", "i = " + i);
            Point size = cameraPictureSize[i];
            Log.d("CameraUtils", "size = " + size);
            double ratio = (double) size.x / size.y;
            Log.d("CameraUtils", "ratio = " + ratio);
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                Log.d("CameraUtils", "over ASPECT_TOLERANCE");
                continue;
            }
            Log.i("CameraUtils", "under ASPECT_TOLERANCE");
            // As in the preview finder, the closest height among ratio matches wins, the first one
            // wins on ties, and a ratio-free fallback follows below.
            if (Math.abs(size.y - targetHeight) < minDiff) {
                Log.d("CameraUtils", "optimalSizeIndex = " + i);
                optimalSizeIndex = i;
                minDiff = Math.abs(size.y - targetHeight);
                Log.d("CameraUtils", "minDiff = " + minDiff);
            }
        }

        if (optimalSizeIndex == -1) {
            Log.w("CameraUtils", "No preview size match the aspect ratio");
            minDiff = Double.MAX_VALUE;
            for (int i = 0; i < cameraPictureSize.length; i++) {
                Point size = cameraPictureSize[i];
                if (Math.abs(size.y - targetHeight) < minDiff) {
                    optimalSizeIndex = i;
                    minDiff = Math.abs(size.y - targetHeight);
                }
            }
        }

        Log.d("CameraUtils", "[getOptimalPictureSize] + END, optimalSizeIndex = " + optimalSizeIndex);
        return optimalSizeIndex;
    }
}
