package unnamed;

import android.content.Context;

/**
 * The call's floating status bar: the window of StatusBarController's view, shown while a call
 * runs in the background.
 */
public class StatusBarWindow extends FloatWindow {
    private final StatusBarController controller;

    public StatusBarWindow(Context context, StatusBarController controller) {
        super(context, controller);
        this.controller = controller;
    }

    /** force: shown on request even while the app is in the foreground. */
    public void show(Context context, boolean force) {
        show(force);
    }

    public void setText(String text) {
        controller.setText(text);
    }
}
