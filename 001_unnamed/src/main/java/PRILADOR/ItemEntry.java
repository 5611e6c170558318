package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ItemEntry extends JceStruct
{

	public ItemEntry()
	{
		name = "";
		offset = 0;
		timestamp = 0L;
		value = "";
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// All four tags are required. timestamp at tag 2 is read as a long, the only 64-bit field
		// here.
		name = jceinputstream.readString(0, true);
		offset = jceinputstream.read(offset, 1, true);
		timestamp = jceinputstream.read(timestamp, 2, true);
		value = jceinputstream.readString(3, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		// Writes tags 0 to 3 in the same order as readFrom.
		jceoutputstream.write(name, 0);
		jceoutputstream.write(offset, 1);
		jceoutputstream.write(timestamp, 2);
		jceoutputstream.write(value, 3);
	}

	public String name;
	public int offset;
	public long timestamp;
	public String value;
}
