package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Holds one optional list of MAP_SUI_ITEM at tag 0. A null list writes nothing.
 */
public final class MAP_SUI_DETAIL extends JceStruct {

	// Template list that tells the reader which element type to decode.
	static ArrayList defaultItemList;


	public ArrayList items = null;


	@Override
	public void readFrom(DetailPayload in) {
		if (defaultItemList == null) {
			defaultItemList = new ArrayList();
			// The sample item only fixes the list element type.
			MAP_SUI_ITEM item = new MAP_SUI_ITEM();
			defaultItemList.add(item);
		}
		this.items = (ArrayList) in.read(defaultItemList, 0, false);
	}

	@Override
	public void writeTo(PeerInfo2 out) {
		if (this.items != null) {
			out.write(this.items, 0);
		}
	}





}
