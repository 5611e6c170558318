package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncRecord extends JceStruct
{

	public SyncRecord()
	{
		header = null;
		syncStart = 0;
		syncEnd = 0;
		flags = 0;
		retryCount = 0;
		offset = 0;
		limit = 0;
	}

	/**
	 * All seven tags, 0 to 6, are required, so a stream missing any of them does not decode.
	 */
	public void readFrom(JceInputStream jceinputstream)
	{
		// The shared prototype, built on first read, fixes the struct type of tag 0.
		if(cachedHeader == null)
			cachedHeader = new TextContent();
		header = (TextContent)jceinputstream.read(cachedHeader, 0, true);
		syncStart = jceinputstream.read(syncStart, 1, true);
		syncEnd = jceinputstream.read(syncEnd, 2, true);
		flags = jceinputstream.read(flags, 3, true);
		retryCount = jceinputstream.read(retryCount, 4, true);
		offset = jceinputstream.read(offset, 5, true);
		limit = jceinputstream.read(limit, 6, true);
	}

	/**
	 * Tag numbers must stay matched with readFrom, since the reader finds fields by tag.
	 */
	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(header, 0);
		jceoutputstream.write(syncStart, 1);
		jceoutputstream.write(syncEnd, 2);
		jceoutputstream.write(flags, 3);
		jceoutputstream.write(retryCount, 4);
		jceoutputstream.write(offset, 5);
		jceoutputstream.write(limit, 6);
	}

	public TextContent header;
	public int syncStart;
	public int syncEnd;
	public int flags;
	public int retryCount;
	public int offset;
	public int limit;
	static TextContent cachedHeader;

}
