package com.tencent.secondw3d.controller;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import unnamed.CmdProtocol;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.UnitySwitchManager;

/**
 * The 3D avatar scene: hosts the Unity player, hands UnitySwitchManager the open parameter once the
 * scene is up, feeds the scene the gyroscope while it asks for it, and closes on the scene's close
 * command.
 */
public class UnityMainActivity extends Activity implements SensorEventListener, EventListener2 {
    /** The scene's close command (301) arrives as this event (39). */
    private static final String[] TOPICS = {"topic_unity_switch_event"};

    private UnityPlayer unityPlayer;
    private SensorManager sensorManager;
    private boolean gyroEnabled = false;
    private final float[] gyroValues = new float[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        UnitySwitchManager.applyFullScreen(this);
        this.unityPlayer = new UnityPlayer(this);
        setContentView(this.unityPlayer);
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        UnitySwitchManager.getInstance().onActivityReady(this);
        UnitySwitchManager.getInstance().sendOpenParam();
        ((EventCenter) ServiceLocator.getService("EventCenter")).addListener(this, TOPICS);
    }

    @Override
    public void onTPFEvent(String event, int what, int param1, int param2, Object data) {
        if (what == 39) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.unityPlayer.resume();
        updateGyroListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unityPlayer.pause();
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).removeListener(TOPICS, this);
        // the scene is gone: the app's screens no longer bring it back when they resume
        UnitySwitchManager.getInstance().paramsReady = false;
        this.unityPlayer.quit();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.unityPlayer.windowFocusChanged(hasFocus);
    }

    public void pauseUnity() {
        this.unityPlayer.pause();
    }

    /** The scene's gyroscope switch (command 220). */
    public void setUnityMuted(boolean enabled) {
        this.gyroEnabled = enabled;
        updateGyroListener();
    }

    /** Fills in the latest gyroscope rates (command 221). */
    public void forwardUnityEvent(CmdProtocol.Vector3 vector) {
        synchronized (this.gyroValues) {
            vector.x = this.gyroValues[0];
            vector.y = this.gyroValues[1];
            vector.z = this.gyroValues[2];
        }
    }

    /** A notice for the user over the scene. */
    public void sendMessageToUnity(String message) {
        ToastUtil.show(message, 0);
    }

    public void sendObjcMessage(String message) {
        ToastUtil.show(message, 0);
    }

    private void updateGyroListener() {
        if (this.sensorManager == null) {
            return;
        }
        this.sensorManager.unregisterListener(this);
        Sensor gyro = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (this.gyroEnabled && gyro != null) {
            this.sensorManager.registerListener(this, gyro, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this.gyroValues) {
            System.arraycopy(event.values, 0, this.gyroValues, 0, 3);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
