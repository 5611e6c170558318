/*
 * Requests face detection from the voip protocol object and reports the result to registered
 * listeners. detectFaces packs an 8-byte request, sends it as command 13 through setAppCmd, and
 * reads two ints back from the same array it passed in. Each int holds one corner of the face
 * rectangle, with x in its low 16 bits and y in its high 16 bits. Listeners receive the four
 * coordinates, or null when no face is found, together with the mirror flag and rotation last set
 * through the setters. The listener list is shared state that addListener keeps free of
 * duplicates.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.plugin.voip.model.v2protocal;
import com.tencent.pb.common.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;

/**
 * 人脸检测
 */
public class FaceDetector {

    // 是否镜像
    private boolean mirror;
    // 旋转角度，随人脸位置信息一起回调
    private int rotation;
    // 保存所有人脸信息监听器
    private ArrayList<FaceDetectListener> listeners;
    /**
     * Built with a Handler on the looper of the thread that creates the detector.
     */
    private v2protocal protocol;

    private int previewWidth;
    private int previewHeight;

    /**
     * 构造函数
     */
    public FaceDetector() {
        mirror = false;
        rotation = 0;
        listeners = new ArrayList<FaceDetectListener>();
        protocol = new v2protocal(new Handler(Looper.myLooper()));
    }

    /**
     * 字节数组 --> int数组(按本地字节序读取，不足4字节的部分补0)
     */
    private int[] bytesToInts(byte[] data) {
        // Rounds up to whole ints. For example, 6 bytes gives 6 / 4 = 1, plus 1 for the remainder,
        // so 2 ints are read from an 8-byte buffer whose last 2 bytes stay zero.
        int intNum = data.length / 4 + (((data.length % 4) == 0) ? 0 : 1);
        int[] dataInts = new int[intNum];
        ByteBuffer bb = ByteBuffer.allocate(intNum * 4);
        bb.put(data);
        // Byte order does not affect put of raw bytes; it applies only to the int view created
        // after rewind, so the ints are decoded in native order.
        bb.order(ByteOrder.nativeOrder());
        bb.rewind();
        IntBuffer ib = bb.asIntBuffer();
        ib.get(dataInts);
        return dataInts;
    }

    /**
     * int数组 --> 字节数组(按ByteBuffer默认字节序写入)
     */
    private byte[] intsToBytes(int[] data) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(data.length * 4);
        // Written in the buffer's default big-endian order, while bytesToInts reads in native
        // order.
        byteBuffer.asIntBuffer().put(data);
        return byteBuffer.array();
    }

    /**
     * 获得数字的低16位
     */
    private int getLowWord(int data) {
        return (data & 0x0000FFFF);
    }

    /**
     * 获得数字的高16位
     */
    private int getHighWord(int data) {
        // The shift happens before the mask, and the mask drops sign-extended bits. For example,
        // 0x00C80064 gives 200 here and 100 from getLowWord.
        return (data >> 16 & 0x0000FFFF);
    }

    /**
     * 检测人脸，并回调
     */
    public void detectFaces(boolean useThread) {

        byte[] detectRet = new byte[2 * 4];
        int[] detectRetInts = new int[detectRet.length / 4];

        // The first request int is 1 when useThread is set and 0 otherwise; the second is always
        // 0.
        if (useThread) {
            detectRetInts[0] = 1;
            detectRetInts[1] = 0;
        } else {
            detectRetInts[0] = 0;
            detectRetInts[1] = 0;
        }
        detectRet = intsToBytes(detectRetInts);

        int retLen = protocol.setAppCmd(13, detectRet, detectRet.length);
        // A negative return skips every listener callback, so listeners hear nothing for a failed
        // call.
        if (retLen >= 0) {
            detectRetInts = bytesToInts(detectRet);

            int leftRightPoint = detectRetInts[0];
            int rightLeftPoiont = detectRetInts[1];
            // A zero sum of the two result ints is treated as no face and reported to listeners as
            // null.
            if ((leftRightPoint + rightLeftPoiont) != 0) {
                int[] facePos = null;
                FaceRect faceRect = new FaceRect();
                faceRect.topLeftX = getLowWord(leftRightPoint);
                faceRect.topLeftY = getHighWord(leftRightPoint);
                faceRect.rightBottomX = getLowWord(rightLeftPoiont);
                faceRect.rightBottomY = getHighWord(rightLeftPoiont);

                Log.d("MicroMsg.VoipFaceDetector", "detect face, location:%s",
                        faceRect);

                // A fresh array is built on each call, ordered x1, y1, x2, y2, and every listener
                // receives the same array instance.
                facePos = new int[4];
                facePos[0] = faceRect.topLeftX;
                facePos[1] = faceRect.topLeftY;
                facePos[2] = faceRect.rightBottomX;
                facePos[3] = faceRect.rightBottomY;

                // 检测到人脸，回调
                for (FaceDetectListener listener : listeners) {
                    listener.onFaceDetected(facePos, mirror, rotation);
                }
            } else {
                // 没有检测到人脸，回调
                for (FaceDetectListener listener : listeners) {
                    listener.onFaceDetected(null, mirror, rotation);
                }
            }
        }
    }

    /**
     * 设置预览尺寸
     * 
     * @param width
     *            预览宽
     * @param height
     *            预览高
     * 
     */
    public void setPreviewSize(int width, int height) {
        previewHeight = height;
        previewWidth = width;
    }

    /**
     * 设置是否镜像，随人脸位置信息一起回调
     * 
     * @param mirror
     *            是否镜像
     */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * 设置旋转角度，随人脸位置信息一起回调
     * 
     * @param rotation
     *            旋转角度
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * 给检测器添加一个人脸信息监听器
     * 
     * @param listener
     *            要添加的监听器
     */
    public void addListener(FaceDetectListener listener) {
        // contains relies on equals, so an equal listener that is already present is not added
        // again.
        if (!listeners.contains(listener))
            listeners.add(listener);

    }

    /**
     * 删除一个人脸信息监听器
     * 
     * @param listener
     *            要删除的监听器
     */
    public void removeListener(FaceDetectListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }

    /**
     * 人脸位置结构
     */
    class FaceRect {
        int topLeftX;
        int topLeftY;
        int rightBottomX;
        int rightBottomY;

        public FaceRect() {

        }

        @Override
        public String toString() {
            return String
                    .format("topLeftX:%d, topLeftY:%d, rightBottomX:%d, rightBottomY:%d",
                            topLeftX, topLeftY, rightBottomX, rightBottomY);
        }
    }

    /**
     * 人脸检测监听器接口
     */
    public interface FaceDetectListener {
        /**
         * 实现该方法来获取人脸位置信息
         * 
         * @param facePos
         *            人脸位置信息, x1, y1为左上角坐标， x2, y2为右下角坐标，可能为null
         * @param mirror
         *            是否镜像
         * @param rotation
         *            旋转角度
         */
        void onFaceDetected(int[] facePos, boolean mirror, int rotation);
    }
}
