/*
 * An animated row of dialCount slots: the ImageView's own drawable fills every slot, and
 * dialDrawable is drawn over the first visibleCount slots. While the view is visible, UpdateTask
 * steps visibleCount on the Handler every 200 ms. Hiding the view or detaching it from the window
 * removes the pending step. When a ScrollDialController is set, invalidate goes to it instead of
 * to this view.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.DensityUtil;
import unnamed.ScrollDialController;

public class ProgressImageView extends ImageView {
	private Handler handler = null;
	private ScrollDialController scrollDialHandler;
	protected float verticalOffset;
	protected Drawable dialDrawable;
	public int dialCount = 3;
	public int visibleCount = 1;
	private Runnable updateRunnable = new UpdateTask(this);
	private boolean updating = false;
	protected int dialWidth;
	
	public ProgressImageView(Context context, AttributeSet attrs) {
		super( context, attrs );
		handler = new Handler();
		visibleCount = 0;
		// Each slot is the drawable's intrinsic width plus dpToPx(2.0F), so the layout must supply
		// a drawable. Example: a 20 px drawable with a 4 px gap gives 24 px slots, and onMeasure
		// makes three slots 72 px wide.
		dialWidth = getDrawable().getIntrinsicWidth() + DensityUtil.dpToPx(2.0F);
		loadDrawable();
	}
	
	private void scheduleUpdate() {
		handler.removeCallbacks(updateRunnable);
		handler.postDelayed(updateRunnable, 200L);
	}
	
	/**
	 * Leaves all marks but one lit, so a hidden row shows that fixed picture when drawn.
	 */
	private void cancelUpdate() {
		updating = false;
		handler.removeCallbacks(updateRunnable);
		visibleCount = dialCount - 1;
	}
	
	protected void loadDrawable() {
		dialDrawable = getResources().getDrawable( R.drawable.progress_dial_right );
	}
	
	@Override
	public void invalidate() {
		// With a controller set, this view's own invalidate is not called here.
		if ( scrollDialHandler != null )
			scrollDialHandler.invalidate();
		else
			super.invalidate();
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.translate( 0, verticalOffset );
		canvas.save();
		for ( int i = 0; i < dialCount; i++ ) {
			getDrawable().draw( canvas );
			canvas.translate( dialWidth, 0 );
		}
			
		canvas.restore();
		for ( int i = 0; i < visibleCount; i++ ){
			dialDrawable.draw( canvas );
			canvas.translate( dialWidth, 0 );
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout( changed, left, top, right, bottom );
		// Centres the drawables vertically; onDraw translates the canvas by this offset first.
		verticalOffset = ( getHeight() - getDrawable().getIntrinsicHeight() ) * 0.5f;
		// Each layout pass resets the animation to all marks but one.
		visibleCount = dialCount - 1;
		dialDrawable.setBounds( getDrawable().getBounds() );
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec ) {
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		// The width is always the slot width times dialCount, whatever the parent offered.
		setMeasuredDimension( dialWidth * dialCount, getMeasuredHeight() );
	}
	
	public void setScrollDialHandler( ScrollDialController scrollDialHandler ) {
		this.scrollDialHandler = scrollDialHandler;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the stepping only if it was running when the view left the window.
		if ( updating ) {
			handler.removeCallbacks( updateRunnable );
			handler.post( updateRunnable );
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks( updateRunnable );
		super.onDetachedFromWindow();
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Acts only on a real change: becoming visible starts stepping at once, and any other
		// value stops it.
		if ( visibility != getVisibility() ) {
			super.setVisibility( visibility );
			if ( visibility == VISIBLE ) {
				updating = true;
				handler.removeCallbacks( updateRunnable );
				handler.post( updateRunnable );
			} else {
				cancelUpdate();
			}
		}
	}
	
	public static void runScheduleUpdate(ProgressImageView view)
	{
		view.scheduleUpdate();
	}

	/**
	 * One step of the progress marks: one more mark lit, back to none after all dialCount are lit,
	 * then the next step 200 ms later (until the view is hidden).
	 */
	private static class UpdateTask implements Runnable {
		private final ProgressImageView view;

		UpdateTask(ProgressImageView view) {
			this.view = view;
		}

		@Override
		public void run() {
			// With dialCount 3, the count goes 1, 2, 3, 0, 1 on successive runs.
			view.visibleCount++;
			if (view.visibleCount > view.dialCount) {
				view.visibleCount = 0;
			}
			view.invalidate();
			ProgressImageView.runScheduleUpdate(view);
		}
	}
}
