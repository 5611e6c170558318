/*
 * Base ImageView that shows its drawable through a mask bitmap supplied by a subclass. The
 * drawable is painted into an offscreen layer and the mask is composited over it with DST_IN, so
 * the image keeps only the alpha the mask allows. The mask is built lazily on first draw and
 * rebuilt once recycled. When maskDisabled is set or no mask is produced, plain ImageView drawing
 * is used.
 */
package com.tencent.wecall.setting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.pb.common.util.Log;

public abstract class MaskedImage extends ImageView {
    private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    protected boolean maskDisabled;
    private Bitmap maskBitmap;
    private Paint maskPaint;

    protected abstract Bitmap createMaskBitmap();

    public MaskedImage(Context context) {
        super(context);
        initScaleType(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType(context);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType(context);
    }

    private void initScaleType(Context context) {
        // FIT_CENTER affects only the unmasked path, because the masked path draws the drawable
        // itself.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            maskBitmap = createMaskBitmap();
        }

        if (maskDisabled || maskBitmap == null) {
            super.onDraw(canvas);
            return;
        }

        Drawable dr = getDrawable();
        if (dr == null) {
            return;
        }

        try {
            int width = getWidth();
            int height = getHeight();

            // The offscreen layer limits DST_IN to the drawable's pixels. Without it, the mask
            // would also cut into whatever was drawn behind this view.
            int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            // Bounds are forced to the full view, which stretches the drawable. The mask is drawn
            // unscaled at 0,0, so its size should match the view.
            dr.setBounds(0, 0, width, height);
            dr.draw(canvas);

            if (maskPaint == null) {
                maskPaint = new Paint();
                maskPaint.setFilterBitmap(false);
                maskPaint.setXfermode(maskXfermode);
            }
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

            canvas.restoreToCount(layer);
        } catch (Exception e) {
            Log.w("MaskedImage", e.toString());
        }
    }
}
