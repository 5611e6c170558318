/*
 * Offers two independent helpers: one mirrors a View hierarchy as a tree of wrappers, the other
 * reduces an NV21 frame to its average red, green and blue; neither keeps state.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.wecall.voip.view.VoipViewGroupWrapper;
import com.tencent.wecall.voip.view.VoipViewWrapper;

/**
 * Helper class containing util functions to manipulate View and Voip*View hierarchy
 * 
 */
public class VoipViewUtil {

	/**
	 * Note: 此方法会同步递归遍历整个View树, 务必注意性能
	 * 
	 * @param view	root node of the view hierarchy
	 * @return		null if view is null, otherwise wrapper of the view hierarchy
	 */
	public static VoipViewWrapper wrapViewTree(View view) {
		if (view == null) {
			return null;
		}
		// Children are wrapped depth first in index order; a non-group View becomes a leaf
		// wrapper.
		if (view instanceof ViewGroup) {
			VoipViewGroupWrapper wrapper = new VoipViewGroupWrapper(view);
			ViewGroup vg = (ViewGroup) view;
			int childCount = vg.getChildCount();
			for (int i = 0; i != childCount; ++i) {
				View child = vg.getChildAt(i);
				VoipViewWrapper childWrapper = wrapViewTree(child);
				if (childWrapper != null) {
					wrapper.addChildVoipView(childWrapper);
				}
			}
			return wrapper;
		} else {
			return new VoipViewWrapper(view);
		}
	}

    /**
     * Computes the average RGB color of an NV21 frame.
     */
    public static float[] convertYuvToRgbAverage(byte[] yuv, int width, int height) {
        // Expects width*height luma bytes followed by interleaved V,U pairs, which is
        // width*height*3/2 bytes for even sizes; a zero width or height makes every average NaN.
        final int frameSize = width * height;
        float r = 0.0f;
        float g = 0.0f;
        float b = 0.0f;
        int yp = 0;
        for (int j = 0; j < height; j++) {
            // Pixel rows 2k and 2k+1 share chroma row k.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y1 = (0xff & ((int) yuv[yp])) - 16;
                if (y1 < 0) {
                    y1 = 0;
                }
                // Each V,U pair covers two neighbouring pixels, so a new pair is read only on even
                // columns.
                if ((i & 1) == 0) {
                    v = (0xff & yuv[uvp++]) - 128;
                    u = (0xff & yuv[uvp++]) - 128;
                }

                // The coefficients are scaled by 1024, which the >> 10 shift below removes.
                int y1192 = 1192 * y1;
                int r1 = (y1192 + 1634 * v);
                int g1 = (y1192 - 833 * v - 400 * u);
                int b1 = (y1192 + 2066 * u);

                // Clamping to 262143 keeps each shifted channel in 0..255, since 262143 >> 10 is
                // 255.
                r1 = (r1 < 0) ? 0 : ((r1 > 262143) ? 262143 : r1);
                g1 = (g1 < 0) ? 0 : ((g1 > 262143) ? 262143 : g1);
                b1 = (b1 < 0) ? 0 : ((b1 > 262143) ? 262143 : b1);

                r += r1 >> 10;
                b += b1 >> 10;
                g += g1 >> 10;
            }
        }
        float[] colors = new float[3];
        colors[0] = r / frameSize;
        colors[1] = g / frameSize;
        colors[2] = b / frameSize;
        return colors;
    }

}
