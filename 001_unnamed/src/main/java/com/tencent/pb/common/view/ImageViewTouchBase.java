/*
 * An abstract ImageView that draws its bitmap through two matrices: a base matrix that fits and
 * centers the bitmap (with its rotation) in the view, and a supplementary matrix that holds the
 * user's zoom and pan. The matrix on screen is the base followed by the supplementary one. Each
 * layout records the view size, runs any pending task once, and refits the base matrix. Zooming
 * scales the supplementary matrix about a point, capped at maxScale, and then recenters. The back
 * key resets the zoom to 1. Replacing the bitmap passes the previous one to the recycler, if one
 * is set.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import unnamed.BitmapRecycler;
import unnamed.RecyclableBitmap;

public abstract class ImageViewTouchBase extends ImageView {

    /**
     * Rebuilt by fitBitmapToView on each layout that has a bitmap, so it always matches the
     * current view size.
     */
    protected Matrix baseMatrix = new Matrix();

    /**
     * getScale reports the scale of this matrix, not the combined on-screen scale.
     */
    protected Matrix suppMatrix = new Matrix();

    /**
     * getImageViewMatrix returns this same instance on every call, so each call overwrites the
     * result the previous caller received.
     */
    private final Matrix displayMatrix = new Matrix();

    private final float[] matrixValues = new float[9];

    protected final RecyclableBitmap displayHolder = new RecyclableBitmap(null);

    int viewWidth = -1;

    int viewHeight = -1;

    protected Handler mHandler = new Handler();

    /**
     * Runs at the next layout, once the view size is known, and is then cleared.
     */
    private Runnable pendingRunnable = null;

    float maxScale;

    private BitmapRecycler recycler;

    public ImageViewTouchBase(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    @Override
    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        viewWidth = (paramInt3 - paramInt1);
        viewHeight = (paramInt4 - paramInt2);
        Runnable localRunnable = pendingRunnable;
        if (null != localRunnable) {
            // The field is cleared before the task runs, so a task that queues another runnable
            // keeps it for the next layout.
            pendingRunnable = null;
            localRunnable.run();
        }
        if (displayHolder.getBitmap() != null) {
            fitBitmapToView(displayHolder, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = false;
        // Only the first back press is consumed on key down, leaving onKeyUp to decide whether it
        // resets the zoom.
        if ((KeyEvent.KEYCODE_BACK == paramInt) && (0 == paramKeyEvent.getRepeatCount())) {
            bool = true;
        } else {
            bool = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return bool;
    }

    @Override
    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = false;
        if ((KeyEvent.KEYCODE_BACK == paramInt) && (getScale() > 1.0F)) {
            zoomToCenter(1.0F);
            bool = true;
        } else {
            bool = super.onKeyUp(paramInt, paramKeyEvent);
        }
        return bool;
    }

    @Override
    public void setImageBitmap(Bitmap paramBitmap) {
        setBitmapInternal(paramBitmap, 0);
    }

    private void setBitmapInternal(Bitmap paramBitmap, int paramInt) {
        super.setImageBitmap(paramBitmap);
        Drawable localDrawable = getDrawable();
        if (null != localDrawable) {
            localDrawable.setDither(true);
        }
        Bitmap localBitmap = displayHolder.getBitmap();
        displayHolder.setBitmap(paramBitmap);
        displayHolder.setRotation(paramInt);
        // The old bitmap is recycled only if a different bitmap replaced it, so setting the same
        // bitmap again keeps the one still on screen.
        if (localBitmap != null && localBitmap != paramBitmap && recycler != null) {
            recycler.recycle(localBitmap);
        }
    }

    /**
     * On each requested axis, an image smaller than the view is centered; otherwise an edge gap is
     * closed. For example, an image 400 high in an 800 view with its top at 100 gives f4 = (800 -
     * 400) / 2 - 100 = 100, which moves the top to 200.
     */
    public void center(boolean paramBoolean1, boolean paramBoolean2) {
        if (displayHolder.getBitmap() != null) {
            Matrix localMatrix = getImageViewMatrix();
            RectF localRectF = new RectF(0.0F, 0.0F, displayHolder.getBitmap().getWidth(), displayHolder.getBitmap().getHeight());
            localMatrix.mapRect(localRectF);
            float f1 = localRectF.height();
            float f2 = localRectF.width();
            float f3 = 0.0F;
            float f4 = 0.0F;
            int i;
            int j;
            if (paramBoolean2) {
                i = getHeight();
                if (f1 < i) {
                    f4 = (i - f1) / 2.0F - localRectF.top;
                } else if (localRectF.top > 0.0F) {
                    f4 = -localRectF.top;
                } else if (localRectF.bottom < i) {
                    f4 = getHeight() - localRectF.bottom;
                }
            }
            if (paramBoolean1) {
                j = getWidth();
                if (f2 < j) {
                    f3 = (j - f2) / 2.0F - localRectF.left;
                } else if (localRectF.left > 0.0F) {
                    f3 = -localRectF.left;
                } else if (localRectF.right < j) {
                    f3 = j - localRectF.right;
                }
            }
            panBy(f3, f4);
            setImageMatrix(getImageViewMatrix());
        }
    }

    private void init() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    protected float getMatrixValue(Matrix paramMatrix, int paramInt) {
        paramMatrix.getValues(matrixValues);
        return matrixValues[paramInt];
    }

    protected float getMatrixScale(Matrix paramMatrix) {
        // Index 0 holds the x scale only while the matrix has no rotation or skew; this class
        // applies only scales and translations to suppMatrix.
        return getMatrixValue(paramMatrix, 0);
    }

    public float getScale() {
        return getMatrixScale(suppMatrix);
    }

    private void fitBitmapToView(RecyclableBitmap paramRecyclableBitmap, Matrix paramMatrix) {
        float f1 = getWidth();
        float f2 = getHeight();
        float f3 = paramRecyclableBitmap.getWidth();
        float f4 = paramRecyclableBitmap.getHeight();
        paramMatrix.reset();
        float f5 = 3.0F;
        // The fit scale is the smaller axis ratio, with each ratio capped at 3. A 100x200 bitmap
        // in a 600x800 view gets ratios of 6 and 4, both capped to 3, so it is offset by (150,
        // 100).
        float f6 = Math.min(Math.min(f1 / f3, f5), Math.min(f2 / f4, f5));
        paramMatrix.postConcat(paramRecyclableBitmap.getRotateMatrix());
        paramMatrix.postScale(f6, f6);
        paramMatrix.postTranslate((f1 - f3 * f6) / 2.0F, (f2 - f4 * f6) / 2.0F);
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    protected void zoomTo(float paramFloat1, float paramFloat2, float paramFloat3) {
        float f = getScale();
        if (paramFloat1 > maxScale) {
            paramFloat1 = maxScale;
        }
        // postScale multiplies the existing scale, so the target is divided by the current scale.
        // Going from 2 to 1 applies a factor of 0.5.
        paramFloat1 /= f;
        suppMatrix.postScale(paramFloat1, paramFloat1, paramFloat2, paramFloat3);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    protected void zoomToCenter(float paramFloat) {
        zoomTo(paramFloat, getWidth() / 2.0F, getHeight() / 2.0F);
    }

    /**
     * Only the matrix changes here; callers must call setImageMatrix, as center does.
     */
    protected void panBy(float paramFloat1, float paramFloat2) {
        suppMatrix.postTranslate(paramFloat1, paramFloat2);
    }

}
