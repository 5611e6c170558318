package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ContentWrapper extends JceStruct
{

	public ContentWrapper()
	{
		info = null;
		payload = null;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// StatusHeader at tag 0 is required, and payload at tag 1 is optional. The prototypes only
		// fix the types read.
		if(cachedInfo == null)
			cachedInfo = new StatusHeader();
		info = (StatusHeader)jceinputstream.read(cachedInfo, 0, true);
		if(cachedBytes == null)
		{
			cachedBytes = new byte[1];
			cachedBytes[0] = 0;
		}
		payload = jceinputstream.read(cachedBytes, 1, false);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(info, 0);
		// A null payload leaves out tag 1, which readFrom accepts because that tag is optional.
		if(payload != null)
			jceoutputstream.write(payload, 1);
	}

	public StatusHeader info;
	public byte payload[];
	static StatusHeader cachedInfo;
	static byte cachedBytes[];

}
