/*
 * Keeps one shared accelerometer reader that separates gravity from motion and reports the motion
 * to listeners. Each session starts unsteady: readings feed a low-pass gravity estimate and a
 * ten-sample history of its magnitudes until the running average settles, and then the gravity
 * magnitude is recorded. After that, each reading minus the frozen gravity estimate goes through
 * the same high-pass step and filter as the gyroscope and is passed to listeners. The largest
 * absolute axis value seen is kept in the common config across sessions.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class LinearAccelerometerSensor extends SensorAdapter {

    public static interface LinearAccelerationListener {
        public void onAccelerationChanged(float xValue, float yValue, float zValue);
    }

    private static String TAG = "LinearAccelerometerSensor";
    /**
     * Highest absolute axis reading seen. It is loaded from the common config when the class loads
     * (0 if unset) and written back when a listener is removed.
     */
    private static float maxRange = loadMaxRange();
    private static LinearAccelerometerSensor sInstance = null;
    private Float[] lastRawValues = { 0.0f, 0.0f, 0.0f };
    /**
     * low-pass estimate of the gravity component
     */
    private Float[] gravityEstimate = { Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY };
    /**
     * Holds up to ten recent gravity-estimate magnitudes used by updateStability.
     */
    private List<Float> history = new ArrayList<Float>(10);
    private Float[] filteredValues = { 0.0f, 0.0f, 0.0f };
    private Float[] deltaValues = { 0.0f, 0.0f, 0.0f };
    /**
     * Once true, gravity estimation stops and readings are treated as motion; only resetSampling
     * clears it.
     */
    private boolean stable = false;
    private float correctedGravity = -1.0f;
    private HashSet<LinearAccelerationListener> listeners = new HashSet<LinearAccelerationListener>();

    private LinearAccelerometerSensor() {
    }

    public static synchronized LinearAccelerometerSensor getInstance() {
        if (sInstance == null) {
            sInstance = new LinearAccelerometerSensor();
        }
        return sInstance;
    }

    /**
     * get corrected gravity accelerometer value, value is less than 0 until the readings are stable.
     */
    public float getCorrectedGravity() {
        return correctedGravity;
    }

    public boolean isStable() {
        return stable;
    }

    @Override
    public String toString() {
        return StringUtils.formatArgs(maxRange);
    }

    @Override
    protected int getSensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }

    public void resume() {
        Log.d(TAG, "resume");
        registerSensor();
    }

    public void addListener(LinearAccelerationListener listener) {
        Log.d(TAG, "start", listener);
        // Resets before adding, so each new listener restarts gravity calibration for every
        // listener.
        resetSampling();
        listeners.add(listener);
        resume();
    }

    public void pause() {
        Log.d(TAG, "pause");
        unregisterSensor();
    }

    public void removeListener(LinearAccelerationListener listener) {
        Log.d(TAG, "stop", listener);
        pause();
        listeners.remove(listener);
        // Persists the current maximum range before the sampling state is cleared.
        saveMaxRange();
        resetSampling();
    }

    private void resetSampling() {
        history.clear();
        Arrays.fill(deltaValues, 0.0f);
        // Each session's gravity estimate starts from zero and ramps up through the low-pass step.
        Arrays.fill(gravityEstimate, 0.0f);
        Arrays.fill(filteredValues, 0.0f);
        Arrays.fill(lastRawValues, 0.0f);
        stable = false;
        correctedGravity = -1.0f;
    }

    private boolean updateStability(Float[] rawGravity) {
        if (rawGravity == null) {
            return false;
        }

        // Once stable, the history is no longer updated and this method keeps returning true.
        if (stable) {
            return true;
        }

        final float changedRawAverage;
        {
            final boolean rawModePhysical = false;
            // Magnitude of the current gravity estimate; the flag passed to VectorUtil.magnitude
            // is fixed to false.
            changedRawAverage = VectorUtil.magnitude(rawModePhysical, rawGravity[0], rawGravity[1], rawGravity[2]);
        }

        final float oldAverageValue;
        {
            final float defaultAverage = 0.0f;
            Float sum = 0.0f;
            for (Float value : history) {
                sum += value;
            }
            // With fewer than two stored samples the old average is taken as 0. So the first
            // sample, or the first two, count as stable only if their average is below 0.05.
            final Float oldAverage = history.size() > 1 ? (sum / history.size()) : defaultAverage;
            oldAverageValue = oldAverage;
        }

        // Keeps at most ten samples by dropping the oldest before appending.
        if (history.size() >= 10) {
            history.remove(0);
        }
        history.add(changedRawAverage);

        final float newAverage;
        {
            Float sum = 0.0f;
            for (Float value : history) {
                sum += value;
            }
            final Float average = sum / history.size();
            newAverage = average;
        }

        // The readings are stable when adding the latest sample moves the average by less than
        // 0.05; e.g. averages of 9.80 and then 9.83 differ by 0.03 and count as stable.
        stable = Math.abs(newAverage - oldAverageValue) < 0.05f;
        return stable;
    }

    private static void saveMaxRange() {
        ConfigFactory.getInstance().getCommonConfig().setFloat("accelerometer_sensor_max_range", maxRange);
    }

    private static float loadMaxRange() {
        return ConfigFactory.getInstance().getCommonConfig().getFloat("accelerometer_sensor_max_range", 0.0f);
    }

    @Override
    protected void onSensorValues(SensorEvent event) {
        // Tracks the maximum over all three axes on every event, whether or not the readings are
        // stable.
        maxRange = Math.max(maxRange, Math.abs(event.values[0]));
        maxRange = Math.max(maxRange, Math.abs(event.values[1]));
        maxRange = Math.max(maxRange, Math.abs(event.values[2]));

        if (!stable) {
            // Exponential low-pass: each step keeps 75% of the old estimate and adds 25% of the
            // new reading. Starting from 0 with a constant reading of 9.8, it goes 2.45, 4.29,
            // 5.67 and so on.
            gravityEstimate[0] = gravityEstimate[0] * 0.75f + event.values[0] * 0.25f;
            gravityEstimate[1] = gravityEstimate[1] * 0.75f + event.values[1] * 0.25f;
            gravityEstimate[2] = gravityEstimate[2] * 0.75f + event.values[2] * 0.25f;

            // correctedGravity is set only the first time the readings become stable in a session,
            // because after that it stays at or above zero until resetSampling sets it back to -1.
            if (updateStability(gravityEstimate) && correctedGravity < 0.0f) {
                correctedGravity =
                        VectorUtil.magnitude(false, gravityEstimate[0], gravityEstimate[1], gravityEstimate[2]);
                Log.d(TAG, "mCorrectedGravity", correctedGravity, history.size());
            }
        } else {
            // Motion is the reading minus the gravity estimate, which no longer changes once the
            // readings are stable.
            deltaValues[0] = event.values[0] - gravityEstimate[0];
            deltaValues[1] = event.values[1] - gravityEstimate[1];
            deltaValues[2] = event.values[2] - gravityEstimate[2];

            for (int i = 0; i < filteredValues.length; i++) {
                filteredValues[i] =
                        (filteredValues[i] + deltaValues[i] - lastRawValues[i]) * 0.75f;
            }
            System.arraycopy(deltaValues, 0, lastRawValues, 0, deltaValues.length);

            for (int i = 0; i < filteredValues.length; i++) {
                filteredValues[i] = filter(lastRawValues[i], filteredValues[i]);
            }

            for (LinearAccelerationListener listener : listeners) {
                listener.onAccelerationChanged(filteredValues[0], filteredValues[1], filteredValues[2]);
            }
        }
    }

    /**
     * Returns 0 when filterValue is within 0.0001 of zero, or when filterValue divided by
     * lastRawValue is below 0.5, which covers opposite signs and outputs under half the raw value.
     * Otherwise it returns filterValue unchanged; e.g. raw 1.0 with filtered 0.3 gives 0, and with
     * filtered 0.6 gives 0.6.
     */
    public static float filter(float lastRawValue, float filterValue) {
        if (filterValue >= -0.0001 && filterValue <= 0.0001) { // treat near-zero values as zero
            return 0.0f;
        }
        if ((filterValue / lastRawValue >= 0.5f)) {
            return filterValue;
        } else {
            return 0.0f;
        }
    }
}
