package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Shows which link of a text view is under the finger: on touch down the pressable span there is
 * set pressed and the view's highlight takes the span's colour; moving off the span, lifting or
 * cancelling releases it. One helper serves one movement method (all views using it), one touch at
 * a time.
 */
public class SpanTouchHelper {
    /** A span that draws itself differently while pressed. */
    public interface PressableSpan {
        void setPressed(boolean pressed);

        /** The selection highlight shown behind the span while pressed. */
        int getHighlightColor();
    }

    /** Highlight used when a span has no colour of its own: translucent grey. */
    public static int defaultColor = 0x66A0A0A0;

    private PressableSpan pressedSpan;
    private TextView pressedView;

    public void track(TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                release();
                PressableSpan span = spanAt(widget, buffer, event);
                if (span != null) {
                    span.setPressed(true);
                    widget.setHighlightColor(span.getHighlightColor());
                    pressedSpan = span;
                    pressedView = widget;
                    widget.invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (pressedSpan != null && spanAt(widget, buffer, event) != pressedSpan) {
                    release();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
    }

    private void release() {
        if (pressedSpan != null) {
            pressedSpan.setPressed(false);
            pressedSpan = null;
        }
        if (pressedView != null) {
            pressedView.invalidate();
            pressedView = null;
        }
    }

    private static PressableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        PressableSpan[] spans = buffer.getSpans(off, off, PressableSpan.class);
        return spans.length == 0 ? null : spans[0];
    }
}
