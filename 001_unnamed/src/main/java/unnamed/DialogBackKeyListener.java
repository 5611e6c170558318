/*
 * Key listener for a call-manager dialog. Key code 4 (KeyEvent.KEYCODE_BACK) cancels the shared
 * dialog and consumes the event; every other key is passed on unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
	final VoipCallManager callManager;
	
	DialogBackKeyListener(VoipCallManager voipcallmanager)
    {
        callManager = voipcallmanager;
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == 4){
            DialogUtil.cancelDialog();
            return true;
        } else
        {
            return false;
        }
	}
}
