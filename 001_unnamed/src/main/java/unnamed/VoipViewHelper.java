/*
 * Two independent static utilities. One mirrors an Android view hierarchy as a tree of VoIP view
 * wrappers, recursing into every ViewGroup child. The other averages a YUV frame's colour: it
 * converts each pixel with integer coefficients scaled by 1024, clamps each channel, shifts it
 * back by 10 bits and divides the channel sums by the pixel count.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.wecall.voip.view.VoipViewGroupWrapper;
import com.tencent.wecall.voip.view.VoipViewWrapper;

public class VoipViewHelper
{
  /**
   * Returns null only for a null view. A ViewGroup becomes a group wrapper holding its children's
   * wrappers in child index order; any other view becomes a plain wrapper.
   */
  public static VoipViewWrapper wrapVoipView(View paramView)
  {
    if (paramView == null) {
      return null;
    }
    if ((paramView instanceof ViewGroup))
    {
      VoipViewGroupWrapper localVoipViewGroupWrapper = new VoipViewGroupWrapper(paramView);
      ViewGroup localViewGroup = (ViewGroup)paramView;
      int j = localViewGroup.getChildCount();
      for (int i = 0; i != j; i++)
      {
        VoipViewWrapper localVoipViewWrapper = wrapVoipView(localViewGroup.getChildAt(i));
        // Skips children whose wrapping returned null, which happens only for null entries from
        // getChildAt.
        if (localVoipViewWrapper != null) {
          localVoipViewGroupWrapper.addChildVoipView(localVoipViewWrapper);
        }
      }
      return localVoipViewGroupWrapper;
    }
    return new VoipViewWrapper(paramView);
  }
  
  // Average RGB of a semi-planar YUV420 frame (Y plane, then interleaved V/U), in 10-bit fixed point
  public static float[] computeYuvAverageColor(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    int i = paramInt1 * paramInt2;
    float f2 = 0.0F;
    float f3 = 0.0F;
    float f4 = 0.0F;
    int j = 0;
    for (int k = 0; k < paramInt2; k++)
    {
      // Rows k and k+1 (k even) share one chroma row of paramInt1 bytes that starts after the
      // width*height Y plane, so for even sizes the buffer needs width*height*3/2 bytes.
      int i1 = i + (k >> 1) * paramInt1;
      int m = 0;
      int n = 0;
      for (int i2 = 0; i2 < paramInt1; i2++)
      {
        // Luma below 16 is floored at 0. For example, Y=235 with neutral chroma 128 gives 219*1192
        // = 261048, and >>10 yields 254 for every channel.
        int i3 = (paramArrayOfByte[j] & 0xFF) - 16;
        if (i3 < 0) {
          i3 = 0;
        }
        // A new chroma byte pair is read only on even columns, so each pair serves two horizontal
        // pixels.
        if ((i2 & 0x1) == 0)
        {
          int i7 = i1 + 1;
          n = (paramArrayOfByte[i1] & 0xFF) - 128;
          m = (paramArrayOfByte[i7] & 0xFF) - 128;
          i1 = i7 + 1;
        }
        int i6 = i3 * 1192;
        int i11 = i6 + n * 1634;
        int i12 = i6 - n * 833 - m * 400;
        int i13 = i6 + m * 2066;
        // Clamping to 262143 keeps each channel within 0..255 after the >>10 shift. For example,
        // Y=255 and first chroma byte 255 give 284888+207518 = 492406, which is clamped so that
        // channel adds 255.
        if (i11 < 0) {
          i11 = 0;
        } else if (i11 > 262143) {
          i11 = 262143;
        }
        if (i12 < 0) {
          i12 = 0;
        } else if (i12 > 262143) {
          i12 = 262143;
        }
        if (i13 < 0) {
          i13 = 0;
        } else if (i13 > 262143) {
          i13 = 262143;
        }
        f2 += (i11 >> 10);
        j++;
        f3 += (i13 >> 10);
        f4 += (i12 >> 10);
      }
    }
    // The result holds the sums of the first-chroma term, the mixed term and the second-chroma
    // term, each divided by width*height; a zero size gives NaN values.
    return new float[] { f2 / i, f4 / i, f3 / i };
  }
}
