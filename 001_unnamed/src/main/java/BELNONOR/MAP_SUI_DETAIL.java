/*
 * Wraps one optional list of MAP_SUI_ITEM structs at tag 0. The shared template holds a single
 * empty item so the stream knows the element type, and a null list writes nothing at all.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class MAP_SUI_DETAIL extends JceStruct {

	// Template list that tells the reader which element type to decode.
	static ArrayList defaultItemList;


	public ArrayList items = null;


	@Override
	public void readFrom(JceInputStream in) {
		if (defaultItemList == null) {
			defaultItemList = new ArrayList();
			MAP_SUI_ITEM item = new MAP_SUI_ITEM();
			defaultItemList.add(item);
		}
		this.items = (ArrayList) in.read(defaultItemList, 0, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		if (this.items != null) {
			out.write(this.items, 0);
		}
	}





}
