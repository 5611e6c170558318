package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncRequest extends JceStruct
{

	public SyncRequest()
	{
		header = null;
		syncType = 0;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// Header at tag 0 is required. syncType at tag 1 is optional and keeps its current value,
		// 0 when new.
		if(cachedHeader == null)
			cachedHeader = new TextContent();
		header = (TextContent)jceinputstream.read(cachedHeader, 0, true);
		syncType = jceinputstream.read(syncType, 1, false);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(header, 0);
		// syncType is always written, although it is optional on read.
		jceoutputstream.write(syncType, 1);
	}

	public TextContent header;
	public int syncType;
	static TextContent cachedHeader;

}
