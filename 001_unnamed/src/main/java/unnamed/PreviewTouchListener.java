/*
 * Hands touches on a text view that holds spannable text to the shared span-click movement method
 * and returns its result.
 */
package unnamed;

import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.msg.controller.MsgPreviewActivity;

public class PreviewTouchListener implements View.OnTouchListener
{
    final MsgPreviewActivity activity;

    public PreviewTouchListener(MsgPreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (v instanceof TextView)
        {
            TextView tv = (TextView) v;
            if (tv.getText() != null && tv.getText() instanceof Spannable)
            {
                Spannable s = (Spannable) tv.getText();
                return SpanClickMovementMethod.getInstance().onTouchEvent(tv, s, event);
            }
        }
        // Other views and plain text return false, leaving the event unconsumed so normal touch
        // handling continues.
        return false;
    }
}
