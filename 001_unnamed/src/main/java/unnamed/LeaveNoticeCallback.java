/*
 * Two-string callback. When the remote long link is reported not alive, it posts a
 * LeaveNoticeRunnable with the notice word and web text to the thread pool; otherwise it does
 * nothing.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class LeaveNoticeCallback implements Functions.Function2 {
	final VoipMainEngine engine;
	
	LeaveNoticeCallback(VoipMainEngine voipmainengine)
	{
		engine = voipmainengine;
	}

	@Override
	public Object invoke(Object two, Object three) {
		// Both arguments must be Strings, or the casts throw ClassCastException.
		return onLeaveNotice((String) two, (String) three);
	}
	
	public Void onLeaveNotice(String leaveNoticeWord, String leaveNoticeWeb)
    {
		boolean longLinkSuccess = ForeStageProxy.isRemoteAlive();
		Log.d("simon:VoipMainEngine", "alger second longlonkstatus :" + longLinkSuccess);
		if (!longLinkSuccess)
            ThreadPool.post(new LeaveNoticeRunnable(this, leaveNoticeWord, leaveNoticeWeb));
        return null;
    }
}
