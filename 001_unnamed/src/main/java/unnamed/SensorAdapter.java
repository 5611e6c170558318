/*
 * Base class for accelerometer and gyroscope readers: subclasses supply the sensor type and handle
 * values, while this class registers with the sensor manager and times incoming events. Events are
 * timed with the wall clock, and when 13 intervals average over 100 ms the sensor is re-registered
 * at the next faster rate, from UI to game to fastest. If the fastest rate also measures slow,
 * detection stops for the life of the object.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public abstract class SensorAdapter implements SensorEventListener {

    private static final int[] SAMPLE_DELAYS = { SensorManager.SENSOR_DELAY_UI,
            SensorManager.SENSOR_DELAY_GAME,
            SensorManager.SENSOR_DELAY_FASTEST };
    private Sensor sensor = null;
    /**
     * Index into SAMPLE_DELAYS; values past the end mean detection has finished, and
     * getSamplingRate clamps them to the fastest rate.
     */
    private int delayIndex = 0;

    private long lastTimestamp = -1;
    private int sampleCount = 0;
    private long totalInterval = 0;

    private void resetSampling() {
        lastTimestamp = -1;
        sampleCount = 0;
        totalInterval = 0;
    }

    /*
     * Measures the average event interval and switches to a faster sampling rate when it is too slow.
     */
    private void detectSensorDelay() {
        // The equality check moves delayIndex past the array length once, so the "end" warning is
        // logged only one time.
        if (delayIndex >= SAMPLE_DELAYS.length) {
            if (SAMPLE_DELAYS.length == delayIndex) {
                delayIndex++;
                Log.w("SensorAdapter", "detectSensorDelay end");
            }
            return;
        }

        final long nowAmillis = System.currentTimeMillis(); // NOT Sensor.timestamp in nano seconds
        long avgInterval = 0;
        // No interval is recorded on the first event after a reset, because lastTimestamp is -1
        // then.
        if (lastTimestamp > 0) {
            long interval = nowAmillis - lastTimestamp;
            totalInterval += interval;
            sampleCount++;
            avgInterval = totalInterval / sampleCount;
            Log.v("SensorAdapter", "detectSensorDelay", avgInterval, interval, sampleCount);
        }

        lastTimestamp = nowAmillis;

        int samples = 13;

        // sampleCount counts intervals, so 13 intervals need 14 events. E.g. 13 intervals summing
        // to 1560 ms average 120 ms, which is over 100 and moves to the next rate.
        if (samples <= sampleCount) {
            if (avgInterval > 100) { // 100 millis
                // At the last rate the index still increments, but no restart follows.
                if (++delayIndex < SAMPLE_DELAYS.length) {
                    restartSensor();
                }
            }
            resetSampling();
        }
    }

    private void restartSensor() {
        Log.w("SensorAdapter", "restartSensor", delayIndex);
        unregisterSensor();
        registerSensor();
    }

    private Sensor getSensor() {
        return PhoneBookUtils.getSensorManager().getDefaultSensor(getSensorType());
    }

    private int getSamplingRate() {
        return SAMPLE_DELAYS[Math.min(delayIndex, SAMPLE_DELAYS.length - 1)];
    }

    /**
     * Looks up the sensor once and reuses it; if the device has none, registration is skipped.
     */
    protected void registerSensor() {
        if (sensor == null) {
            sensor = getSensor();
        }
        Log.w("SensorAdapter", "registSensor", getSensorType(), delayIndex, sensor);
        if (sensor == null) {
            return;
        }
        // Timing restarts with each registration so that time spent unregistered is not counted as
        // an interval.
        resetSampling();
        PhoneBookUtils.getSensorManager().registerListener(this, sensor, getSamplingRate());
    }

    protected void unregisterSensor() {
        Log.w("SensorAdapter", "unregistSensor", getSensorType(), delayIndex, sensor);
        if (sensor == null) {
            return;
        }
        PhoneBookUtils.getSensorManager().unregisterListener(this, sensor);
        resetSampling();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Timing runs on every event before the subclass sees the values.
        detectSensorDelay();
        onSensorValues(event);
    }

    protected abstract void onSensorValues(SensorEvent event);

    protected abstract int getSensorType();

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.w("SensorAdapter", "onAccuracyChanged", getSensorType(), accuracy);
    }

}
