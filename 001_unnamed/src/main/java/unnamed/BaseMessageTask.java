/*
 * Holds the shared state of a message task: its context, listener, recipient addresses, text,
 * target URI, flags, thread and message ids, and an intercept type. Callers fill it through the
 * setters. cancel does nothing here.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageTask {
    protected Uri uri;
    protected boolean pending = false;
    protected boolean done = false;
    protected Context mContext;
    protected MsgEngineListener listener;
    protected List<String> addresses;
    protected CharSequence mText;
    protected boolean discard = false;
    protected byte flag = 0;
    protected long threadId = -1;
    protected IdModel.Id  msgId = null;
    /**
     * Stored as a plain int ordinal; it starts at ENone's ordinal until setPbType replaces it.
     */
    private int pbType = InterceptDefine.PbType.ENone.ordinal();

    public BaseMessageTask(Context context, MsgEngineListener l){
        mContext = context;
        listener = l;

        // Starts with an empty list and empty text, so neither field is null unless a caller
        // passes null to a setter.
        addresses = new ArrayList<String>();
        mText = "";
    }

    public void setText(CharSequence text) {
        mText = text;
    }

    public void setAddresses(List<String> addrList) {
        // Keeps the caller's list object itself; later changes the caller makes to that list show
        // up in this task.
        addresses = addrList;
    }

    public void setDiscard(boolean discard) {
        this.discard = discard;
    }

    public void setUri(Uri uri){
        this.uri = uri;
    }

    public void setFlag(byte flag){
        this.flag = flag;
    }

    public int getPbType(){
        return pbType;
    }

    public void setPbType(int pbType){
        this.pbType = pbType;
    }

    public void cancel() {
    }
}
