/*
 * Reads device facts from the Android framework: the subscriber IMSI through a TelephonyManager
 * taken from BelnoNorUtils' application context, the model, the manufacturer, and the SDK level
 * parsed from Build.VERSION.SDK along with threshold checks on it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

/**
 * 手机硬件的信息.
 */
public class MachineInfoUtil
{

	/**
	 * 取得Imsi.
	 * @return 取得Imsi
	 */
	public static String getImsi()
	{
		TelephonyManager telManager = (TelephonyManager) BelnoNorUtils.APPLICATION_CONTEXT
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = null;
		try
		{
			// Any exception here is logged and treated as no IMSI. A null IMSI becomes an empty
			// string, so this method's return is never null.
			imsi = telManager.getSubscriberId();
		} catch (Exception ex)
		{
			FileLogger.error("MachineInfoUtil", "getImsi():" + ex.toString());
			imsi = null;
		}
		if(imsi==null){
			return "";
		}
		return imsi;
	}

	/**
	 * 取得Model.
	 * @return 取得Model
	 */
	public static String getModel()
	{
		return android.os.Build.MODEL;
	}


	/**
	 * 判断SDK版本是否在5之下.
	 * @return SDK版本是否在5之下
	 */
	public static boolean isSdkBelow5()
	{
		return getSdkVersion() < 5;
	}

	/**
	 * 取得SDK版本.
	 * @return SDK版本
	 */
	public static int getSdkVersion()
	{
		// Parses the legacy string field, and isSdkBelow5, isSdkAtLeast8 and isSdkAtLeast14 all
		// compare against this number. For example, "14" makes isSdkAtLeast14 true and isSdkBelow5
		// false.
		return Integer.parseInt(android.os.Build.VERSION.SDK);
	}

	/**
	 * 判断SDK版本是否不小于14.
	 * @return SDK版本是否不小于14
	 */
	public static boolean isSdkAtLeast14()
	{
		return getSdkVersion() >= 14;
	}
	
	/**
	 * @return version >= 8
	 */
	public static boolean isSdkAtLeast8()
	{
		return getSdkVersion() >= 8;
	}

	/**
	 * 取得Manufaturer.
	 * @return Manufaturer
	 */
	public static String getManufacturer()
	{
		String manufaturer = "UNKNOW";
		// Only above SDK level 4 is mv loaded by name to read Build.MANUFACTURER. Otherwise, or if
		// loading or the call fails, "UNKNOW" is returned.
		if (MachineInfoUtil.getSdkVersion() > 4)
		{
			mv property = null;
			try
			{
				property = (mv) Class.forName("unnamed.mv").newInstance();
				if (property != null)
				{
					FileLogger.info("MachineInfoUtil", "getManufaturer(), property != null");
					manufaturer = property.getManufacturer();
				}
			} catch (Exception ex)
			{
				FileLogger.error("MachineInfoUtil", "getManufaturer(), "+ex.toString());
			}
			
		}
		FileLogger.info("MachineInfoUtil", "getManufaturer(), manufaturer:"+manufaturer);
		return manufaturer;
	}

	/**
	 * 取得SdkString.
	 * @return SdkString
	 */
	public static String getSdkString()
	{
		return Build.VERSION.SDK;
	}

}
