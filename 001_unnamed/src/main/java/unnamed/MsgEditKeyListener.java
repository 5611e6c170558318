/*
 * Handles Back and Home key-down events from the message screen's reply editor. When the scroll
 * layout holds more than one child, it leaves edit mode and lets the key pass on. Otherwise it
 * marks the current page read, dismisses the window and consumes the key.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.pb.common.util.Log;

class MsgEditKeyListener implements View.OnKeyListener
{
    final MsgScreenDisplayWindow outerclass;

    MsgEditKeyListener(MsgScreenDisplayWindow window)
    {
        outerclass = window;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        Log.d("MsgScreenDisplayWindow", "MsgEdit onKey code=" + keyCode);

        // This is set before branching so that it stays true only when the key closes the window,
        // because the edit-mode branch clears it again.
        outerclass.closeWindowByBackKey = true;
        if (outerclass.scrollLayout.getChildCount() > 1) {
            // Leave edit mode but let the key event continue to propagate
            outerclass.exitEditMode();
            outerclass.closeWindowByBackKey = false;
        }
        else {
            StatReporter.report(45, 14, 1);
            outerclass.markItemAsRead(outerclass.currentPage);
            MsgScreenDisplayManager.getInstance().dismissMsgScreenWindow();
            return true;
        }
        return false;
    }
}
