/*
 * Shows a bitmap under a fixed square crop frame behind which the image is positioned. The frame
 * is centred in the view on every layout, darkened masks cover the four bands around it, and a
 * thin border outlines it. The image is moved by editing the ImageView matrix in place:
 * fitImageToCrop scales it once per new bitmap so it covers the frame, zoomIn and zoomOut scale it
 * around center, and startReturnAnimation slides it back toward the frame in 20 px steps. A timer
 * thread drives those steps by posting to animationHandler. The static accessors expose private
 * state to the handler and listener objects built in the constructors, each of which receives this
 * view.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AnimationHandler;
import unnamed.BitmapUtil;
import unnamed.DefaultTouchListener;
import unnamed.DensityUtil;
import unnamed.LayoutHandler;
import unnamed.OnTapListener;
import unnamed.OnTouchCallback;
import unnamed.ShortClickListener;
import unnamed.ZoomHandler;

public class CropImageView extends ImageView {
    /**
     * Pixels the image moves per return-animation step, used both to reduce the remaining offset
     * and to translate the matrix.
     */
    private static final int ANIMATION_SPEED = 20;
    /**
     * Product of all zoom factors applied so far, starting at 1. zoomOut pulls it back to 0.4 when
     * it drops below that, and zoomIn caps it at 4.0 while limitZoomIn is set.
     */
    private float currentScale;
    private boolean scaling;
    /**
     * zoomedIn becomes true once currentScale passes 1.6, and zoomedOut once it falls below 1.0.
     * Only zoomIn and zoomOut update them.
     */
    private boolean zoomedIn;
    private boolean zoomedOut;
    /**
     * startReturnAnimation sets the four direction flags from the signs of animOffsetX and
     * animOffsetY. animateStep clears each one when its offset crosses zero, and the timer task
     * stops once all four are false.
     */
    private boolean animatingLeft;
    private boolean animatingRight;
    private boolean animatingUp;
    private boolean animatingDown;
    public float translationX;
    public float translationY;
    public boolean touching;
    /**
     * Distance in pixels the image still has to travel to meet the frame edge. A negative X means
     * a leftward move, and a positive Y means a downward move.
     */
    private float animOffsetX;
    private float animOffsetY;
    /**
     * Built as a daemon timer, so its thread does not keep the process alive.
     */
    private Timer animationTimer;

    private float touchDownX;
    private float touchDownY;
    private OnTouchCallback touchCallback;
    private boolean longPressed;
    private boolean pressed;
    /**
     * True until fitImageToCrop has scaled the current bitmap. setInitBitmap sets it again so that
     * the next fit applies to the new image.
     */
    private boolean initialFit;
    private Handler layoutHandler;
    private OnTapListener tapListener;
    private Handler animationHandler;
    private Handler zoomHandler;
    private ShortClickListener shortClickListener;
    private View.OnLongClickListener longClickListener;
    // 原始图
    private Bitmap bitmap;
    // 图片操作监听器
    private GestureDetector gestureDetector;
    // 图片是否可操作
    private boolean enableOperate;
    private View.OnTouchListener defaultTouchListener;
    private int cropState;
    /**
     * Crop frame in view coordinates, rebuilt by layoutCropRect. The four mask rects tile the view
     * area outside it.
     */
    private RectF cropRect;
    private boolean dragging;
    private float offsetX;
    private float offsetY;

    private PointF center;

    private long lastTouchTime;
    private RectF topMask;
    private RectF bottomMask;
    private RectF leftMask;
    private RectF rightMask;
    private Paint maskPaint;

    private Paint borderPaint;

    private Timer scrollTimer;

    private Timer scaleTimer;

    // 遮罩是否显示
    private boolean showOverlay;

    // 剪切框的height
    private int cropHeight;

    // 剪切框的width
    private int cropWidth;

    // 剪切框的top
    private int cropTop;

    private boolean limitZoomIn;

    public CropImageView(Context context) {
        super(context);
        animationTimer = new Timer(true);
        dragging = false;
        center = new PointF();
        translationX = 0.0F;
        translationY = 0.0F;
        touching = false;
        currentScale = 1.0F;
        initialFit = true;
        layoutHandler = new LayoutHandler(this);
        animationHandler = new AnimationHandler(this);
        zoomHandler = new ZoomHandler(this);
        cropState = 0;
        enableOperate = true;
        gestureDetector = null;
        defaultTouchListener = new DefaultTouchListener(this);
        maskPaint = new Paint();
        borderPaint = new Paint();
        cropRect = new RectF();
        topMask = new RectF();
        bottomMask = new RectF();
        leftMask = new RectF();
        rightMask = new RectF();
        showOverlay = true;
        // initView replaces the 316 crop size with a width based on the screen. It also converts
        // cropTop from dp, and layoutCropRect later recomputes it.
        cropWidth = 316;
        cropHeight = 316;
        cropTop = 57;
        limitZoomIn = true;
        this.initView();
    }

    /**
     * Same field setup as the single-argument constructor; this is the form used when the view is
     * inflated from XML.
     */
    public CropImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        animationTimer = new Timer(true);
        dragging = false;
        center = new PointF();
        translationX = 0.0F;
        translationY = 0.0F;
        touching = false;
        currentScale = 1.0F;
        initialFit = true;
        layoutHandler = new LayoutHandler(this);
        animationHandler = new AnimationHandler(this);
        zoomHandler = new ZoomHandler(this);
        cropState = 0;
        enableOperate = true;
        gestureDetector = null;
        defaultTouchListener = new DefaultTouchListener(this);
        maskPaint = new Paint();
        borderPaint = new Paint();
        cropRect = new RectF();
        topMask = new RectF();
        bottomMask = new RectF();
        leftMask = new RectF();
        rightMask = new RectF();
        showOverlay = true;
        cropWidth = 316;
        cropHeight = 316;
        cropTop = 57;
        limitZoomIn = true;
        this.initView();
    }

    // Accessors used by the handlers and listeners attached to this view.
    public static Handler getZoomHandler(CropImageView view) {
        return view.zoomHandler;
    }

    public static boolean isDragging(CropImageView view) {
        return view.dragging;
    }

    public static boolean wasPressed(CropImageView view) {
        return view.pressed;
    }

    public static boolean isLongPressed(CropImageView view) {
        return view.longPressed;
    }

    public static Timer getScaleTimer(CropImageView view) {
        return view.scaleTimer;
    }

    /**
     * Each setter below stores the value and returns it unchanged.
     */
    public static float setTouchDownX(CropImageView view, float x) {
        view.touchDownX = x;
        return x;
    }

    public static long setLastTouchTime(CropImageView view, long time) {
        view.lastTouchTime = time;
        return time;
    }

    public static OnTapListener setTapListener(CropImageView view, OnTapListener listener) {
        view.tapListener = listener;
        return listener;
    }

    public static OnTouchCallback setTouchCallback(CropImageView view, OnTouchCallback callback) {
        view.touchCallback = callback;
        return callback;
    }

    public static Timer getAnimationTimer(CropImageView view) {
        return view.animationTimer;
    }

    public static Timer setScrollTimer(CropImageView view, Timer timer) {
        view.scrollTimer = timer;
        return timer;
    }

    public static boolean setScaling(CropImageView view, boolean scaling) {
        view.scaling = scaling;
        return scaling;
    }

    public static float setTouchDownY(CropImageView view, float y) {
        view.touchDownY = y;
        return y;
    }

    public static OnTouchCallback getTouchCallback(CropImageView view) {
        return view.touchCallback;
    }

    public static Timer setScaleTimer(CropImageView view, Timer timer) {
        view.scaleTimer = timer;
        return timer;
    }

    public static boolean setDragging(CropImageView view, boolean dragging) {
        view.dragging = dragging;
        return dragging;
    }

    public static float getOffsetX(CropImageView view) {
        return view.offsetX;
    }

    public static float setOffsetX(CropImageView view, float x) {
        view.offsetX = x;
        return x;
    }

    public static boolean setPressedState(CropImageView view, boolean pressed) {
        view.pressed = pressed;
        return pressed;
    }

    public static float getOffsetY(CropImageView view) {
        return view.offsetY;
    }

    public static float setOffsetY(CropImageView view, float y) {
        view.offsetY = y;
        return y;
    }

    public static boolean setLongPressed(CropImageView view, boolean longPressed) {
        view.longPressed = longPressed;
        return longPressed;
    }

    public static long getLastTouchTime(CropImageView view) {
        return view.lastTouchTime;
    }

    public static ShortClickListener getShortClickListener(CropImageView view) {
        return view.shortClickListener;
    }

    public static PointF getCenter(CropImageView view) {
        return view.center;
    }

    public static Bitmap getOriginalBitmap(CropImageView view) {
        return view.bitmap;
    }

    public static void runFitImageToCrop(CropImageView view) {
        view.fitImageToCrop();
    }

    public static boolean isZoomedOut(CropImageView view) {
        return view.zoomedOut;
    }

    public static boolean isZoomedIn(CropImageView view) {
        return view.zoomedIn;
    }

    public static Handler getLayoutHandler(CropImageView view) {
        return view.layoutHandler;
    }

    public static OnTapListener getTapListener(CropImageView view) {
        return view.tapListener;
    }

    public static void runAnimateStep(CropImageView view) {
        view.animateStep();
    }

    public static Timer getScrollTimer(CropImageView view) {
        return view.scrollTimer;
    }

    public static View.OnLongClickListener getLongClickListener(CropImageView view) {
        return view.longClickListener;
    }

    public static boolean isAnimatingUp(CropImageView view) {
        return view.animatingUp;
    }

    public static boolean isAnimatingDown(CropImageView view) {
        return view.animatingDown;
    }

    public static boolean isAnimatingRight(CropImageView view) {
        return view.animatingRight;
    }

    public static boolean isAnimatingLeft(CropImageView view) {
        return view.animatingLeft;
    }

    public static Handler getAnimationHandler(CropImageView view) {
        return view.animationHandler;
    }

    public static boolean isEnableOperate(CropImageView view) {
        return view.enableOperate;
    }

    public static GestureDetector getGestureDetector(CropImageView view) {
        return view.gestureDetector;
    }

    public static boolean isScaling(CropImageView view) {
        return view.scaling;
    }

    public static float getTouchDownX(CropImageView view) {
        return view.touchDownX;
    }

    public static float getTouchDownY(CropImageView view) {
        return view.touchDownY;
    }

    /**
     * For each active direction, moves the matrix 20 px and reduces the remaining offset by the
     * same amount. A flag clears on the step that carries its offset past zero, and that step
     * still moves the full 20 px, so an offset of -30 takes two leftward steps. The method then
     * reassigns the bitmap and invalidates, so the view redraws with the changed matrix.
     */
    private void animateStep() {
        if (animatingLeft) {
            // Subtracting the negative speed adds 20, walking a negative offset up toward zero.
            animOffsetX -= -ANIMATION_SPEED;
            if (animOffsetX > 0.0F) {
                animatingLeft = false;
            }
            getImageMatrix().postTranslate(-ANIMATION_SPEED, 0.0F);
        }

        if (animatingRight) {
            animOffsetX -= ANIMATION_SPEED;
            if (animOffsetX < 0.0F) {
                animatingRight = false;
            }
            getImageMatrix().postTranslate(ANIMATION_SPEED, 0.0F);
        }

        if (animatingUp) {
            animOffsetY -= ANIMATION_SPEED;
            if (animOffsetY < 0.0F) {
                animatingUp = false;
            }
            getImageMatrix().postTranslate(0.0F, ANIMATION_SPEED);
        }

        if (animatingDown) {
            animOffsetY -= -ANIMATION_SPEED;
            if (animOffsetY > 0.0F) {
                animatingDown = false;
            }
            getImageMatrix().postTranslate(0.0F, -ANIMATION_SPEED);
        }

        this.setImageBitmap(bitmap);
        invalidate();
    }

    /**
     * Run when a drag ends: where the image no longer covers the crop frame, sets the distance
     * back to the frame's edge and its directions, and has the animation timer send a step every
     * 10 ms until no direction is left.
     */
    public void startReturnAnimation() {
        if (getDrawable() == null) {
            return;
        }
        // Maps the drawable bounds through the current image matrix to get the image edges in view
        // coordinates, the same space as cropRect.
        RectF image = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(image);
        // The left edge is checked first. If the image starts right of the frame's left edge, the
        // offset is negative (move left); otherwise, if it ends short of the frame's right edge,
        // it is positive. For example, frame left 70 and image left 100 gives -30.
        animOffsetX = image.left > cropRect.left ? cropRect.left - image.left
                : image.right < cropRect.right ? cropRect.right - image.right : 0.0F;
        // Same rule vertically. A gap above the frame gives a negative offset, which moves the
        // image up and sets animatingDown; a gap below gives a positive one, which moves it down
        // and sets animatingUp.
        animOffsetY = image.top > cropRect.top ? cropRect.top - image.top
                : image.bottom < cropRect.bottom ? cropRect.bottom - image.bottom : 0.0F;
        animatingLeft = animOffsetX < 0.0F;
        animatingRight = animOffsetX > 0.0F;
        animatingUp = animOffsetY > 0.0F;
        animatingDown = animOffsetY < 0.0F;
        // The task runs at once and then every 10 ms on the timer's own thread. It only posts
        // MSG_STEP to animationHandler, and it cancels itself once no direction flag remains.
        animationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (animatingLeft || animatingRight || animatingUp || animatingDown) {
                    animationHandler.sendEmptyMessage(AnimationHandler.MSG_STEP);
                } else {
                    cancel();
                }
            }
        }, 0L, 10L);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getCropRect() {
        // Returns a copy, so callers can change it without moving the frame.
        RectF rect = new RectF(cropRect);
        return rect;
    }

    public int getCropState() {
        return cropState;
    }

    private void initView() {
        setDefaultOnTouchListener();

        // White stroke one dp wide for the frame border.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(-1);
        borderPaint.setStrokeWidth(DensityUtil.dpToPx(1.0F));

        // Opaque black with alpha 128 gives a half-transparent dark mask.
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(-16777216);
        maskPaint.setAlpha(128);

        // Frame width is 87% of the screen width, rounded: 1080 px gives 939.6 + 0.5, cast to 940.
        // The height is set equal, so the frame is square.
        cropWidth = (int) (PhoneBookUtils.getScreenWidth() * 0.87F + 0.5F);
        cropHeight = cropWidth;
        // The 57 from the constructor is treated as dp and converted here; layoutCropRect later
        // replaces it with a centred value.
        cropTop = DensityUtil.dpToPx((float) cropTop);
    }

    // 修改截取框
    private void layoutCropRect() {
        // Centres the frame in the view. A 1080x1920 view with a 940 frame gives top (1920-940)/2
        // = 490, left 70, right 1010 and bottom 1430. Sizes come from getWidth and getHeight, so
        // before the first layout it works from a zero size until onLayout calls it again.
        float ivHeight = getHeight();
        float ivWidth = getWidth();
        // The difference is cast to int before halving, so cropTop is a whole number of pixels.
        cropTop = (int) (ivHeight - cropHeight) / 2;
        float top = cropTop;
        float cropLeft = (ivWidth - cropWidth) / 2.0F;
        float cropRight = cropWidth + cropLeft;
        float cropBottom = cropHeight + top;

        cropRect.set(cropLeft, top, cropRight, cropBottom);// 根据position重置剪切区域
        // Top and bottom bands span the full width. Left and right bands fill only the space
        // between the frame's top and bottom, so the four bands never overlap.
        topMask.set(0.0F, 0.0F, ivWidth, this.cropRect.top);
        bottomMask.set(0.0F, this.cropRect.bottom, ivWidth, ivHeight);
        leftMask.set(0.0F, this.cropRect.top, this.cropRect.left,
                this.cropRect.bottom);
        rightMask.set(this.cropRect.right, this.cropRect.top, ivWidth,
                this.cropRect.bottom);
    }

    private void fitImageToCrop() {
        // Needs the overlay on, a bitmap, a measured view and initialFit still true. It clears
        // initialFit first, so it scales each image at most once.
        if (this.showOverlay && this.initialFit && this.bitmap != null && this.getHeight() != 0 && this.getWidth() != 0) {
            this.initialFit = false;
            // With the MATRIX scale type, the view draws with the matrix edited below instead of
            // recomputing its own.
            if (this.getScaleType() != ImageView.ScaleType.MATRIX) {
                this.setScaleType(ImageView.ScaleType.MATRIX);
            }

            Matrix localMatrix = this.getImageMatrix();
            float[] values = new float[9];
            localMatrix.getValues(values);
            // Computes the ratio needed to fill the frame on each axis, taking into account the
            // scale already in the matrix. The larger ratio is kept so the image covers the frame
            // in both directions. For a 1000x500 bitmap at scale 1 and a 900 frame, the ratios are
            // 900/500 = 1.8 and 900/1000 = 0.9, so 1.8 wins and the image becomes 1800x900.
            float scaleX = (float) this.cropHeight / ((float) this.bitmap.getHeight() * values[Matrix.MSCALE_Y]);
            float scaleY = (float) this.cropWidth / ((float) this.bitmap.getWidth() * values[Matrix.MSCALE_X]);
            if (!(scaleX > scaleY)) {
                scaleX = scaleY;
            }

            // Scaling about the frame centre keeps the image centred on the frame.
            this.getImageMatrix().postScale(scaleX, scaleX, this.cropRect.centerX(), this.cropRect.centerY());
            this.setImageBitmap(this.bitmap);
            this.invalidate();
        }
    }

    /**
     * Post-multiplies a uniform scale about center, which BitmapUtil.computeCenter refreshes
     * whenever a bitmap is set, then reassigns the bitmap and redraws. scaleOutward does exactly
     * the same with the factor it is given.
     */
    public void scaleInward(float factor) {
        PointF center = this.center;
        getImageMatrix().postScale(factor, factor, center.x, center.y);
        this.setImageBitmap(this.bitmap);
        this.invalidate();
    }

    public void scaleOutward(float factor) {
        PointF center = this.center;
        this.getImageMatrix().postScale(factor, factor, center.x, center.y);
        this.setImageBitmap(this.bitmap);
        this.invalidate();
    }

    public void setDefaultOnTouchListener() {
        setOnTouchListener(this.defaultTouchListener);
    }

    public void setEnableOprate(boolean enable) {
        this.enableOperate = enable;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Every bitmap assignment passes through here, including the repeated ones after matrix
        // changes, so center is recomputed each time.
        this.bitmap = bitmap;
        BitmapUtil.computeCenter(this.center, bitmap);
        super.setImageBitmap(bitmap);
    }

    public void setInitBitmap(Bitmap bitmap) {
        // Clears any earlier scaling and translation and goes back to FIT_CENTER, so the new image
        // starts fitted to the view. Setting initialFit afterward lets fitImageToCrop rescale it
        // to the frame.
        this.getImageMatrix().reset();
        if (this.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
            this.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        this.setImageBitmap(bitmap);
        this.initialFit = true;
    }

    public void setLimitZoomIn(boolean limit) {
        limitZoomIn = limit;
    }

    public void setLongClickedListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnShortClick(ShortClickListener listener) {
        this.shortClickListener = listener;
    }

    public void setShowIv(boolean show) {
        showOverlay = show;
    }

    public void zoomIn() {
        // At 3.9, the product 3.9 x 1.0666 = 4.16 passes the cap, so currentScale becomes 4.0 and
        // the image is not scaled on that call. Together with zoomOut's 0.9375 the factor is about
        // 0.99994, so one zoomIn followed by one zoomOut nearly restores the scale.
        this.currentScale *= 1.0666F;
        if (1.0F <= this.currentScale) {
            this.zoomedOut = false;
        }

        if (1.6F < this.currentScale) {
            this.zoomedIn = true;
        } else {
            this.zoomedIn = false;
        }

        if (limitZoomIn && 4.0F < this.currentScale) {
            this.currentScale = 4.0F;
        } else {
            this.scaleInward(1.0666F);
        }
    }

    public void zoomOut() {
        // Below 0.4 the value is pinned at 0.4 and no scaling happens on that call; for example,
        // 0.42 x 0.9375 = 0.394 is pinned.
        this.currentScale *= 0.9375F;
        if (1.6F > this.currentScale) {
            this.zoomedIn = false;
        }

        if (1.0F > this.currentScale) {
            this.zoomedOut = true;
        } else {
            this.zoomedOut = false;
        }

        if (0.4F > this.currentScale) {
            this.currentScale = 0.4F;
        } else {
            scaleOutward(0.9375F);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // The masks and border are drawn after the image so that they sit on top of it.
            if (this.showOverlay) {
                int saveCount = canvas.getSaveCount();
                canvas.save();
                canvas.drawRect(this.topMask, this.maskPaint);
                canvas.drawRect(this.bottomMask, this.maskPaint);
                canvas.drawRect(this.leftMask, this.maskPaint);
                canvas.drawRect(this.rightMask, this.maskPaint);
                canvas.drawRect(this.cropRect, this.borderPaint);
                canvas.restoreToCount(saveCount);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds the crop frame on every layout pass, then posts message 12288 to layoutHandler
        // with a 100 ms delay.
        this.layoutCropRect();
        this.layoutHandler.sendEmptyMessageDelayed(12288, 100L);
    }

    /**
     * A negative width or height leaves that dimension unchanged. The frame is then repositioned
     * at once from the current view size.
     */
    public void setCropSize(int width, int height) {
        if (height >= 0) {
            this.cropHeight = height;
        }

        if (width >= 0) {
            this.cropWidth = width;
        }

        this.layoutCropRect();
    }

}
