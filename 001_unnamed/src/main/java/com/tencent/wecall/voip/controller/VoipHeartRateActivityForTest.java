package com.tencent.wecall.voip.controller;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.FinishDelayedRunnable;
import unnamed.HeartRateListener;
import unnamed.HeartRateMeter;
import unnamed.HeartRateTestHandler;

/**
 * The heart-rate measuring of the heart-beat call on its own, for testing (dial *#1124#* in a
 * debug build): after a 3-2-1 countdown the back camera's preview (torch on) goes to the
 * HeartRateMeter; a finger on the lens shows the beats per minute, which also go to the
 * heart-beat manager. Without a first reading within the retries the test stops.
 */
public class VoipHeartRateActivityForTest extends Activity implements Camera.PreviewCallback {
    private static final String TAG = "VoipHeartBeatActivity";
    private static final int RETRY_COUNT = 2;

    private final Handler handler = new HeartRateTestHandler(this);
    private TextView statusView;
    private TextView bpmView;
    private Button startButton;
    private Camera camera;
    private int retryCount = RETRY_COUNT;
    private boolean firstStart = true;
    private boolean detecting = false;
    private boolean handOnCamera = false;
    private boolean waitingForHand = false;
    private boolean longTimeout = false;
    private long noTouchStartTime = -1L;

    public static Intent createIntent() {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, VoipHeartRateActivityForTest.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(this);
        bpmView = new TextView(this);
        startButton = new Button(this);
        startButton.setText("start");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest();
            }
        });
        root.addView(statusView);
        root.addView(bpmView);
        root.addView(startButton);
        setContentView(root);
    }

    private void startTest() {
        startButton.setEnabled(false);
        retryCount = RETRY_COUNT;
        // A later try waits longer for the finger before it counts as gone.
        longTimeout = !firstStart;
        firstStart = false;
        handler.sendMessage(handler.obtainMessage(3000, 3, 0));
    }

    /** State messages (2000): 2105 countdown (-1 = go), 2102 a reading, 2103/2104 finger off, 2201 no reading. */
    private void handleStateMessage(int msgType, int value) {
        switch (msgType) {
            case 2105:
                if (value >= 0) {
                    statusView.setText(String.valueOf(value));
                } else {
                    startDetecting();
                }
                break;
            case 2102:
                bpmView.setText("bpm: " + value);
                break;
            case 2103:
                statusView.setText("手离开了");
                break;
            case 2104:
                statusView.setText("手离开太久");
                bpmView.setText("");
                break;
            case 2201:
                if (!handOnCamera) {
                    statusView.setText("没有检测到心率");
                    stopDetecting();
                }
                break;
            default:
                break;
        }
    }

    private void startDetecting() {
        try {
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.w(TAG, "open camera", e);
            statusView.setText("camera error");
            releaseCamera();
            handler.postDelayed(new FinishDelayedRunnable(this), 2000);
            return;
        }
        HeartRateMeter meter = HeartRateMeter.getInstance();
        meter.init(50, 200, 15, 2, 1000, 200);
        meter.setFrameListener(new HeartRateListener(this));
        detecting = true;
        waitingForHand = true;
        handOnCamera = false;
        noTouchStartTime = -1L;
        statusView.setText("请把手指放到摄像头上");
        handler.sendMessageDelayed(handler.obtainMessage(4000), 1000L);
    }

    private void stopDetecting() {
        detecting = false;
        waitingForHand = false;
        handler.removeMessages(4000);
        HeartRateMeter.getInstance().setFrameListener(null);
        HeartRateMeter.getInstance().reset();
        releaseCamera();
        startButton.setEnabled(true);
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        HeartRateMeter.getInstance().setFrame(data, size.width, size.height);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        stopDetecting();
    }

    private void sendStateMessage(int msgType, int value) {
        handler.sendMessage(handler.obtainMessage(2000, msgType, value));
    }

    // The test's state as its handler (HeartRateTestHandler) and the meter's listener
    // (HeartRateListener) read and change it.
    public static Handler getHandler(VoipHeartRateActivityForTest a) { return a.handler; }
    public static int getRetryCount(VoipHeartRateActivityForTest a) { return a.retryCount; }
    public static void decrementRetryCount(VoipHeartRateActivityForTest a) { a.retryCount--; }
    public static void setFirstStart(VoipHeartRateActivityForTest a, boolean value) { a.firstStart = value; }
    public static void callSendStateMessage(VoipHeartRateActivityForTest a, int msgType, int value) { a.sendStateMessage(msgType, value); }
    public static void sendStatusMessage(VoipHeartRateActivityForTest a, int msgType, int value) { a.sendStateMessage(msgType, value); }
    public static void callHandleStateMessage(VoipHeartRateActivityForTest a, int msgType, int value) { a.handleStateMessage(msgType, value); }
    /** The test has no remote side: the end of the wait for a first reading ends the measuring. */
    public static void callStopRemoteAnim(VoipHeartRateActivityForTest a) { if (!a.handOnCamera) { a.stopDetecting(); } }
    public static TextView getStatusView(VoipHeartRateActivityForTest a) { return a.statusView; }
    public static TextView getBpmView(VoipHeartRateActivityForTest a) { return a.bpmView; }
    public static long getNoTouchStartTime(VoipHeartRateActivityForTest a) { return a.noTouchStartTime; }
    public static void setNoTouchStartTime(VoipHeartRateActivityForTest a, long value) { a.noTouchStartTime = value; }
    public static boolean isHandOnCamera(VoipHeartRateActivityForTest a) { return a.handOnCamera; }
    public static void setHandOnCamera(VoipHeartRateActivityForTest a, boolean value) { a.handOnCamera = value; }
    public static void setWaitingForHand(VoipHeartRateActivityForTest a, boolean value) { a.waitingForHand = value; }
    public static boolean isDetecting(VoipHeartRateActivityForTest a) { return a.detecting; }
    public static boolean isLongTimeout(VoipHeartRateActivityForTest a) { return a.longTimeout; }
}
