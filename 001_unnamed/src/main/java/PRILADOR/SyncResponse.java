package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncResponse extends JceStruct
{

	public SyncResponse()
	{
		status = 0;
		syncType = 0;
		info = null;
		timeout = 0;
		retries = 0;
		batchSize = 0;
		pageSize = 0;
	}

	/**
	 * Tags 0 to 2 are required. Tags 3 to 6 are optional; when one is absent, its field keeps its
	 * current value, which is 0 on a new instance.
	 */
	public void readFrom(JceInputStream jceinputstream)
	{
		status = jceinputstream.read(status, 0, true);
		syncType = jceinputstream.read(syncType, 1, true);
		if(cachedInfo == null)
			cachedInfo = new MarginInfo();
		info = (MarginInfo)jceinputstream.read(cachedInfo, 2, true);
		timeout = jceinputstream.read(timeout, 3, false);
		retries = jceinputstream.read(retries, 4, false);
		batchSize = jceinputstream.read(batchSize, 5, false);
		pageSize = jceinputstream.read(pageSize, 6, false);
	}

	/**
	 * Optional tags 3 to 6 are always written, so a round trip emits all seven tags.
	 */
	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(status, 0);
		jceoutputstream.write(syncType, 1);
		jceoutputstream.write(info, 2);
		jceoutputstream.write(timeout, 3);
		jceoutputstream.write(retries, 4);
		jceoutputstream.write(batchSize, 5);
		jceoutputstream.write(pageSize, 6);
	}

	public int status;
	public int syncType;
	public MarginInfo info;
	public int timeout;
	public int retries;
	public int batchSize;
	public int pageSize;
	static MarginInfo cachedInfo;

}
