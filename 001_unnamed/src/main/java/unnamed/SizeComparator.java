/*
 * Orders camera sizes by width alone, so sizes of equal width compare as equal whatever their
 * heights.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

class SizeComparator implements Comparator<Camera.Size> {
    final CameraCaptureRender owner;
    SizeComparator(CameraCaptureRender paramCameraCaptureRender){
        owner = paramCameraCaptureRender;
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        return compareSizes(lhs, rhs);
    }

    public int compareSizes(Camera.Size size, Camera.Size size2) {
        int compareResult = 0;
        // Example: 640x480 against 320x240 gives 1, and 640x480 against 640x360 gives 0.
        if(size.width != size2.width){
            if(size.width > size2.width){
                compareResult = 1;
            } else {
                compareResult = -1;
            }
        }
        return compareResult;
    }
}
