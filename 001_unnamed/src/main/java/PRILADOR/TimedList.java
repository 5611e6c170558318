package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TimedList extends JceStruct
{

	public TimedList()
	{
		type = 0;
		time = 0;
		items = null;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// All three tags are required, including the item list, unlike the optional list in
		// ContactList.
		type = jceinputstream.read(type, 0, true);
		time = jceinputstream.read(time, 1, true);
		// The prototype holds one string, so items decodes as a list of strings.
		if(cachedList == null)
		{
			cachedList = new ArrayList();
			cachedList.add("");
		}
		items = (ArrayList)jceinputstream.read(cachedList, 2, true);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(type, 0);
		jceoutputstream.write(time, 1);
		jceoutputstream.write(items, 2);
	}

	public int type;
	public int time;
	public ArrayList items;
	static ArrayList cachedList;

}
