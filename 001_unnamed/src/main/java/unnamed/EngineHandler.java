/*
 * Dispatches the engine's numbered messages on the given looper to engine, banner, theme and
 * call-frequency operations. Message 1 updates the red point and schedules message 6, which clears
 * missed calls 500 ms later. Message 4 prepares a cache off-thread, which in turn schedules
 * message 11.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class EngineHandler extends Handler {

    final CallLogEngine2 engine;

    EngineHandler(CallLogEngine2 engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int missedCount = engine.getCallLogCount();
                // A positive count shows a numbered red point. Otherwise an unread banner or a
                // pending theme push hides it, and only when neither applies is the plain red
                // point shown.
                if (missedCount > 0) {
                    CallLogEngine2.showRedPointWithCount(missedCount);
                } else if (BannerEngine.getInstance().hasUnreadBanner()) {
                    CallLogEngine2.hideRedPoint();
                } else if (ThemeManager.getInstance().getPushUnread() > 0) {
                    CallLogEngine2.hideRedPoint();
                } else {
                    CallLogEngine2.showRedPoint();
                }
                
                // Sent on every message 1, whichever branch ran above.
                engine.mHandler.sendEmptyMessageDelayed(6, 500);
                break;

            case 3:
                engine.asyncRefreshCallLog();
                break;

            case 4:
                // Runs on the shared executor so cache preparation stays off this looper.
                TaskExecutors.sExecutor.execute(new PrepareCacheTask(this));
                break;

            case 6:
                engine.clearMissedCall();
                break;

            case 7:
                engine.notifyDataChanged();
                break;

            case 9:
                gt item = (gt) msg.obj;
                // A message without an item is ignored.
                if (item != null) {
                    engine.updateCallLogItem(item);
                }
                break;

            case 10:
                engine.asyncRefreshTalkRoomCallLog();
                break;

            case 11:
                engine.asyncRefreshCallLogExtraInfo();
                break;

            case 12:
                CallFrequencyManager.getInstance().start();
                break;

            case 13:
                CallFrequencyManager.getInstance().stop();
                break;

            case 14:
                engine.clearNoTraceMissedCalls();
                break;

            default:
                break;
        }
    }
}
