package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PayloadWrapper extends JceStruct
{

	public PayloadWrapper()
	{
		info = null;
		payload = null;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// Both tags are required. The IdentityInfo prototype and the one-byte array only tell read
		// which types to decode.
		if(cachedInfo == null)
			cachedInfo = new IdentityInfo();
		info = (IdentityInfo)jceinputstream.read(cachedInfo, 0, true);
		if(cachedBytes == null)
		{
			cachedBytes = new byte[1];
			cachedBytes[0] = 0;
		}
		payload = jceinputstream.read(cachedBytes, 1, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		// Writes the same two tags that readFrom requires.
		jceoutputstream.write(info, 0);
		jceoutputstream.write(payload, 1);
	}

	public IdentityInfo info;
	public byte payload[];
	static IdentityInfo cachedInfo;
	static byte cachedBytes[];

}
