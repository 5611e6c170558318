/*
 * Abstract base for a transaction that carries a PDU. Subclasses supply the message item, the PDU
 * bytes, a status and a replace flag, and they receive PDU and result callbacks. The base itself
 * holds only a Context and an argument array.
 */
package unnamed;

import android.content.Context;

public abstract class BasePduTransaction {

	protected static final String[] PROJECTION = new String[]{
		"_id", "address",
		"protocol" };

	protected Context mContext;
	Object[] args;

	public BasePduTransaction() {
	};
	
	public BasePduTransaction(Context context, Object[] parameters) {
		mContext = context;
		args = parameters;
	}

	public abstract boolean isValid();

	public abstract SmsMessage2 getSmsItem();

	public abstract void onResult(boolean succeeded, String error);

	public abstract void onPdu(byte[] pdu, String contentLocation);

	public abstract byte[] getPdu();

	public abstract int getStatus();
	
	public abstract boolean isReplace();
}
