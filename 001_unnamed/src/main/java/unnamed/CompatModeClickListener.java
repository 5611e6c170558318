/*
 * Dialog button listener that, on the negative button, writes the opposite of the
 * compatibility-mode state it was created with.
 */
package unnamed;

import android.content.DialogInterface;

final class CompatModeClickListener implements DialogInterface.OnClickListener {
    final boolean enabled;

    CompatModeClickListener(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -2 is DialogInterface.BUTTON_NEGATIVE; any other button leaves the setting
            // unchanged.
            case -2:
                SecretCodeHandler.setContactCompatibilityMode(!enabled);
                return;
            default:
                return;
        }
    }
}
