/*
 * Closes the preview activity on a click unless the click landed on a clickable span inside a text
 * view.
 */
package unnamed;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.msg.controller.MsgPreviewActivity;

public class PreviewCloseListener implements View.OnClickListener
{
    final MsgPreviewActivity activity;

    public PreviewCloseListener(MsgPreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        boolean close = true;
        // Non-text views, and text views whose text is null or not spannable, always close the
        // preview.
        if (v instanceof TextView)
        {
            TextView tv = (TextView) v;
            if (tv.getText() != null && tv.getText() instanceof Spannable)
            {
                Spannable span = (Spannable) tv.getText();
                // The text view's current selection range is searched for spans. Any ClickableSpan
                // found there counts as a tapped link, so the activity stays open.
                int s = tv.getSelectionStart();
                int e = tv.getSelectionEnd();
                ClickableSpan[] spans = span.getSpans(s, e, ClickableSpan.class);
                if (spans != null && spans.length > 0)
                {
                    close = false;
                }
            }
        }

        if (close)
        {
            activity.finish();
        }
    }
}
