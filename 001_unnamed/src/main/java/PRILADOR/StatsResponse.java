package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatsResponse extends JceStruct
{

	public StatsResponse()
	{
		stats = null;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// Same layout as StatsRequest: one required UploadStats at tag 0, decoded through a shared
		// prototype.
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
