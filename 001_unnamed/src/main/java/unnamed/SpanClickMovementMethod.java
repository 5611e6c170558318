/*
 * Lets keys and touches reach the clickable spans in a TextView. Arrow keys move the selection to
 * the previous or next ClickableSpan on screen, and centre or enter activates a span that the
 * selection covers; touch down highlights the span under the finger and touch up clicks it. A
 * shared marker span records that focus arrived from behind, so the first move then starts from
 * the end of the text.
 */
package unnamed;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * This movement method lets you move the cursor through clickable spans of text
 * in a TextView. If you click on the span or press down on the window, the span
 * will be pressed until you release the click.
 */
public class SpanClickMovementMethod extends ScrollingMovementMethod {
    /**
     * A zero-length span that onTakeFocus sets on backward focus; moveToSpan checks whether it is
     * present. As a NoCopySpan it is left out when the text is copied.
     */
    private static Object selectionMarker = new NoCopySpan.Concrete();

    private static SpanClickMovementMethod sInstance;

    /**
     * Receives every touch event before any span handling.
     */
    private SpanTouchHelper  touchTracker = new SpanTouchHelper();
    
    public SpanClickMovementMethod()
    {
    }

    @Override
    public boolean onKeyDown(TextView widget, Spannable buffer, int keyCode,
                             KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            // moveToSpan with code 1 can activate a span but always returns false, so
            // super.onKeyDown runs afterwards as well.
            if (event.getRepeatCount() == 0 && moveToSpan(1, widget, buffer)) {
                return true;
            }
            break;
        }

        return super.onKeyDown(widget, buffer, keyCode, event);
    }

    @Override
    protected boolean up(TextView widget, Spannable buffer)
    {
        // Code 2 selects the previous span and code 3 the next; left and right reuse these codes,
        // and default scrolling handles the key when no span is found.
        if (moveToSpan(2, widget, buffer))
        {
            return true;
        }

        return super.up(widget, buffer);
    }

    @Override
    protected boolean down(TextView widget, Spannable buffer)
    {
        if (moveToSpan(3, widget, buffer))
        {
            return true;
        }

        return super.down(widget, buffer);
    }

    @Override
    protected boolean left(TextView widget, Spannable buffer)
    {
        if (moveToSpan(2, widget, buffer))
        {
            return true;
        }

        return super.left(widget, buffer);
    }

    @Override
    protected boolean right(TextView widget, Spannable buffer)
    {
        if (moveToSpan(3, widget, buffer))
        {
            return true;
        }

        return super.right(widget, buffer);
    }

    /**
     * Searches only spans overlapping the lines between the scroll position and the padded bottom
     * of the view. The selection is first ordered, then moved to an empty sentinel when it is
     * absent or off screen. Returns true only when a new span was selected.
     */
    private boolean moveToSpan(int ACTIVATE_SPAN, TextView widget, Spannable buffer)
    {
        Layout layout = widget.getLayout();

        int padding = widget.getTotalPaddingTop() +
            widget.getTotalPaddingBottom();
        int top = widget.getScrollY();
        int bottom = top + widget.getHeight() - padding;

        int firstLine = layout.getLineForVertical(top);
        int lastLine = layout.getLineForVertical(bottom);

        int left = layout.getLineStart(firstLine);
        int right = layout.getLineEnd(lastLine);

        ClickableSpan[] spans = buffer.getSpans(left, right, ClickableSpan.class);

        int selStart = Selection.getSelectionStart(buffer);
        int selEnd = Selection.getSelectionEnd(buffer);

        // Case 2 stores selections backwards, with the anchor at the end, so the bounds are
        // swapped here.
        if (selStart > selEnd)
        {
            int temp = selStart;
            selStart = selEnd;
            selEnd = temp;
        }

        // No selection but the marker is present: the cursor is treated as sitting at the end, so
        // case 2 picks the last visible span.
        if (selStart < 0)
        {
            if (buffer.getSpanStart(selectionMarker) >= 0)
            {
                selEnd = buffer.length();
                selStart = selEnd;
            }
        }

        // A selection below the view becomes MAX_VALUE and one above it becomes -1; both are
        // empty, so every visible span qualifies.
        if (selStart > right)
        {
            selEnd = Integer.MAX_VALUE;
            selStart = selEnd;
        }

        if (selEnd < left)
        {
            selEnd = -1;
            selStart = selEnd;
        }

        switch (ACTIVATE_SPAN)
        {
        // Activates only when a non-empty selection overlaps exactly one clickable span, such as
        // one an arrow key just selected.
        case 1:
            if (selStart != selEnd)
            {
                ClickableSpan[] candidates = buffer.getSpans(selStart, selEnd, ClickableSpan.class);
                if (candidates.length == 1)
                {
                    activateSpan(candidates[0], widget);
                }
            }
            break;

        case 2:
            int bestStart, bestEnd;

            bestEnd = -1;
            bestStart = -1;

            // With spans [0,4] and [10,15] and [10,15] selected, only end 4 is below 15, so [0,4]
            // wins; with an empty selection the span with the largest end is chosen.
            for (int i = 0; i < spans.length; i++)
            {
                int end = buffer.getSpanEnd(spans[i]);
                if (end < selEnd || selStart == selEnd)
                {
                    if (end > bestEnd)
                    {
                        bestStart = buffer.getSpanStart(spans[i]);
                        bestEnd = end;
                    }
                }
            }

            if (bestStart >= 0)
            {
                // Stored as (end, start), which leaves the cursor at the span start.
                Selection.setSelection(buffer, bestEnd, bestStart);
                return true;
            }
            break;
        case 3:
            bestEnd = Integer.MAX_VALUE;
            bestStart = Integer.MAX_VALUE;

            // With [0,4] selected, start 10 is above 0, so [10,15] is chosen; with an empty
            // selection the span with the smallest start wins.
            for (int i = 0; i < spans.length; i++)
            {
                int start = buffer.getSpanStart(spans[i]);
                if (start > selStart || selStart == selEnd)
                {
                    if (start < bestStart)
                    {
                        bestStart = start;
                        bestEnd = buffer.getSpanEnd(spans[i]);
                    }
                }
            }

            if (bestEnd < Integer.MAX_VALUE)
            {
                Selection.setSelection(buffer, bestStart, bestEnd);
                return true;
            }
            break;
        case 0:
            break;

        }

        return false;
    }

    /**
     * Every key release returns false, so none is consumed here.
     */
    @Override
    public boolean onKeyUp(TextView widget, Spannable buffer, int keyCode,
                           KeyEvent event) {
        return false;
    }

    private void activateSpan(ClickableSpan span, TextView widget)
    {
        // http and rtsp URLs open through PhoneBookUtils.jumpUrlPage; every other span, other
        // URLSpans included, runs its own onClick.
        if (span instanceof URLSpan)
        {
            String url = ((URLSpan)span).getURL().toString();
            if (url.startsWith("http") || url.startsWith("rtsp"))
            {
            	PhoneBookUtils.jumpUrlPage(widget.getContext(), url);
                return;
            }
        }

        span.onClick(widget);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        // return true and make the link clickable only if the clicked area has a link, otherwise
        // return false in order to let the touch event go through
        boolean retValue = false;
        try
        {
        	touchTracker.track(widget, buffer, event);
        	
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                // Maps the touch point into layout coordinates by removing padding and adding
                // scroll, then finds the line and character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

                // Only the first span at the offset is used. Down selects it and presses the view;
                // up clears both and then clicks.
                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        Selection.removeSelection(buffer);
                        widget.setPressed(false);
                        activateSpan(links[0], widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                               buffer.getSpanStart(links[0]),
                                               buffer.getSpanEnd(links[0]));
                        widget.setPressed(true);
                    }
                    retValue = true;
                } else {
                    Selection.removeSelection(buffer);
                    widget.setPressed(false);
                    retValue = false;
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                Selection.removeSelection(buffer);
                widget.setPressed(false);
                retValue = false;
            }
        }
        catch (Exception e)
        {
            Log.d("link", e);
        }
        return retValue;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
        text.removeSpan(selectionMarker);
    }

    @Override
    public void onTakeFocus(TextView view, Spannable text, int dir) {
        Selection.removeSelection(text);
        // Backward focus sets the marker so the next move starts from the end; forward focus
        // clears it.
        if ((dir & View.FOCUS_BACKWARD) != 0) {
            text.setSpan(selectionMarker, 0, 0, Spannable.SPAN_POINT_POINT);
        } else {
            text.removeSpan(selectionMarker);
        }
    }

    /**
     * Every caller gets the same instance, so its touchTracker is shared across all widgets that
     * use it.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new SpanClickMovementMethod();

        return sInstance;
    }
}
