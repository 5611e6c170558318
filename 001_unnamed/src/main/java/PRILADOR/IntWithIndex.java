package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IntWithIndex extends JceStruct
{

	public IntWithIndex()
	{
		value = null;
		index = 0;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// The prototype fixes tag 0 as an IntHolder struct. index follows as a required plain int
		// at tag 1.
		if(cachedValue == null)
			cachedValue = new IntHolder();
		value = (IntHolder)jceinputstream.read(cachedValue, 0, true);
		index = jceinputstream.read(index, 1, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(value, 0);
		jceoutputstream.write(index, 1);
	}

	public IntHolder value;
	public int index;
	static IntHolder cachedValue;

}
