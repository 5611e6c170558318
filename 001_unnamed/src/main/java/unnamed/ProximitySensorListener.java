/*
 * Forwards proximity events to the owning ProximitySensor: it writes the reading into the owner's
 * currentValue and chooses near or far against the owner's trigger value. Calibration runs after
 * listeners are notified, so any trigger change made by handleSensorValue applies from the next
 * reading.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tencent.pb.common.util.Log;

/**
 * 接近传感器侦听器
 */
class ProximitySensorListener implements SensorEventListener {
    final ProximitySensor owner;

    ProximitySensorListener(ProximitySensor owner) {
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorevent) {
        Log.d("ProximitySensor", "onSensorChanged");
        Sensor sensor = sensorevent.sensor;
        if (sensor.getType() == Sensor.TYPE_PROXIMITY) {
            owner.currentValue = sensorevent.values[0];
            Log.d("ProximitySensor", "Proximity value:" + owner.currentValue);
            // Strictly greater than the trigger means far; a reading equal to the trigger counts
            // as near.
            if (owner.currentValue > owner.triggerValue) {
                owner.notifyFar(owner.currentValue);
            } else
                owner.notifyNear(owner.currentValue);
            owner.handleSensorValue(owner.currentValue);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d("ProximitySensor", "onAccuracyChanged");
    }
}
