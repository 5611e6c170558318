package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IntStructHolder extends JceStruct
{

	public IntStructHolder()
	{
		value = null;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// The static prototype is built once and shared; it only tells read which struct type tag
		// 0 holds.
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
