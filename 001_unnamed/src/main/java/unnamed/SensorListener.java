/*
 * Handles sensor events for one ProximitySensor owner: for proximity events it stores the reading
 * on the owner, calls the owner's far or near notifier after comparing the reading with
 * triggerValue, and then passes the same value to onSensorValue.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tencent.pb.common.util.Log;

class SensorListener implements SensorEventListener {
  final ProximitySensor owner;

  SensorListener(ProximitySensor owner) {
    this.owner = owner;
  }
  
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    Log.d("ProximitySensor", "onAccuracyChanged");
  }
  
  @Override
  public void onSensorChanged(SensorEvent event) {
    Log.d("ProximitySensor", "onSensorChanged");
    // Type 8 is Sensor.TYPE_PROXIMITY; the switch returns for every other sensor type and falls
    // through to the handling below for proximity.
    switch (event.sensor.getType()) {
      default:
        return;
      case 8:
    } 
    this.owner.currentValue = event.values[0];
    Log.d("ProximitySensor", "Proximity value:" + this.owner.currentValue);
    // Only a reading strictly above triggerValue counts as far, so with a trigger of 5 a reading
    // of 5 is reported as near.
    if (this.owner.currentValue > this.owner.triggerValue) {
      this.owner.notifyFar(this.owner.currentValue);
    } else {
      this.owner.notifyNear(this.owner.currentValue);
    } 
    
    this.owner.onSensorValue(this.owner.currentValue);
  }
}
