/*
 * PairFunction adapter that casts its two arguments to the notice word and notice web strings and,
 * when ForeStageProxy reports the remote side not ready, posts a LeaveNoticeTask carrying them to
 * ThreadPool.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class LongLinkStatusCallback implements PairFunction {
    final VoipMainEngine engine;

    LongLinkStatusCallback(VoipMainEngine voipMainEngine) {
        this.engine = voipMainEngine;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Both arguments must be String or null, or the casts throw ClassCastException.
        return notifyLongLinkStatus((String) obj, (String) obj2);
    }

    public Void notifyLongLinkStatus(String noticeWord, String noticeWeb) {
        boolean isRemoteReady = ForeStageProxy.isRemoteReady();
        Log.d("mira:VoipMainEngine", "tobin second longlonkstatus :" + isRemoteReady);
        if (!isRemoteReady) {
            ThreadPool.post(new LeaveNoticeTask(this, noticeWord, noticeWeb));
        }
        // The Void result is always null.
        return null;
    }
}
