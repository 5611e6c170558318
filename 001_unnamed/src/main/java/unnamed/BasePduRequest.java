/*
 * Abstract base for a PDU request that keeps a context and a raw argument array, and declares the
 * result, status, message and PDU accessors that subclasses supply.
 */
package unnamed;

import android.content.Context;

public abstract class BasePduRequest {

	/**
	 * Shared column names for subclasses' cursor queries.
	 */
	protected static final String[] PROJECTION = new String[] {
		    "_id",
		    "address",
		    "protocol"
		};

	protected Context mContext;
	Object[] args;

	public BasePduRequest() {
		super();
	}

	public BasePduRequest(Context context, Object[] args) {
		this.mContext = context;
		this.args = args;
	}

	public abstract void setResult(boolean success, String msg);
	public abstract int getStatus();
	public abstract boolean isSent();
	public abstract boolean isReplace();
	public abstract SmsMessage2 getSmsMessage();
	public abstract byte[] getPdu();
	public abstract void setPduData(byte[] data, String string);

}
