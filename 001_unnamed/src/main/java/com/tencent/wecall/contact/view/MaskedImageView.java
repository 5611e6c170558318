/*
 * An ImageView that paints its picture through a BitmapShader clipped to a mask: rounded rectangle
 * (0), circle (1), plain rectangle (2) or none (3, also drawn as a plain rectangle). Setting an
 * image or a new size turns the drawable into a bitmap and calls updateShader. That rebuilds the
 * shader and border paints, the radii and a center-crop matrix, so onDraw only has to fill the
 * mask shape. The scale type is fixed to center crop. Gray mode desaturates through a color filter
 * and halves the view's alpha.
 */
package com.tencent.wecall.contact.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AlphaAnimator;
import unnamed.DensityUtil;
import unnamed.AttrIds;

public abstract class MaskedImageView extends ImageView {
	private static final ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;
	/**
	 * Worked out in pixels once, at class load.
	 */
	private static final float DEFAULT_CORNER_RADIUS = DensityUtil.dipToPx(5.0f);
	private float mBorderRadius;
	private float mCircleRadius;
	private int mBitmapWidth, mBitmapHeight;
	/**
	 * False while the super constructor runs. ImageView's constructor may set an XML image before
	 * this class's fields are assigned, and this flag makes updateShader skip that early call.
	 */
	private boolean mReady;
	private boolean mCircular;
	private BitmapShader mBitmapShader;
	private final Matrix mShaderMatrix;
	private final Paint mBitmapPaint;
	private final Paint mBorderPaint;
	private int mBorderColor = Color.BLACK;
	private int mBorderWidth = 0;
	private Bitmap mBitmap;

	private boolean mNeedGray;
	/** 内容区域要绘制的尺寸信息，用于计算图片的shader，以达到居中scale的效果 */
	private final RectF mDrawRect;
	/** View的尺寸 */
	private final RectF mViewRect;

	// 0 圆角，1 圆形，2 方形，3 无
	private int mMaskType = 0;
	/**
	 * Only read in the rounded mode; protected so subclasses can read or change it.
	 */
	protected float mCornerRadius = DEFAULT_CORNER_RADIUS;
	private RectF mRoundRect = new RectF();

	public MaskedImageView(Context context) {
		super(context);
		mDrawRect = new RectF();
		mViewRect = new RectF();
		mShaderMatrix = new Matrix();
		mBitmapPaint = new Paint();
		mBorderPaint = new Paint();

		// Calls super directly, and getScaleType always reports CENTER_CROP, so the shader matrix
		// alone handles the cropping.
		super.setScaleType(DEFAULT_SCALE_TYPE);

		// Set last. An image set during the super constructor keeps its mBitmap and gets its
		// shader at the first onSizeChanged.
		mReady = true;
	}

	public MaskedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaskedImageView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		mDrawRect = new RectF();
		mViewRect = new RectF();
		mShaderMatrix = new Matrix();
		mBitmapPaint = new Paint();
		mBorderPaint = new Paint();
		super.setScaleType(DEFAULT_SCALE_TYPE);

		TypedArray a = context.obtainStyledAttributes(attr,
				AttrIds.MaskedImageView);
		// A missing or unknown mask attribute falls to 3, no mask.
		switch (a.getInt(0, -1)) {
		case 0:
			mMaskType = 0;
			break;
		case 1:
			mMaskType = 1;
			break;
		case 2:
			mMaskType = 2;
			break;
		default:
			mMaskType = 3;
			break;
		}
		// The corner radius attribute is read only for the rounded mode; other modes keep the
		// pixel default.
		if (mMaskType == 0) {
			mCornerRadius = a.getFloat(1, DEFAULT_CORNER_RADIUS);
		}
		mCircular = mMaskType == 1;
		a.recycle();

		mReady = true;
	}

	/**
	 * A BitmapDrawable hands over its own bitmap. A ColorDrawable is drawn into 1x1. Other
	 * drawables are drawn at their intrinsic size, with -1, as shapes report, clamped to 1. Out of
	 * memory gives null, and updateShader then returns without touching the paint.
	 */
	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
			}

			try {
				Bitmap bitmap;

				if (drawable instanceof ColorDrawable) {
					bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
				} else {
					bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
							Math.max(1, drawable.getIntrinsicHeight()), BITMAP_CONFIG);
				}

				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);

				return bitmap;
			} catch (OutOfMemoryError e) {
			}
		}

		return null;
	}

	private void updateShader() {
		if (!mReady || mBitmap == null) {
			return;
		}

		// CLAMP repeats the edge pixels if the mapped bitmap does not fully cover the drawn area.
		mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		mBitmapPaint.setAntiAlias(true);
		mBitmapPaint.setShader(mBitmapShader);

		if (mNeedGray) {
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0); // 饱和度为0，显示为灰度

			ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
			mBitmapPaint.setColorFilter(cmcf);
		} else {
			mBitmapPaint.setColorFilter(null);
		}

		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setColor(mBorderColor);
		mBorderPaint.setStrokeWidth(mBorderWidth);

		mBitmapHeight = mBitmap.getHeight();
		mBitmapWidth = mBitmap.getWidth();

		mViewRect.set(0, 0, getWidth(), getHeight());
		// Insets by half the stroke so the circular border stays inside the view: a 100x80 view
		// with a 4 px border gives min(38, 48) = 38.
		mBorderRadius = Math.min((mViewRect.height() - mBorderWidth) / 2.0f,
				(mViewRect.width() - mBorderWidth) / 2.0f);

		if (mCircular) {
			mDrawRect.set(0, 0, mViewRect.width(), mViewRect.height());
			// Half the shorter side: a 100x80 view gives 40.
			mCircleRadius = Math.min(mDrawRect.height() / 2.0f,
					mDrawRect.width() / 2.0f);
		} else {
			mDrawRect.set(0, 0, mViewRect.width(), mViewRect.height());
			mCircleRadius = Math.min(mDrawRect.height(), mDrawRect.width());
		}

		updateShaderMatrix();
		invalidate();
	}

	private void setRoundRectBounds(float left, float top, float right,
			float bottom) {
		mRoundRect.left = left;
		mRoundRect.top = top;
		mRoundRect.right = right;
		mRoundRect.bottom = bottom;
	}

	private void updateShaderMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		// Starts from identity so the scale and translate are not added onto the previous matrix.
		mShaderMatrix.set(null);

		// Compares aspect ratios by cross-multiplying. A bitmap that is relatively wider is scaled
		// to the height and centred horizontally; otherwise it is scaled to the width and centred
		// vertically.
		if (mBitmapWidth * mDrawRect.height() > mDrawRect.width() * mBitmapHeight) {
			scale = mDrawRect.height() / (float) mBitmapHeight;
			dx = (mDrawRect.width() - mBitmapWidth * scale) * 0.5f;
		} else {
			scale = mDrawRect.width() / (float) mBitmapWidth;
			dy = (mDrawRect.height() - mBitmapHeight * scale) * 0.5f;
		}

		mShaderMatrix.setScale(scale, scale);
		// Rounds by adding 0.5 and truncating toward zero. A 200x100 bitmap in an 80x80 rect
		// scales by 0.8 to 160 wide, so dx = -40 and the shift is (int)(-39.5) = -39.
		mShaderMatrix.postTranslate((int) ((dx + 0.5f)), (int) ((dy + 0.5f)));

		mBitmapShader.setLocalMatrix(mShaderMatrix);
	}

	@Override
	public ScaleType getScaleType() {
		return DEFAULT_SCALE_TYPE;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no drawable, nothing is painted here, not even the background.
		if (getDrawable() == null) {
			return;
		}

		Drawable background = getBackground();
		if (background != null)
			background.draw(canvas);

		int vleft, vright, vtop, vbottom;
		vleft = getPaddingLeft();
		vtop = getPaddingTop();
		vright = getWidth() - getPaddingRight();
		vbottom = getHeight() - getPaddingBottom();
		// The rounded and plain shapes sit inside the padding. The circle is centred on the whole
		// view and ignores padding.
		if (mMaskType == 0) {
			setRoundRectBounds(vleft, vtop, vright, vbottom);
			canvas.drawRoundRect(mRoundRect, mCornerRadius, mCornerRadius,
					mBitmapPaint);
			if (mBorderWidth != 0)
				canvas.drawRoundRect(mRoundRect, mCornerRadius, mCornerRadius,
						mBorderPaint);
		} else if (mMaskType == 1) {
			// The integer division puts an odd-sized view's centre half a pixel up and to the
			// left.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCircleRadius,
					mBitmapPaint);

			if (mBorderWidth != 0) {
				canvas.drawCircle(getWidth() / 2, getHeight() / 2,
						mBorderRadius, mBorderPaint);
			}
		} else {
			canvas.drawRect(vleft, vtop, vright, vbottom, mBitmapPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateShader();
	}

	public void setBorderColor(int borderColor) {
		// Only the stroke colour changes, so no shader or radius rebuild is needed.
		if (borderColor == mBorderColor) {
			return;
		}

		mBorderColor = borderColor;
		mBorderPaint.setColor(mBorderColor);
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		if (borderWidth == mBorderWidth) {
			return;
		}

		// The width enters mBorderRadius, so a full updateShader is needed.
		mBorderWidth = borderWidth;
		updateShader();
	}

	public void setCircularMode(boolean isCircular) {
		if (isCircular) {
			setMaskType(1);
		} else {
			setMaskType(3);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		mBitmap = bm;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		mBitmap = getBitmapFromDrawable(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		mBitmap = getBitmapFromDrawable(getDrawable());
		updateShader();
	}

	/**
	 * Does not redraw. mCircleRadius and mBorderRadius are recomputed only in updateShader.
	 */
	public void setMaskType(int maskType) {
		mMaskType = maskType;
		mCircular = mMaskType == 1;
	}

	public void setNeedGray(boolean needGray) {
		setNeedGray(needGray, false);
	}

	public void setNeedGray(boolean needGray, boolean forceInvalidate) {
		mNeedGray = needGray;
		// The paint's filter is set here too, so gray mode takes effect without a shader rebuild.
		if (mBitmapPaint != null)
			if (mNeedGray) {
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
				mBitmapPaint.setColorFilter(cmcf);
			} else {
				mBitmapPaint.setColorFilter(null);
			}

		if (needGray) {
			// Gray mode also halves the view's alpha, and turning it off sets alpha back to fully
			// opaque.
			AlphaAnimator.setViewAlpha(this, 0.5f);
		} else {
			AlphaAnimator.setViewAlpha(this, 1.0f);
		}

		if (forceInvalidate)
			invalidate();
	}

	/**
	 * Turning rounding off selects mask 3 and zeroes the radius, rather than switching to the
	 * plain rectangle mask 2.
	 */
	public void setRoundedCornerMode(boolean isRoundedCorner, float cornersR) {
		if (isRoundedCorner) {
			setMaskType(0);
			mCornerRadius = cornersR;
		} else {
			setMaskType(3);
			mCornerRadius = 0.0f;
		}
	}
}
