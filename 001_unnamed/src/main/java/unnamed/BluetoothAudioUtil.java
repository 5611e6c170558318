/*
 * Helpers that route call audio over Bluetooth SCO through AudioManager and tell whether a
 * Bluetooth device is an audio device. The SCO methods act only on API level 8 or later, and only
 * while StateHolder.isEnabled() is false. Device detection compares the device class against a
 * fixed set of values that is built on first use and then reused.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.media.AudioManager;
import android.os.Build;

import com.tencent.pb.common.util.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class BluetoothAudioUtil {
  /**
   * These are the two device-class values that count as audio devices; getAudioDeviceClasses
   * copies them into a set.
   */
  private static final Integer[] AUDIO_DEVICE_CLASSES = new Integer[] {
    1032, 1028
  };
  private static HashSet<Integer> audioDeviceClassCache = null;

  @TargetApi(8)
  public static boolean enableBluetoothSco(AudioManager am) {
    // Returns true only when SCO was started and turned on here. Every other path leaves the
    // AudioManager untouched and returns false.
    if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 8) {
      if (am.isBluetoothScoAvailableOffCall()) {
        if (!StateHolder.isEnabled()) {
          am.startBluetoothSco();
          am.setBluetoothScoOn(true);
          return true;
        }
      }
    }
    return false;
  }

  @TargetApi(8)
  public static void disableBluetoothSco(AudioManager am) {
    if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 8) {
      if (!StateHolder.isEnabled()) {
        am.stopBluetoothSco();
      }
    }
  }

  public static boolean isBluetoothAudioDevice(BluetoothDevice device) {
    if (device == null) {
      return false;
    }
    if (device.getBluetoothClass() == null) {
      return false;
    }

    // A null device or a missing class has already returned false. Here the class is logged, then
    // looked up in the cached set.
    int deviceClass = device.getBluetoothClass().getDeviceClass();
    Log.d("BluetoothUtil", "voip_bluetooth", "isBluetoothAudioDevice", deviceClass);
    return getAudioDeviceClasses().contains(Integer.valueOf(deviceClass));
  }

  public static Collection<Integer> getAudioDeviceClasses() {
    if (audioDeviceClassCache == null) {
      audioDeviceClassCache = new HashSet<Integer>(AUDIO_DEVICE_CLASSES.length);
      Collections.addAll(audioDeviceClassCache, AUDIO_DEVICE_CLASSES);
    }
    return audioDeviceClassCache;
  }

}
