/*
 * Wraps the inherited native layer as one lazily created sensor that forwards heart-rate and
 * finger-coverage events to a single listener. The constructor configures the native side once;
 * uninit resets it and drops the listener, after which events are ignored until a new callback is
 * set.
 */
package com.tencent.pb.lib.ppg;

public class HeartBeatSensor extends IJniImpl {

    private static HeartBeatSensor sInstance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HeartBeatSensor getInstance() {
        if (sInstance == null) {
            sInstance = new HeartBeatSensor();
        }
        return sInstance;
    }

    private IHeartBeatUpdateCallback mCallback = null;

    public interface IHeartBeatUpdateCallback {
        // 检测到手势，当其为false时，表示当前手指未覆盖
        void onDetectTouchGesture(boolean coverd);

        // 检测到心率，返回每分钟的心跳次数
        void onBpmUpdated(int beatCount);
    }

    private HeartBeatSensor() {
        init(40,
                200,
                15,
                2,
                500L,
                -7597036);
    }

    public void uninit() {
        reset();
        setHeartBeatUpdateCallback(null);
    }

    public void setHeartBeatUpdateCallback(IHeartBeatUpdateCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onNativeBpmUpdated(int beatCount) {
        // Events that arrive while no listener is registered are dropped.
        if (mCallback != null) {
            mCallback.onBpmUpdated(beatCount);
        }
    }

    @Override
    protected void onNativeDetectTouchGesture(boolean coverd) {
        if (mCallback != null) {
            mCallback.onDetectTouchGesture(coverd);
        }
    }

}
