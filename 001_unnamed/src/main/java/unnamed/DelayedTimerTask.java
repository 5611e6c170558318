package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.TimerTask;

/** Brings the soft keyboard up for the password box once its screen has settled. */
public class DelayedTimerTask extends TimerTask {
    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) PhoneBookUtils.APPLICATION_CONTEXT
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
