package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatsRequest extends JceStruct
{

	public StatsRequest()
	{
		stats = null;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// The prototype UploadStats fixes the type of required tag 0. It is built once and shared
		// across instances.
		if(cachedStats == null)
			cachedStats = new UploadStats();
		stats = (UploadStats)jceinputstream.read(cachedStats, 0, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(stats, 0);
	}

	public UploadStats stats;
	static UploadStats cachedStats;

}
