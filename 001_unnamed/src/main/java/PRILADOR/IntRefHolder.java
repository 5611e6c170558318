package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IntRefHolder extends JceStruct
{

	public IntRefHolder()
	{
		value = null;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// A shared static IntHolder prototype, created on first read, only fixes the struct type
		// of required tag 0.
		if(cachedValue == null)
			cachedValue = new IntHolder();
		value = (IntHolder)jceinputstream.read(cachedValue, 0, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(value, 0);
	}

	public IntHolder value;
	static IntHolder cachedValue;

}
