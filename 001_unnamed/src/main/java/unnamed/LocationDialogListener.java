/*
 * Handles the buttons of the location dialog that YellowPageView shows. Only the button reported
 * as -2 acts: it opens the location source settings, falls back to the locale settings if that
 * start throws, and ignores a second failure.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

class LocationDialogListener implements android.content.DialogInterface.OnClickListener {
	final YellowPageView outer;

	LocationDialogListener(YellowPageView yellowpageview) {
		outer = yellowpageview;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		if (i == -2)
			try {
				Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
				intent.addFlags(0x10000000);
				outer.getActivity().startActivity(intent);
			} catch (Exception exception) {
				try {
					Intent intent1 = new Intent("android.settings.LOCALE_SETTINGS");
					intent1.addFlags(0x10000000);
					outer.getActivity().startActivity(intent1);
				} catch (Exception exception1) {
				}
			}
	}
}
