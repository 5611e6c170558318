package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueHolder extends JceStruct
{

	public ValueHolder()
	{
		value = 0;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// Required tag 0 carries the single int, and decoding fails if it is missing.
		value = jceinputstream.read(value, 0, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(value, 0);
	}

	public int value;
}
