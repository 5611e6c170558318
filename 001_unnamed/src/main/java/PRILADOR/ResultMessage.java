package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResultMessage extends JceStruct
{

	public ResultMessage()
	{
		resultCode = 0;
		msg = "";
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// resultCode at tag 0 is required, while msg at tag 1 may be absent.
		resultCode = jceinputstream.read(resultCode, 0, true);
		msg = jceinputstream.readString(1, false);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(resultCode, 0);
		// A null msg leaves out optional tag 1 instead of writing it.
		if(msg != null)
			jceoutputstream.write(msg, 1);
	}

	public int resultCode;
	public String msg;
}
