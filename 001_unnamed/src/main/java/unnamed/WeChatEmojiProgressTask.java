/*
 * Main-thread task that rewrites the progress dialog text with the percentage of emoji frames
 * done.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class WeChatEmojiProgressTask
    implements Runnable
{

    final WeChatEmojiShareCallback callback;
    final int done;
    final int total;

    WeChatEmojiProgressTask(WeChatEmojiShareCallback wechatemojisharecallback, int i, int j)
    {
        callback = wechatemojisharecallback;
        done = i;
        total = j;
    }

    @Override
    public void run()
    {
        // Integer percentage: done 1 of total 4 gives 100 / 4 = 25. A total of 0 throws
        // ArithmeticException.
        DialogUtil.setProgressMessage(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131623991, new Object[] {
            Integer.valueOf(done * 100 / total)
        }));
    }
}
