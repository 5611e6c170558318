/*
 * Input dialog callback bound to one SIM slot; a result of -2 writes the entered text to that
 * slot's item.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingDualSimActivity;

public class SettingDualSimResultCallback implements InputDialogListener {

	final SettingDualSimActivity activity;
	final int slot;
	
	public SettingDualSimResultCallback(SettingDualSimActivity activity, int slot) {
		this.activity = activity;
		this.slot = slot;
	}
	
	@Override
	public void onResult(int result, String text) {
		// Other result codes leave the item unchanged; slot must be a valid index into simItems.
		if (-2 == result) {
			activity.simItems[slot].setInfoText(text, true);
		}
	}
}
