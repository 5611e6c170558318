/*
 * Keeps one shared gyroscope reader that smooths rotation readings and forwards them to a set of
 * listeners. Adding a listener clears the filter history and registers the sensor through
 * SensorAdapter, and removing one unregisters it. Each event passes through a decaying high-pass
 * step and then LinearAccelerometerSensor.filter before listeners get the three axis values.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.tencent.pb.common.util.Log;

import java.util.Arrays;
import java.util.HashSet;

public class GyroscopeSensor extends SensorAdapter {

    /**
     * Gyroscope Listener
     */
    public static interface GyroscopeListener {
        public void onRotationChanged(float xValue, float yValue, float zValue);
    }

    private static GyroscopeSensor sInstance = null;

    private HashSet<GyroscopeListener> listeners = null;

    /**
     * Lazily creates the singleton; it is synchronized so two threads calling at once do not each
     * build an instance.
     */
    public static synchronized GyroscopeSensor getInstance() {
        if (sInstance == null) {
            sInstance = new GyroscopeSensor();
        }
        return sInstance;
    }

    private GyroscopeSensor() {
        listeners = new HashSet<GyroscopeListener>();
    }

    @Override
    protected int getSensorType() {
        return Sensor.TYPE_GYROSCOPE;
    }

    public void addListener(GyroscopeListener listener) {

        Log.d("GyroscopeSensor", "start", listener, listener);
        if (listener != null) {
            listeners.add(listener);
        }
        // Resets filter state so values left from an earlier session do not affect the first new
        // readings.
        Arrays.fill(filteredValues, 0.0f); // clear filtered history values
        Arrays.fill(lastValues, 0.0f); // clear raw history values
        resume();
    }

    public void resume() {
        Log.d("GyroscopeSensor", "resume");
        registerSensor();
    }

    public void removeListener(GyroscopeListener listener) {
        Log.d("GyroscopeSensor", "stop", listener, listener);
        if (listener != null) {
            listeners.remove(listener);
        }
        // Unregisters the sensor on every removal, regardless of how many listeners remain in the
        // set.
        pause();
    }

    public void pause() {
        Log.d("GyroscopeSensor", "pause");
        unregisterSensor();
    }

    private float[] lastValues = { 0.0f, 0.0f, 0.0f };
    private float[] filteredValues = { 0.0f, 0.0f, 0.0f };

    @Override
    protected void onSensorValues(SensorEvent event) {
        for (int i = 0; i < filteredValues.length; i++) {
            // High-pass step: adds the change since the last raw reading to the previous output
            // and scales the sum by 0.75. E.g. previous output 0, last raw 1.0 and new raw 1.4
            // give (1.4 + 0 - 1.0) * 0.75 = 0.3.
            float theta = event.values[i] + filteredValues[i] - lastValues[i];
            filteredValues[i] = theta * 0.75f;
        }
        // Raw values are stored only after the loop, because the loop needs the previous readings.
        System.arraycopy(event.values, 0, lastValues, 0, 3);

        for (int i = 0; i < filteredValues.length; i++) {
            // Zeroes outputs that are near zero, or below half the raw value with the same sign;
            // see LinearAccelerometerSensor.filter.
            filteredValues[i] = LinearAccelerometerSensor.filter(lastValues[i], filteredValues[i]);
        }

        for (GyroscopeListener listener : listeners) {
            listener.onRotationChanged(filteredValues[0], filteredValues[1], filteredValues[2]);
        }
    }

}
