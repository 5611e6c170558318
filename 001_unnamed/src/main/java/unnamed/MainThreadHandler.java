package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The call-log engine's main-thread messages: 1 tell the listeners about a change, 2 the call log
 * came to the front (clear the missed calls), 3 reload the call log, 4 and 11 reload the numbers'
 * extra info, 7 full refresh, 9 add a temporary item, 10 reload the talk-room entries, 12 contacts
 * changed, 13 report the often-called contacts, 14 reload after a no-trace contact change.
 */
class MainThreadHandler extends Handler {
    final CallLogEngine engine;

    MainThreadHandler(CallLogEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                engine.checkDisplayListChange();
                break;
            case 2:
                engine.clearMissedCall();
                break;
            case 3:
            case 14:
                engine.asyncRefreshCallLog();
                break;
            case 4:
            case 11:
                engine.asyncRefreshExtraInfo();
                break;
            case 7:
                engine.scheduleRefresh();
                break;
            case 9:
                if (msg.obj instanceof CallLogItem) {
                    engine.addCallLog((CallLogItem) msg.obj);
                }
                break;
            case 10:
                engine.asyncRefreshTalkRoomCallLog();
                break;
            case 12:
                engine.refreshIfContactChanged();
                break;
            case 13:
                RecentSelectedManager.getInstance().reportHighRateContacts();
                break;
            default:
                break;
        }
    }
}
