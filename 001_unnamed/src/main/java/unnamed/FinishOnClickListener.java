/*
 * Closes the preview activity on a click, unless the click falls on a link. A TextView whose
 * Spannable text has a ClickableSpan over its current selection keeps the activity open, so the
 * link can handle the click.
 */
package unnamed;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.msg.controller.MsgPreviewActivity;

public class FinishOnClickListener implements View.OnClickListener {
	
	final MsgPreviewActivity activity;
	
	public FinishOnClickListener(MsgPreviewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			TextView tv = (TextView)v;
			if (tv.getText() != null && tv.getText() instanceof Spannable){
				Spannable buffer = (Spannable)tv.getText();
			    ClickableSpan[] link = buffer.getSpans(tv.getSelectionStart(),
			                    tv.getSelectionEnd(), ClickableSpan.class);
			    if (link != null && link.length > 0) {
					return;
				}
			}
		}
		activity.finish();
	}

}
