/*
 * Process-wide holder for one android.hardware.Camera, created lazily through getInstance. The
 * constructor starts a background HandlerThread and records the camera count and the first
 * back-facing and front-facing ids. release decrements a reference count, stops any running
 * preview and tries to free the camera. If the release deadline has not passed yet, a delayed
 * message to the handler thread retries later, and the handler frees the camera only if the count
 * is zero by then. State changes happen under the holder's monitor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

@SuppressLint("NewApi")
public class CameraHolder {

    private long mReleaseDeadline = 0L;
    private int mRefCount = 0;
    
    private Camera mCamera;
    private Camera.Parameters mParameters;

    private final Handler mHandler;
    
    private int mCurrentCameraId = -1;

    private int mFrontCameraIndex = -1;
    private int mBackCameraIndex = -1;

    private static CameraHolder sInstance;
    private int mNumberOfCameras;
    private Object[] mCameraInfos;
    
    @SuppressLint("NewApi")    
    private CameraHolder() {
        HandlerThread thread = new HandlerThread("CameraHolder");
        thread.start();
        mHandler = new CameraHandler(thread.getLooper());
        int numberOfCameras;
        // Before API level 10 cameras cannot be enumerated, so one camera is assumed and no
        // per-camera info is kept.
        if (Build.VERSION.SDK_INT < 10) {
            numberOfCameras = 1;
            mCameraInfos = null;
        } else {
            numberOfCameras = Camera.getNumberOfCameras();
            
            mCameraInfos = new Camera.CameraInfo[numberOfCameras];
            for (int id = 0; id < numberOfCameras; id++) {
                mCameraInfos[id] = new Camera.CameraInfo();
                Camera.CameraInfo info = (Camera.CameraInfo) mCameraInfos[id];
                Camera.getCameraInfo(id, info);
                // Only the first camera of each facing is recorded; -1 means no camera with that
                // facing was found.
                if (mBackCameraIndex == -1 && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mBackCameraIndex = id;
                }
                if (mFrontCameraIndex == -1 && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mFrontCameraIndex = id;
                }
            }
        }
        mNumberOfCameras = numberOfCameras;
    }

    public synchronized static CameraHolder getInstance() {
        if (sInstance == null) {
            sInstance = new CameraHolder();
        }
        return sInstance;
    }


    public synchronized void release() {
        mRefCount--;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        releaseCameraIfIdle();
    }

    private synchronized void releaseCameraIfIdle() {
        long now = System.currentTimeMillis();
        // Example: with a deadline of 5000 ms and now at 4200 ms, MSG_RELEASE is posted after 800
        // ms instead of releasing now.
        if (now < mReleaseDeadline) {
            mHandler.sendEmptyMessageDelayed(MSG_RELEASE, mReleaseDeadline - now);
            return;
        }

        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            mParameters = null;
            mCurrentCameraId = -1;
        }
    }

    private static final int MSG_RELEASE = 1;

    class CameraHandler extends Handler {
        CameraHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RELEASE) {
                // Holding the holder's lock here keeps the count check and the release from
                // interleaving with release() on another thread.
                synchronized(CameraHolder.this) {
                    if (mRefCount == 0) {
                        releaseCameraIfIdle();
                    }
                }
            }
        }
    };
}
