/*
 * Holds the InputDevice found by id at construction, which is null when no device has that id.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.InputDevice;

@TargetApi(9)
public class InputDeviceHolder {
	protected InputDevice inputDevice;

	public InputDeviceHolder(int deviceId) {
		inputDevice = InputDevice.getDevice(deviceId);
	}
}
