/*
 * Main-thread task that rewrites the progress dialog text with the percentage of frames done.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class QQGifProgressTask
    implements Runnable
{

    final QQGifShareCallback callback;
    final int done;
    final int total;

    QQGifProgressTask(QQGifShareCallback qqgifsharecallback, int i, int j)
    {
        callback = qqgifsharecallback;
        done = i;
        total = j;
    }

    @Override
    public void run()
    {
        // Integer percentage: done 3 of total 8 gives 300 / 8 = 37. A total of 0 throws
        // ArithmeticException.
        DialogUtil.setProgressMessage(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131623991, new Object[] {
            Integer.valueOf(done * 100 / total)
        }));
    }
}
