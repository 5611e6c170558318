package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IdentityInfo extends JceStruct
{

	public IdentityInfo()
	{
		ID = "";
		kind = 0;
		idVersion = 0;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// All three tags are required, so a stream lacking ID, kind or idVersion does not decode.
		ID = jceinputstream.readString(0, true);
		kind = jceinputstream.read(kind, 1, true);
		idVersion = jceinputstream.read(idVersion, 2, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		// Tag numbers must match readFrom.
		jceoutputstream.write(ID, 0);
		jceoutputstream.write(kind, 1);
		jceoutputstream.write(idVersion, 2);
	}

	public String ID;
	public int kind;
	public int idVersion;
}
