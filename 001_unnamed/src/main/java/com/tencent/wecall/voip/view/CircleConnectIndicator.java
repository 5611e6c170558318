/*
 * Draws a horizontal row of mCount circles, then overlays a trail of up to mFillCount filled
 * circles ending at mPosition, with their alpha rising toward the current position. The
 * constructor reads styled attributes and passes them through the same setters used later, with
 * redraws suppressed until it finishes. After that, each setter redraws through
 * invalidateInternal. setAutoAnim repeatedly posts a Runnable that advances mPosition every
 * mInterval milliseconds. onMeasure sizes the width from the count and radius and the height from
 * the radius, and onDraw lays the circles out on that same geometry.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds;

public class CircleConnectIndicator extends View {
	
	static final int DEFAULT_ANIM_INTERVAL = 500;

	static final int DEFAULT_FILL_COLOR = 0xFF444444;

	static final int DEFAULT_FILL_INDICATOR_COUNT = 3;

	static final int DEFAULT_INDICATOR_COLOR = 0xFFFFFFFF;

	static final int DEFAULT_INDICATOR_COUNT = 0;

	static final int DEFAULT_INDICATOR_RADIUS = 8;

	static final int DEFAULT_PADDING_INNER = 8;

	static final boolean DEFVALUE_SNAP = false;

	static final int DEFAULT_STROKE_WIDTH = 0;

	/**
	 * Number of circles in the row; when it is 0, onDraw returns before drawing anything.
	 */
	private int mCount;

	/**
	 * Length of the fading trail; onDraw also divides by it when computing the trail alpha.
	 */
	private int mFillCount;

	private float mRadius;

	private float mPaddingInner;

	private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Index of the brightest filled circle; the auto-animation Runnable reads and increments it
	 * directly.
	 */
	int mPosition;

	/**
	 * Fraction of one circle spacing by which the filled trail is shifted when snap is off.
	 */
	private float mPageOffset;

	/**
	 * Created only when one of the outer padding attributes is present; it is then applied with
	 * setPadding after the attribute loop.
	 */
	private Rect mPaddingOuter;

	long mInterval;

	private boolean mDisallowInvalidate = false;

	public CircleConnectIndicator(Context context) {
		this(context, null);
	}

	public CircleConnectIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleConnectIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// The stroke paint outlines each circle, while mPaintPageFill fills it.
		mPaintStroke.setStyle(Paint.Style.STROKE);
		// Setters called inside the attribute loop would otherwise invalidate once per attribute;
		// invalidation is re-enabled at the end of the constructor.
		requestDisallowInvalidate(true);
		// 2131689527 is the default style resource of this widget
		TypedArray array = context.obtainStyledAttributes(attrs,
				ResourceIds.Styleable.CircleConnectIndicator, 0,
				2131689527);
		final int count = array.getIndexCount();
		for (int i = 0; i < count; i++) {
			int attr = array.getIndex(i);
            // getIndex returns the position within the styleable array, so each case number is an
            // attribute's index in that array's declared order.
            switch (attr) {
            case 0:
                    Drawable background = array.getDrawable(attr);
                    if (background != null) {
                            setBackgroundDrawable(background);
                    }
                    break;
            case 1:
                    mInterval = array.getInt(attr, DEFAULT_ANIM_INTERVAL);
                    break;
            case 2:
                    mFillCount = array.getInt(attr,
                                    DEFAULT_FILL_INDICATOR_COUNT);
                    break;
            case 3:
                    setIndicatorColor(array.getColor(attr,
                                    DEFAULT_INDICATOR_COLOR));
                    break;
            case 4:
                mCount = array.getInt(attr, DEFAULT_INDICATOR_COUNT);
                    break;
            case 5:
                    setFillColor(array.getColor(attr,
                                    DEFAULT_FILL_COLOR));
                    break;
            case 6:
                    mRadius = array.getDimension(attr,
                                    DEFAULT_INDICATOR_RADIUS);
                    break;
            case 7:
                    // horizontal outer padding: left and right share one attribute
                    if (null == mPaddingOuter) {
                        mPaddingOuter = new Rect();
                    }
                    mPaddingOuter.left = (int) array.getDimension(attr, getPaddingLeft());
                    mPaddingOuter.right = (int) array.getDimension(attr, getPaddingRight());
                    break;
            case 8:
                    mPaddingInner = array.getDimension(attr,
                                    DEFAULT_PADDING_INNER);
                    break;
            case 9:
                    // vertical outer padding: top and bottom share one attribute
                    if (null == mPaddingOuter) {
                        mPaddingOuter = new Rect();
                    }
                    mPaddingOuter.top = (int) array.getDimension(attr, getPaddingTop());
                    mPaddingOuter.bottom = (int) array.getDimension(attr, getPaddingBottom());
                    break;
            case 10:
                    setSnap(array.getBoolean(attr, DEFVALUE_SNAP));
                    break;
            case 11:
                setStrokeWidth(array.getDimension(attr, 0));
                break;
            default:
                break;
            }
		}
		// The TypedArray must not be read after recycle, so all values are copied out in the loop
		// above.
		array.recycle();

		// If only one of the two padding attributes was given, the other pair of sides keeps the 0
		// from new Rect() and overrides the existing padding.
		if (mPaddingOuter != null) {
			setPadding(mPaddingOuter.left, mPaddingOuter.top,
					mPaddingOuter.right, mPaddingOuter.bottom);
		}

		requestDisallowInvalidate(false);
	}
	
	/**
	 * removeCallbacks drops every pending post of the handler, which stops the self-reposting
	 * chain.
	 */
	public void setAutoAnim(boolean auto) {
        if (auto) {
            postDelayed(mAutoAnimHandler, mInterval);
        } else {
            removeCallbacks(mAutoAnimHandler);
        }
    }
	
    public void setCount(int num) {
        mCount = num;
        invalidateInternal();
    }
    
    public void setRadius(float r) {
        mRadius = r;
        invalidateInternal();
    }
	
	public void setPaddingInner(float p) {
        mPaddingInner = p;
        invalidateInternal();
    }
	
	public void setIndicatorColor(int color) {
		mPaintPageFill.setColor(color);
		invalidateInternal();
	}
	
	public void setFillColor(int color) {
		mPaintFill.setColor(color);
		invalidateInternal();
	}
	
	public void setStrokeColor(int color) {
		mPaintStroke.setColor(color);
		invalidateInternal();
	}
	
	public void setStrokeWidth(float r) {
		mPaintStroke.setStrokeWidth(r);
		invalidateInternal();
	}

	private boolean mSnap;
    /**
     * Applies the current position (wrapped by setPosition), then increments it and reposts
     * itself. With count 3, position 2 is drawn, mPosition becomes 3, and the next run wraps it to
     * 0.
     */
    Runnable mAutoAnimHandler = new Runnable() {
        @Override
        public void run() {
            setPosition(mPosition);
            mPosition++;
            postDelayed(mAutoAnimHandler, mInterval);
        }
    };
	
	public void setSnap(boolean snap) {
		mSnap = snap;
		invalidateInternal();
	}

	public boolean isSnap() {
		return mSnap;
	}
	
	public int getPosition() {
        return mPosition;
    }

	/**
	 * Wraps the index into the row; position 7 with count 3 gives 1. Integer % by a zero mCount
	 * throws ArithmeticException, and a negative position stays negative.
	 */
	public void setPosition(int position) {
	    mPosition = position % mCount;
	    invalidateInternal();
	}
	
	/**
	 * Only stores the offset; it shows up the next time the view is drawn.
	 */
	public void setPositionOffset(float offset) {
        mPageOffset = offset;
    }
	
	/**
	 * Lets the constructor apply many attributes without queuing a redraw for each one.
	 */
	private void invalidateInternal() {
        if (!mDisallowInvalidate) {
            invalidate();
        }
    }
	
	public void requestDisallowInvalidate(boolean disallowInvalidate) {
        mDisallowInvalidate = disallowInvalidate;
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureLong(widthMeasureSpec),
				measureShort(heightMeasureSpec));
	}

	/**
	 * Circles are 2*radius wide and their centers are 3*radius apart, so neighbours have a
	 * one-radius gap. With count 3, radius 8 and no padding: 48 + 16 + 1 = 65.
	 */
	private int measureLong(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
		    int count = mCount;
			result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * mRadius)
					+ (count - 1) * mRadius + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Fits one circle diameter plus vertical padding; radius 8 with no padding gives 17.
	 */
	private int measureShort(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCount == 0) {
			return;
		}

		final int width = getWidth();
		final int paddingLeft = getPaddingLeft();
		final int paddingRight = getPaddingRight();
		final int paddingTop = getPaddingTop();

		float radius = mRadius;

		// distance between the centers of two neighbouring indicators
		float indicatorSpacing = 3.0f * radius;

		// Center of the first circle, shifted so the row of circles sits in the middle of the
		// content width. Width 65, radius 8 and 3 circles give 8 + 32.5 - 32 = 8.5, then 32.5 and
		// 56.5.
		float longOffset = paddingLeft + radius;
		longOffset += ((width - paddingLeft - paddingRight) / 2.0f) - ((mCount * indicatorSpacing - radius) / 2.0f);
		
		// Puts every circle center one radius below the top padding.
		float shortOffset = paddingTop + radius;
		
		float dX;
        float dY;
        
        // shrink the page fill so the stroke is drawn around it
        if (mPaintStroke.getStrokeWidth() > 0) {
        	// With stroke width 2 and radius 8, the fill radius becomes 7, and the stroke centered
        	// on radius 8 covers 7 to 9.
        	radius -= mPaintStroke.getStrokeWidth() / 2.0f;
        }

        for (int i = 0; i < mCount; i++) {
            float dte = longOffset + (i * indicatorSpacing);
            
            dX = dte;
            dY = shortOffset;

            // A fully transparent indicator colour skips the fill circles entirely.
            if (mPaintPageFill.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, radius, mPaintPageFill);
            }

            // radius differs from mRadius only when the stroke width is positive, so outlines are
            // drawn only in that case.
            if (radius != mRadius) {
                canvas.drawCircle(dX, dY, mRadius, mPaintStroke);
            }
        }
		
		// Draw the filled indicators, fading in towards the current position
        final int startPage = Math.max(0, mPosition - (mFillCount - 1));

        for (int i = startPage; i <= mPosition; i++) {
            float dte = (i - 1) * indicatorSpacing;
            // With snap off, an offset of 0.5 at radius 8 slides each trail circle 12 px to the
            // right.
            if (!mSnap) {
				dte += mPageOffset * indicatorSpacing;
			}
            dX = dte + longOffset;
            dY = shortOffset;
            // Ramps up to 255 at mPosition in steps of 255 / mFillCount. Fill count 3 at position
            // 5 gives alphas 85, 170 and 255 for indices 3, 4 and 5. This replaces the alpha of the
            // fill colour on every draw.
            mPaintFill.setAlpha((int)(((mFillCount - (mPosition - i)) * 255.0f) / mFillCount));
            // Trail circles use the full mRadius, so they cover both the fill and the stroke of
            // the row circles.
            canvas.drawCircle(dX, dY, mRadius, mPaintFill);
        }
	}
}
