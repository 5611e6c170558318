/*
 * Progress row that uses the left dial drawable and lights its marks from the right end backwards,
 * so the lit run grows leftward.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class ProgressImageLeftView extends ProgressImageView {
	public ProgressImageLeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void loadDrawable()
	{
		dialDrawable = getResources().getDrawable(R.drawable.progress_dial_left);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.translate(0, verticalOffset);
		
		// There is no save and restore, so after this loop the canvas sits past the last slot,
		// where the backward loop starts.
		for (int i = 0; i < dialCount; i++)
		{
			getDrawable().draw(canvas);
			canvas.translate(dialWidth, 0);
		}
			
		// Progress marks are drawn back from the right end
		for (int i = 0; i < visibleCount; i++)
		{
			canvas.translate(-dialWidth, 0);
			dialDrawable.draw(canvas);
		}
	}
}
