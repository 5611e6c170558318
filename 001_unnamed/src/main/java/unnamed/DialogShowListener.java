/*
 * Calls DialogUtil.positionDialogTop whenever the dialog is shown.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogShowListener implements DialogInterface.OnShowListener {
	@Override
	public void onShow(DialogInterface dialog) {
		DialogUtil.positionDialogTop();
	}
}
