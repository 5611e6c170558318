/*
 * Wraps the platform proximity sensor in one shared object that turns raw distance readings into
 * near or far and sends them to listeners keyed by string. The sensor is registered when the first
 * key is added and unregistered when the last one is removed. ProximitySensorListener receives
 * each event, compares it with triggerValue, calls notifyNear or notifyFar and then
 * handleSensorValue. The trigger comes from device info, saved config or the sensor's range, and
 * is recalibrated from the first two differing readings when it lies outside them. setContext must
 * be called before the first getInstance.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ProximitySensor {

    private static ProximitySensor sInstance = null;

    /**
     * Must be set through setContext before getInstance first runs, because the constructor asks
     * it for the sensor service.
     */
    public static Context sContext;

    private SensorManager sensorManager = null;

    private Sensor proximitySensor = null;

    private HashMap<String, ProximityListener> listeners = new HashMap<String, ProximityListener>();

    /**
     * 0 before any reading, 1 after notifyNear, 2 after notifyFar; getStatus reports 0 while no
     * listener is registered.
     */
    private int status = 0;

    private boolean mIsRunning = false;

    /**
     * Readings above this value count as far, and readings at or below it count as near; it is
     * package-visible so ProximitySensorListener can read it.
     */
    float triggerValue = 0;

    float currentValue = 0;

    /**
     * True once the trigger is considered set: from device info, from saved config, or after
     * handleSensorValue has seen two distinct readings.
     */
    private boolean checked = false;

    /**
     * First reading kept during calibration; it is cleared after a distinct second reading
     * arrives.
     */
    private Float firstValue = null;

    /*
     * proximity listener
     */
    public interface ProximityListener {
        void onNear(float value);

        void onFar(float currentValue);
    }

    public static void setContext(Context context) {
        ProximitySensor.sContext = context;
    }

    public static ProximitySensor getInstance() {
        // Lazily creates the singleton under a class lock, checking again inside the lock so only
        // one instance is built.
        if (sInstance == null) {
            synchronized (ProximitySensor.class) {
                if (sInstance == null) {
                    sInstance = new ProximitySensor();
                }
            }
        }
        return sInstance;
    }

    private ProximitySensor() {
        sensorManager = (SensorManager) sContext
                .getSystemService(Context.SENSOR_SERVICE);
        initData();
    }

    private void initData() {
        if (sContext == null) {
            Log.e("ProximitySensor",
                    "Proximity context doesn't initialized!");
        }
        Sensor defaultSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (defaultSensor == null) {
            Log.w("ProximitySensor", "Proximity sensor is unaviable");
            StatReporter.report(2191, 3, 1);
        } else {
            Log.d("ProximitySensor", "MaximumRange="
                    + defaultSensor.getMaximumRange());
            Log.d("ProximitySensor",
                    "getResolution=" + defaultSensor.getResolution());
            proximitySensor = defaultSensor;
            // A non-negative device value is read as hundredths, e.g. 350 gives a trigger of 3.5,
            // and it marks the sensor as calibrated.
            if (DeviceInfo.storageInfo.proximityTrigger >= 0) {
                checked = true;
                triggerValue = ((float) DeviceInfo.storageInfo.proximityTrigger / 100);
                Log.d("ProximitySensor", "initData1", "mTriggle", triggerValue);
            } else {
                checked = ConfigFactory.getInstance().getConfig()
                        .getBoolean("proximity_checked", false);
                // The default trigger sits half a resolution step below the maximum range. E.g.
                // range 5.0 and resolution 1.0 give 4.5, so only a reading of 5 counts as far.
                float tempValue = defaultSensor.getMaximumRange()
                        - (defaultSensor.getResolution() / 2.0f);
                if (checked) {
                    // Uses the trigger saved by an earlier calibration, or the computed default if
                    // none was saved.
                    triggerValue = ConfigFactory.getInstance().getConfig()
                            .getFloat("proximity_triggle_value", tempValue);
                    Log.d("ProximitySensor", "Proximity checked,Value="
                            + triggerValue, "tempValue", tempValue);
                } else {
                    triggerValue = tempValue;
                    Log.d("ProximitySensor", "initData2", "mTriggle",
                            triggerValue);
                }
            }
        }
    }

    private final boolean isAvailable() {
        return proximitySensor != null;
    }

    private final Sensor getProximitySensor() {
        return proximitySensor;
    }

    public void addListener(String key, ProximityListener listener) {
        Log.d("ProximitySensor", "start");
        // Without a proximity sensor the call does nothing, so a listener added then never gets
        // callbacks.
        if (!isAvailable()) {
            return;
        }
        synchronized (listeners) {
            // The first listener registers the platform listener; later listeners are told the
            // current state at once instead of waiting for the next event.
            if (listeners.size() == 0) {
                listeners.put(key, listener);
                sensorManager.registerListener(sensorListener,
                        getProximitySensor(), SensorManager.SENSOR_DELAY_NORMAL);
                mIsRunning = true;
            } else {
                if (listeners.containsKey(key)) {
                    // Adding an existing key again is ignored, so the first listener for that key
                    // is kept.
                    return;
                }
                listeners.put(key, listener);
                if (listener != null) {
                    if (getStatus() == 1) {
                        listener.onNear(currentValue);
                    } else if (getStatus() == 2) {
                        listener.onFar(currentValue);
                    } else {
                        Log.w("ProximitySensor", "Can't be unknown!");
                    }
                }
            }
        }
    }

    public void removeListener(String key) {
        Log.d("ProximitySensor", "stop");
        if (!isAvailable()) {
            return;
        }

        synchronized (listeners) {
            if (!listeners.containsKey(key)) {
                return;
            }
            listeners.remove(key);
            // Unregisters only when the last key is removed.
            if (listeners.size() == 0) {
                sensorManager.unregisterListener(sensorListener);
                mIsRunning = false;
            }
        }
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public int getStatus() {
        // Reports 0 while no listener is registered, whatever status was last set.
        if (!isRunning()) {
            return 0;
        } else {
            return status;
        }
    }

    /**
     * Returns defaultValue when the state is 0, e.g. before any reading or while not running.
     */
    public boolean isNear(boolean defaultValue) {
        if (getStatus() == 1) {
            return true;
        } else if (getStatus() == 2) {
            return false;
        } else {
            return defaultValue;
        }
    }

    /**
     * The listener holds this instance and reads or writes its package-visible fields and methods.
     */
    private SensorEventListener sensorListener = new ProximitySensorListener(this);

    public boolean isChecked() {
        return checked;
    }

    final void handleSensorValue(float value) {
        // Calibration runs only while checked is false. Once two distinct readings arrive, checked
        // is set and saved to config, so later instances skip calibration too.
        if (!checked) {
            if (firstValue == null) {
                firstValue = value;
                Log.d("ProximitySensor", "mFirstValue", firstValue);
            } else {
                // Both values unbox to float, so this compares the numbers themselves.
                if (firstValue != value) {
                    checked = true;
                    ConfigFactory.getInstance().getConfig()
                            .setBoolean("proximity_checked", true);
                    float min = Math.min(firstValue, value);
                    float max = Math.max(firstValue, value);
                    Log.d("ProximitySensor", "mTriggle", triggerValue,
                            "mFirstValue", firstValue, "value", value);
                    // The trigger is kept if it lies in [min, max), so min counts as near and max
                    // as far; otherwise it is moved. E.g. readings of 0 and 5 with a trigger of 8
                    // give a new trigger of 2.5.
                    if (triggerValue < min || triggerValue >= max) {
                        adjustTrigger(min, max);
                    }
                    firstValue = null;
                }
            }
        }
    }

    private final void adjustTrigger(float min, float max) {
        Log.w("ProximitySensor", "onTriggleAdapterError#min" + min + ",max=" + max);
        StatReporter.report(2192, 3, 1);
        // Sets the trigger midway between the two readings and saves it, so later instances reuse
        // it.
        triggerValue = (min + max) / 2.0f;
        ConfigFactory
                .getInstance()
                .getConfig()
                .setFloat("proximity_triggle_value",
                        triggerValue);
    }

    final void notifyNear(float value) {
        Log.d("ProximitySensor", "onSensorNear");
        // status is set before listeners are called, so a listener that calls getStatus or isNear
        // inside onNear sees the new state.
        status = 1;
        synchronized (listeners) {
            for (Map.Entry<String, ProximityListener> entry : listeners
                    .entrySet()) {
                if (entry.getValue() != null)
                {
                    entry.getValue().onNear(value);
                }
            }
        }
    }

    final void notifyFar(float value) {
        Log.d("ProximitySensor", "onSensorFar");
        status = 2;
        synchronized (listeners) {
            for (Map.Entry<String, ProximityListener> entry : listeners
                            .entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onFar(value);
                }
            }
        }
    }

}
