package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatusCode extends JceStruct
{

	public StatusCode()
	{
		status = 0;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// Same layout as StatusResponse: one required int at tag 0.
		status = jceinputstream.read(status, 0, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(status, 0);
	}

	public int status;
}
