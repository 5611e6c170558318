package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LoginInfo extends JceStruct
{

	public LoginInfo()
	{
		loginKey = "";
		sessionKey = "";
		productType = 0;
		clientVersion = 0;
		platform = 0;
		flags = 0;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// All six tags, 0 to 5, are required. None has a fallback, so any missing field stops
		// decoding.
		loginKey = jceinputstream.readString(0, true);
		sessionKey = jceinputstream.readString(1, true);
		productType = jceinputstream.read(productType, 2, true);
		clientVersion = jceinputstream.read(clientVersion, 3, true);
		platform = jceinputstream.read(platform, 4, true);
		flags = jceinputstream.read(flags, 5, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		// Tag numbers must match readFrom, since the reader looks fields up by tag.
		jceoutputstream.write(loginKey, 0);
		jceoutputstream.write(sessionKey, 1);
		jceoutputstream.write(productType, 2);
		jceoutputstream.write(clientVersion, 3);
		jceoutputstream.write(platform, 4);
		jceoutputstream.write(flags, 5);
	}

	public String loginKey;
	public String sessionKey;
	public int productType;
	public int clientVersion;
	public int platform;
	public int flags;
}
