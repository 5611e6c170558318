package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TaskInfo extends JceStruct
{

	public TaskInfo()
	{
		id = "";
		type = 0;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// Both tags are required, so a stream missing either id or type does not decode.
		id = jceinputstream.readString(0, true);
		type = jceinputstream.read(type, 1, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(id, 0);
		jceoutputstream.write(type, 1);
	}

	public String id;
	public int type;
}
