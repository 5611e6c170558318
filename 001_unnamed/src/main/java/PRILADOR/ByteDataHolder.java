package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ByteDataHolder extends JceStruct
{

	public ByteDataHolder()
	{
		data = null;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// The one-byte prototype array only marks tag 0 as a byte array.
		if(cache_data == null)
		{
			cache_data = new byte[1];
			cache_data[0] = 0;
		}
		data = jceinputstream.read(cache_data, 0, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(data, 0);
	}

	public byte data[];
	static byte cache_data[];

}
