/*
 * A ClickableSpan that runs an optional Runnable when tapped and draws its text without underline
 * on a background color read from application resources when the span is created.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;

public class ColoredClickableSpan extends ClickableSpan{	
	private Runnable clickAction = null;
	private String target = null;
	private int textColor = Color.WHITE;
	private int backgroundColor = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color
            .yellow_light);
	
	public ColoredClickableSpan(String target) {
		this.target = target;
	}
	
	public void setTextColor(int color) {
		textColor = color;
	}
	
	public void setClickAction(Runnable clickAction) {
		this.clickAction = clickAction;	
	}
	
	@Override
	public void onClick(View widget) {
		if (clickAction != null) {
			clickAction.run();
		}
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.bgColor = backgroundColor;
		// White serves as the unset marker: a white textColor falls back to the paint's link
		// color, so white text cannot be chosen through setTextColor.
		if (textColor == Color.WHITE) {
			ds.setColor(ds.linkColor);
		} else {
			ds.setColor(textColor);
		}
		ds.setUnderlineText(false);
	}
}
