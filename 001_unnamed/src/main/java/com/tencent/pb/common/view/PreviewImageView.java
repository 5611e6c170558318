/*
 * An image view that shows one bitmap through its own matrix and lets the user drag it with one
 * finger and pinch-zoom it with two. setBitmap records the bitmap bounds and builds a
 * fit-to-display matrix, and once the view has first had a window-focus change it centers that
 * matrix and saves it as the point resetMatrix returns to. Each touch goes to the optional gesture
 * detector first and then, unless scaling is off, rebuilds imageMatrix from the copy taken at
 * touch down. The scale is then clamped to minScale..maxScale, the offset is kept in bounds, and
 * the matrix is pushed to the view.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.pb.common.util.Log;

public class PreviewImageView extends ImageView {
    /**
     * Bitmap size in its own pixels, or null after setBitmap(null); centering and fitting log and
     * do nothing while it is null.
     */
    private RectF bitmapRect = null;
    private Matrix imageMatrix = new Matrix();
    /**
     * Matrix captured by initMatrix, restored by resetMatrix; it stays identity until initMatrix
     * first runs.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * Copy of imageMatrix taken at the start of a drag or pinch; every move starts again from it,
     * so steps do not pile up.
     */
    private Matrix touchDownMatrix = new Matrix();
    private float minScale = 1.0F;
    private float maxScale = 3.0F;
    /**
     * 0 = no gesture, 1 = one-finger drag, 2 = pinch, as set in handleTouch.
     */
    private int touchMode = 0;
    private PointF touchDownPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the pinch began; the live spacing is divided by it to get the zoom
     * factor.
     */
    private float oldDistance = 1.0F;
    private boolean attached = false;
    /**
     * Scale at which the bitmap fits the display, set by zoomToFit and compared against in
     * hasZoomOut.
     */
    private float fitScale = 1.0F;
    /**
     * When true and the bitmap fits at a scale of 1 or more, zoomToFit enlarges it to fit;
     * otherwise a small bitmap starts unscaled.
     */
    private boolean fitInit = false;
    private GestureDetector gestureDetector = null;
    private boolean scaleDisabled = false;
    private DisplayMetrics displayMetrics;

    public PreviewImageView(final Context context) {
        this(context, null);
    }

    public PreviewImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Distance between the first two pointers; if reading the second pointer throws, it returns 0,
     * which callers treat as below their 10 px threshold.
     */
    private float spacing(final MotionEvent event) {
        float retSpace = 0.0F;

        try {
            final float x = event.getX(0) - event.getX(1);
            final float y = event.getY(0) - event.getY(1);
            retSpace = FloatMath.sqrt(x * x + y * y);
        } catch (Exception ignored) {
            ;
        }

        return retSpace;
    }

    /**
     * Any exception thrown while drawing the image is logged and that frame is skipped instead of
     * crashing.
     */
    protected void onDraw(final Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Log.e("PreviewImageView", "trying to use a recycled bitmap !");
        }

    }

    /**
     * Always returns true, even when scaling is disabled, so the view consumes every touch.
     */
    private boolean handleTouch(final View view, final MotionEvent event) {
        Log.d("PreviewImageView", "onTouch#");
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(event);
        }

        if (!this.scaleDisabled) {
            // Masking with 255 drops the pointer index; the codes are DOWN 0, UP 1, MOVE 2,
            // POINTER_DOWN 5 and POINTER_UP 6.
            switch (event.getAction() & 255) {
                case 0:
                    this.touchDownMatrix.set(this.imageMatrix);
                    this.touchDownPoint.set(event.getX(), event.getY());
                    this.touchMode = 1;
                    break;
                case 1:
                // Lifting any finger ends the gesture, so after a pinch the remaining finger does
                // not drag until a new touch down.
                case 6:
                    this.touchMode = 0;
                    break;
                default:
                    break;
                case 2:
                    if (this.touchMode == 1) {
                        this.imageMatrix.set(this.touchDownMatrix);
                        // The offset is the total movement since touch down, added to the
                        // touch-down matrix rather than to the last frame.
                        this.imageMatrix.postTranslate(event.getX() - this.touchDownPoint.x, event.getY() - this.touchDownPoint.y);
                    } else if (this.touchMode == 2) {
                        float tempDistance = this.spacing(event);
                        // Moves with the fingers 10 px or closer together are ignored, so a tiny
                        // spacing cannot give a wild ratio.
                        if (tempDistance > 10.0F) {
                            this.imageMatrix.set(this.touchDownMatrix);
                            // Ratio of the current spacing to the start spacing; for example,
                            // fingers that start 100 px apart and are now 150 px apart give 1.5.
                            tempDistance /= this.oldDistance;
                            // imageMatrix was just reset to the touch-down copy, so this is the
                            // scale at the start of the pinch. For example, with a start scale of
                            // 2, a max of 3 and a factor of 1.8, the result 3.6 is too large, so
                            // the factor becomes 3 / 2 = 1.5.
                            final float tempScale = this.getCurrentScale();
                            float temp = tempDistance * tempScale;
                            if (temp < this.minScale) {
                                tempDistance = this.minScale / tempScale;
                            } else if (temp > this.maxScale) {
                                tempDistance = this.maxScale / tempScale;
                            }

                            // Scales about the midpoint taken when the second finger landed, so
                            // that point stays under the fingers.
                            this.imageMatrix.postScale(tempDistance, tempDistance, this.midPoint.x, this.midPoint.y);
                        }
                    }
                    break;
                case 5:
                    // A pinch starts only if the fingers are more than 10 px apart; otherwise the
                    // mode stays as it was.
                    this.oldDistance = this.spacing(event);
                    if (this.oldDistance > 10.0F) {
                        this.touchDownMatrix.set(this.imageMatrix);
                        this.midPoint = this.midPoint(event);
                        this.touchMode = 2;
                    }
            }

            // checkBounds does nothing in mode 0, so after an up event the matrix is only applied
            // again.
            this.checkBounds();
            this.applyMatrix();
        }

        return true;
    }

    /**
     * Average of the first two pointer positions; if reading them throws, it returns (0, 0).
     */
    private PointF midPoint(final MotionEvent event) {
        PointF point = new PointF();

        try {
            final float x = event.getX(0) + event.getX(1);
            final float y = event.getY(0) + event.getY(1);
            point.set(x / 2.0F, y / 2.0F);
        } catch (Exception ignored) {
            ;
        }

        return point;
    }

    private void init() {
        // The display size, not the view size, is the target zoomToFit fits to.
        this.displayMetrics = this.getResources().getDisplayMetrics();
        // MATRIX scale type is needed for setImageMatrix to take effect.
        this.setScaleType(ScaleType.MATRIX);
    }

    /**
     * Runs initMatrix only once, on the first window-focus change, by which point the view has its
     * size.
     */
    private void onAttach() {
        Log.d("PreviewImageView", "onAttach#");
        if (!this.attached) {
            this.attached = true;
            this.initMatrix();
        }

    }

    private void fitAndApply() {
        this.zoomToFit();
        this.applyMatrix();
    }

    /**
     * centerInBounds reads getWidth and getHeight, so this is only meaningful after layout; the
     * centered result becomes the reset point.
     */
    private void initMatrix() {
        this.centerInBounds();
        this.savedMatrix.set(this.imageMatrix);
        this.applyMatrix();
    }

    private void checkBounds() {
        // Only during a drag or pinch; mode 0 leaves the matrix as it is.
        if (this.touchMode != 0) {
            this.clampScale();
            this.centerInBounds();
        }
    }

    // Centers the bitmap when it is smaller than the view, otherwise keeps its edges from leaving the view.
    private void centerInBounds() {
        if (this.bitmapRect == null) {
            Log.d("PreviewImageView", "checkTranslate#", "mBmpRect is null");
        } else {
            // values[0] is the X scale and values[2] and values[5] are the offsets; both
            // dimensions use values[0] because only uniform scaling is applied here.
            float[] values = new float[9];
            this.imageMatrix.getValues(values);
            float transX = values[2];
            float transY = values[5];
            float bmTempWidth = values[0] * this.bitmapRect.width();
            float bmTempHeight = values[0] * this.bitmapRect.height();
            int containerHeight = this.getHeight();
            int containerWidth = this.getWidth();
            float minX = 0.0F;
            float maxX = 0.0F;
            float deltaX = 0.0F;
            float deltaY = 0.0F;
            float tempWidth;
            // Example with a 1080 px wide view: a 540 px wide image gives 270 > 0, so deltaX = 270
            // - transX and the image is centered. A 2160 px image gives -540, so minX = -1080. At
            // transX -1200 it is pushed right by 120, and at transX 50 it is pulled back by 50.
            if ((tempWidth = ((float) containerWidth - bmTempWidth) / 2.0F) > 0.0F) {
                deltaX = tempWidth - transX;
            } else {
                minX = tempWidth * 2.0F;
                if (transX < minX) {
                    deltaX = minX - transX;
                }

                if (transX > maxX) {
                    deltaX = maxX - transX;
                }
            }

            float tempHeight;
            // The same rule applied vertically, with 0 as the upper limit of the offset.
            if ((tempHeight = ((float) containerHeight - bmTempHeight) / 2.0F) > 0.0F) {
                deltaY = tempHeight - transY;
            } else {
                float minY = tempHeight * 2.0F;
                if (transY < minY) {
                    deltaY = minY - transY;
                }

                if (transY > 0.0F) {
                    deltaY = 0.0F - transY;
                }
            }

            Log.d("PreviewImageView", String.format("bmTempWidth:%d,bmTempHeight:%d,containerWidth:%d,containerHeight:%d,maxX:%d,minX:%d", new Object[]{Integer.valueOf((int) bmTempWidth), Integer.valueOf((int) bmTempHeight), Integer.valueOf(containerWidth), Integer.valueOf(containerHeight), Integer.valueOf((int) maxX), Integer.valueOf((int) minX)}));
            Log.d("PreviewImageView", String.format("transX:%d,deltaX:%d", new Object[]{Integer.valueOf((int) transX), Integer.valueOf((int) deltaX)}));
            this.imageMatrix.postTranslate(deltaX, deltaY);
        }

    }

    /**
     * postScale without a pivot scales about the origin, so the offset shrinks too; checkBounds
     * runs centerInBounds right after to re-center. For example, a scale of 4 with max 3 is
     * multiplied by 0.75.
     */
    private void clampScale() {
        float[] values = new float[9];
        this.imageMatrix.getValues(values);
        float curScale = values[0];
        float val;
        if (curScale < this.minScale) {
            val = this.minScale / curScale;
            this.imageMatrix.postScale(val, val);
        } else if (curScale > this.maxScale) {
            val = this.maxScale / curScale;
            this.imageMatrix.postScale(val, val);
        }

    }

    private float getCurrentScale() {
        float[] values = new float[9];
        this.imageMatrix.getValues(values);
        return values[0];
    }

    private void zoomToFit() {
        Log.d("PreviewImageView", "zoomView#");
        // A zero width would divide by zero below, so it is handled like a missing bitmap.
        if (this.bitmapRect == null || this.bitmapRect.width() == 0.0F) {
            Log.d("PreviewImageView", "zoomView#", "mBmpRect is null");
        } else {
            // The smaller ratio wins so the whole bitmap fits. A 2000x1000 bitmap on a 1080x1920
            // display gives min(0.54, 1.92) = 0.54.
            float tempScale = Math.min((float) this.displayMetrics.widthPixels / this.bitmapRect.width(), (float) this.displayMetrics.heightPixels / this.bitmapRect.height());
            Log.d("PreviewImageView", "zoomView#", "tempScale=", Float.valueOf(tempScale));
            this.fitScale = tempScale;
            // Starts from identity, discarding any earlier pan or zoom.
            this.imageMatrix = new Matrix();
            // A bitmap larger than the display becomes the minimum zoom and is shown at its fit
            // scale.
            if ((double) tempScale < 1.0D) {
                this.minScale = tempScale;
                this.imageMatrix.preScale(this.minScale, this.minScale);
            } else {
                // For a smaller bitmap, the max zoom is 3, or the fit scale if that is larger, so
                // fitting is always allowed. For example, a fit scale of 4 gives a max of 4.
                this.maxScale = 3.0F;
                if (tempScale > this.maxScale) {
                    this.maxScale = tempScale;
                }

                if (this.fitInit) {
                    this.imageMatrix.preScale(tempScale, tempScale);
                }
            }
        }

    }

    private void applyMatrix() {
        this.setImageMatrix(this.imageMatrix);
    }

    public boolean onTouchEvent(final MotionEvent event) {
        // handleTouch always returns true, so the super call below is never reached.
        boolean retBoolean = this.handleTouch(this, event);
        if (!retBoolean) {
            retBoolean = super.onTouchEvent(event);
        }

        return retBoolean;
    }

    public void onWindowFocusChanged(final boolean hasFocus) {
        // Runs before the super call so the matrix is set up on the first focus change.
        this.onAttach();
        super.onWindowFocusChanged(hasFocus);
    }

    public void setBitmap(final Bitmap bmp) {
        Log.d("PreviewImageView", "setBitmap#");
        this.setImageBitmap(bmp);
        // Bounds are taken from the bitmap's pixel size; null clears them so fitting and centering
        // are skipped.
        this.bitmapRect = bmp != null ? new RectF(0.0F, 0.0F, (float) bmp.getWidth(), (float) bmp.getHeight()) : null;
        this.fitAndApply();
        // Before the first focus change only the fit matrix is applied; centering and saving wait
        // for onAttach.
        if (this.attached) {
            this.initMatrix();
        }

    }

    public RectF getBitmapRect() {
        return this.bitmapRect;
    }

    /**
     * True when the current scale is above the fit scale, meaning the image has been enlarged past
     * its fit.
     */
    public boolean hasZoomOut() {
        Log.d("PreviewImageView", "hasZoomOut#");
        float[] values = new float[9];
        this.imageMatrix.getValues(values);
        boolean flag = false;
        if (values[0] > this.fitScale) {
            flag = true;
        }

        if (!flag) {
            Log.d("PreviewImageView", "hasZoomOut#return false");
        }

        return flag;
    }

    /**
     * Returns to the matrix saved by the last initMatrix.
     */
    public void resetMatrix() {
        this.imageMatrix.set(this.savedMatrix);
        this.applyMatrix();
    }

    public void setFitInit(final boolean fitInit) {
        this.fitInit = fitInit;
    }

    public void setGestureDetector(final GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setScaleEnable(final boolean enable) {
        this.scaleDisabled = !enable;
    }
}
