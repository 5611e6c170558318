/*
 * Checks whether external storage is mounted and how many bytes are free on it.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

import com.tencent.pb.common.util.Log;

public final class StorageUtils
{
    /**
     * 判断 SD 卡是否准备好，比如被其他程序挂载或拔出
     */
    public static boolean isSdcardMounted()
    {
        String state = Environment.getExternalStorageState();
        // A read-only mount counts as not mounted.
        return state != null && state.equals(Environment.MEDIA_MOUNTED);
    }
    
    public static long getSdcardAvailableSize()
    {
        String mPathSD = Environment.getExternalStorageDirectory().getPath();
        long sdcardAvailable = 0;

        if (mPathSD != null)
        {
            StatFs stat = new StatFs(mPathSD);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Multiplies the block count by the block size in long arithmetic, so 1000 blocks of
            // 4096 bytes give 4096000; no mount check is made first.
            sdcardAvailable = availableBlocks * blockSize;
        }

        Log.d("store","sdcard available store size:" + sdcardAvailable);
        return sdcardAvailable;
    }
}
