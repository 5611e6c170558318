/*
 * Abstract base for an outgoing SMS operation. It holds the state that subclasses act on: target
 * addresses, text, URI, thread and message ids, priority, discard and pending or failed flags, and
 * a listener for results. The constructor starts with an empty address list and empty text, which
 * the setters then replace.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSmsOperation {

	protected Context mContext;
	
	protected boolean discard = false;
	
	protected byte priority = 0;
	
	protected Uri uri;
	
	protected long threadId = -1;
	
	protected IdModel.Id messageId = null;
	
	protected boolean sendPending = false;
	protected boolean sendFailed = false;
	
	protected List<String> addresses; // to which address
	protected CharSequence mText;
	
	protected SmsSendListener listener;
	
	/**
	 * Defaults to the ordinal of ENone, kept as a plain int.
	 */
	private int pbType = InterceptDefine.PbType.ENone.ordinal();

	public BaseSmsOperation(Context context, SmsSendListener l) {
		mContext = context;
		listener = l;
		addresses = new ArrayList<String>();
		mText = "";
	}
	
	public void setText(CharSequence text) {
		mText = text;
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes to that list show up here.
	 */
	public void setAddresses(List<String> addrs) {
	    addresses = addrs;
	}
	
	public void setDiscard(boolean d) {
		discard = d;
	}
	
	public void setUri(Uri u) {
		uri = u;
	}
	
	public void setPriority(byte b) {
		priority = b;
	}
	
	public int getPbType() {
		return pbType;
	}

	public void setPbType(int pbType) {
		this.pbType = pbType;
	}

	public void reset() {
		
	}
}
