package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatusResponse extends JceStruct
{

	public StatusResponse()
	{
		status = 0;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// A single required int sits at tag 0, and a stream without it does not decode.
		status = jceinputstream.read(status, 0, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(status, 0);
	}

	public int status;
}
