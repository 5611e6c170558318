package unnamed;

import android.os.Handler;
import android.os.Looper;

final class UnreadUpdateTask
    implements Runnable
{
    @Override
    public void run() {
        int totalUnreadCount = ConversationMsgEngine.getInstance().getConversationCacheSize();
        int unreadConvCount = ConversationMsgEngine.getInstance().getUnreadConvCount(false);
        int unreadMsgCount = ConversationMsgEngine.getInstance().getUnreadConvCount(true);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new UnreadUpdatePostRunnable(this, totalUnreadCount, unreadConvCount, unreadMsgCount));
    }
}
