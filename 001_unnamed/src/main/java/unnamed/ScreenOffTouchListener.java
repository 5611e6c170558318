package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** The black screen-off mask swallows every touch, so nothing under it reacts. */
public class ScreenOffTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
