/*
 * Message handler that stores a call log activity reference and passes every message unchanged to
 * the base Handler implementation.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.calllog.controller.CallLogAllCallActivity;

/**
 * 通话列表的消息处理器.
 */
public class CallLogHandler2 extends Handler {

    final CallLogAllCallActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    public CallLogHandler2(CallLogAllCallActivity activity) {
    	super();
		this.activity = activity;
	}



	@Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
    }
    
}
