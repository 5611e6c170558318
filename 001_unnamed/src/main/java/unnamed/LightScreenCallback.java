package unnamed;

import android.content.Intent;

/**
 * The window side of a LightScreenView: the intent that opened the window, and closing it.
 */
public interface LightScreenCallback {
    Intent getIntent();

    void closeWindow();
}
