package unnamed;

import android.widget.EditText;

/** Asks for the edit box's focus again once its window is up. */
public class RequestFocusTask implements Runnable {
    final EditText editText;

    public RequestFocusTask(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocus();
    }
}
