/*
 * Progress row that loads the right dial drawable and lights its marks from the left end.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class ProgressImageRightView extends ProgressImageView
{
	public ProgressImageRightView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void loadDrawable()
	{
		dialDrawable = getResources().getDrawable(R.drawable.progress_dial_right);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.translate(0, verticalOffset);
		// The restore brings the canvas back to the first slot, so lit marks grow rightward from
		// the left.
		canvas.save();

		for (int i = 0; i < dialCount; i++)
		{
			getDrawable().draw(canvas);
			canvas.translate(dialWidth, 0);
		}

		canvas.restore();

		for (int i = 0; i < visibleCount; i++)
		{
			dialDrawable.draw(canvas);
			canvas.translate(dialWidth, 0);
		}
	}
}
