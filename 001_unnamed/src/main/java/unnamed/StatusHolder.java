package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.pb.msg.dao.MsgItem;

/**
 * The send-status part of a message row that MsgStatusHelper fills: status text, the names a
 * group send failed for, the retry action, and the message shown.
 */
public interface StatusHolder {
    TextView getStatusView();

    TextView getFailedNamesView();

    View getActionView();

    void setFailed(boolean failed);

    void setMsgItem(MsgItem item);

    MsgItem getMsgItem();
}
