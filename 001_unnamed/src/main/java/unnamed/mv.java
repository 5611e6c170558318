/*
 * Returns the device manufacturer from Build.MANUFACTURER, and MachineInfoUtil loads it by class
 * name.
 */
package unnamed;

import android.os.Build;

public final class mv
{
	public String getManufacturer()
	{
		return Build.MANUFACTURER;
	}
}
