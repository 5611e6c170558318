/*
 * Dispatches the CallLogEngine's message codes on the given looper, so each engine step runs on
 * that thread in queue order. Some cases call the engine directly, others go to other managers,
 * and message 4 moves work to the thread pool. Codes without a case are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler2 extends Handler {
    final CallLogEngine owner;

    MessageHandler2(CallLogEngine owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The red point shows the unread count when it is positive. Otherwise a plain red
                // point appears for an unread banner or pending theme push, and it is hidden when
                // none of these applies.
                int count = this.owner.getUnreadCount();
                if (count > 0) {
                    CallLogEngine.postRedPoint(count);
                } else if (BannerEngine.getInstance().hasUnreadBanner()) {
                    CallLogEngine.postRedPointShow();
                } else if (ThemeManager.getInstance().getPushUnread() > 0) {
                    CallLogEngine.postRedPointShow();
                } else {
                    CallLogEngine.hideRedPoint();
                }
                // A display check always follows 500 ms after each red-point update.
                this.owner.mHandler.sendEmptyMessageDelayed(6, 500);
                break;
            case 3:
                this.owner.doLoad();
                break;
            case 4:
                // Cache loading runs off this thread; the task then queues message 11 back here.
                ThreadPool.executor.execute(new ExtroInfoCacheTask(this));
                break;
            case 6:
                this.owner.checkDisplay();
                break;
            case 7:
                this.owner.doCheck();
                break;
            case 9:
                // Message 9 carries its item in obj; a null obj is ignored.
                CallLogItem item = (CallLogItem) msg.obj;
                if (item != null) {
                    this.owner.handleItem(item);
                    break;
                }
                break;
            case 10:
                this.owner.doClear();
                break;
            case 11:
                this.owner.doUpdate();
                break;
            case 12:
                RecentSelectedManager.getInstance().schedulePrepareInvite();
                break;
            case 13:
                RecentSelectedManager.getInstance().reportHighRateContacts();
                break;
            case 14:
                this.owner.reloadDisplay();
                break;
        }
    }
}
