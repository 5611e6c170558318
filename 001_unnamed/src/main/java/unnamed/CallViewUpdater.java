/*
 * Contract for a call view: read and set the call time, show or hide its panel, be told when a
 * call starts and ends, and set the background and contact name.
 */
package unnamed;

import android.graphics.Bitmap;

interface CallViewUpdater {

	long getCallTime();

	void showCallPanel();

	void hideCallPanel();

	void onCallStarted();

	void onCallEnded();

	void setCallTime(long currentTime);

	void setBackgroundBitmap(Bitmap bitmap);

	void setContactName(String name);
}
