package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ListHolder extends JceStruct
{

	public ListHolder()
	{
		items = null;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		if(cachedList == null)
		{
			cachedList = new ArrayList();
			cachedList.add("");
		}
		// Tag 0 is optional here, unlike in TimedList. The one-string prototype makes items a list
		// of strings.
		items = (ArrayList)jceinputstream.read(cachedList, 0, false);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		// With items null, this struct writes nothing at all.
		if(items != null)
			jceoutputstream.write(items, 0);
	}

	public ArrayList items;
	static ArrayList cachedList;

}
