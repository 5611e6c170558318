package unnamed;

import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.msg.controller.MsgPreviewActivity;

/**
 * Forwards touches on Spannable TextView text to SpanClickMovementMethod so links respond. Other views
 * and plain text return false and keep default handling.
 */
public class SpanTouchListener implements View.OnTouchListener {
	
	final MsgPreviewActivity activity;
	
	public SpanTouchListener(MsgPreviewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!(v instanceof TextView)) {
			return false;
		}
		TextView tv = (TextView)v;
		if (tv.getText() == null || !(tv.getText() instanceof Spannable)) {
			return false;
		}
		return SpanClickMovementMethod.getInstance().onTouchEvent(tv, (Spannable)tv.getText(), event);
	}
}
