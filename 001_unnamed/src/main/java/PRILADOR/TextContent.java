package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TextContent extends JceStruct
{

	public TextContent()
	{
		text = "";
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// The text sits at tag 1, not 0, so peers must send it under tag 1.
		text = jceinputstream.readString(1, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(text, 1);
	}

	public String text;
}
