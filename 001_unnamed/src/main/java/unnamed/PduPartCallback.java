/*
 * Receives each PduPart together with a flag telling whether it is the last one.
 */
package unnamed;

import com.google.android.mms.pdu.PduPart;

public interface PduPartCallback {
	public void onPduPart(PduPart part, boolean isFinish);
}
