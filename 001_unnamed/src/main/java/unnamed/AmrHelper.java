/*
 * Estimates how long an AMR file plays by walking its frame headers rather than decoding audio.
 * After the six leading bytes, each frame's first byte selects a payload size from
 * FRAME_SIZE_TABLE, and the walk jumps past that payload plus the header byte. Every frame counted
 * adds 20 ms. A missing file or a read error gives -1, and the seconds wrapper truncates the
 * millisecond result.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * amr 文件操作类
 */
public class AmrHelper {
    /**
     * Payload byte count per frame, indexed by the 4-bit value in bits 3..6 of the frame header
     * byte; index 7 means a 32-byte step (1 + 31).
     */
    private final static  int FRAME_SIZE_TABLE[] = { 12, 13, 15, 17, 19, 20, 26, 31};

    public static int getAmrDurationSeconds(String path) {
        int seconds;
        long duration = getAmrDuration(path);
        if (duration == -1) {
            seconds = -1;
        } else {
            // Integer division truncates, so 1999 ms reports 1 second.
            seconds = (int) (duration / 1000);
            Log.d("AmrHelper", "getAmrDuration seconds:\u3000" + seconds);
        }

        return seconds;
    }
	
	/**
	 * 获取amr文件的时长
	 * 
	 * @param path
	 *            路径
	 * @return 文件时长（-1 表示文件不存在或读取失败）（单位：毫秒）
	 */
	 public static long getAmrDuration(String path) {
	        File file = new File(path);
	        if (!file.exists()) {
	            return -1;
	        }
	        return calculateAmrDuration(file);
	    }

    public static long calculateAmrDuration(File file) {
        RandomAccessFile randomFile = null;
        try {
            randomFile = new RandomAccessFile(file, "r");
            long duration = 0;
            long length = file.length();
            int pos = 6; // 跳过标识符
            int frameCount = 0;
            int nextFrame = 0;
            byte[] buffer = new byte[1];
            while (pos < length) {
                randomFile.seek(pos);
                randomFile.read(buffer, 0, 1);
                // The 0x0f mask keeps the value in 0..15 even when the byte is negative and the
                // shift sign-extends; values 8..15 have no table entry.
                nextFrame = (buffer[0] >> 3) & 0x0f;
                if (nextFrame >= AmrHelper.FRAME_SIZE_TABLE.length) {
                    Log.w("AmrHelper", "Error:frameSizeIndex =" + nextFrame);
                    // Breaking here keeps the frames already counted, so a damaged tail shortens
                    // the result instead of failing it.
                    break;
                }
                pos = pos + 1 + AmrHelper.FRAME_SIZE_TABLE[nextFrame];
                frameCount++;
            }
            // 每帧 20 毫秒
            duration = frameCount * 20;
            // Example: 250 frames give 5000 ms.
            return duration;

        } catch (Exception e) {
            Log.w("AmrHelper", e);
            return -1;
        } finally {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (Exception e) {
                    Log.w("AmrHelper", e);
                }
            }
        }
    }
}
