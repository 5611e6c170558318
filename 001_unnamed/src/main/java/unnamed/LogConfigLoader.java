/*
 * Sets Log's level (default 3) and stop time from the data config; a stored time of 0 means 30
 * minutes from now, and any other value is seconds from now.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public final class LogConfigLoader implements Runnable{
	@Override
	public void run()
	{
		Log.sLogLevel = ConfigFactory.getInstance().getDataConfig().getInt("14", 3);
		/** 时间转换 */
		int nTime = ConfigFactory.getInstance().getDataConfig().getInt("18", 0);
		if(nTime == 0)
		{
			Log.sStopLogTime = System.currentTimeMillis() + 1800000L;
		}
		else 
		{
			Log.sStopLogTime = nTime * 1000 + System.currentTimeMillis();
		}
	}
}
