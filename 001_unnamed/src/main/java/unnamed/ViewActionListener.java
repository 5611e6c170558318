package unnamed;

import android.view.View;

/**
 * Told when a view has come onto the screen (onEnter) or left it (onExit) at the end of its
 * transition (ViewTransition).
 */
public interface ViewActionListener {
    void onEnter(View view);

    void onExit(View view);
}
