package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StringHolder extends JceStruct
{

	public StringHolder()
	{
		text = "";
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// Unlike TextContent, the string sits at tag 0, and that tag is required.
		text = jceinputstream.readString(0, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(text, 0);
	}

	public String text;
}
