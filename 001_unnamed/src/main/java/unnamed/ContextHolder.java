package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Watches the accelerometer while started and tells its listener when the phone is turned face
 * down (gravity on the screen side: z below -FACE_DOWN_Z m/s²) -- RotateSilentManager then
 * silences a ringing call. Reports true once per turn; turning it face up again re-arms it.
 */
public class ContextHolder implements SensorEventListener {

    public interface RotateStateListener {
        /** faceDown: the phone has just been turned face down. */
        void onRotateStateChanged(boolean faceDown);
    }

    private static final float FACE_DOWN_Z = 7.0f;
    private static final float FACE_UP_Z = 3.0f;

    private RotateStateListener listener;
    private SensorManager sensorManager;
    private boolean running;
    private boolean faceUpSeen;

    public void setListener(RotateStateListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        if (context == null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        faceUpSeen = false;
        running = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public synchronized void stop() {
        if (running && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        running = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        float z = event.values[2];
        if (z > FACE_UP_Z) {
            faceUpSeen = true;
        } else if (z < -FACE_DOWN_Z && faceUpSeen) {
            faceUpSeen = false;
            RotateStateListener l = listener;
            if (l != null) {
                l.onRotateStateChanged(true);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
