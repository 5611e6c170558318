/*
 * Holds a list of MAP_SUI structs and two maps at tags 0 to 2, all of them optional. readFrom
 * builds each shared template on first use, and writeTo emits only the non-null fields, so an item
 * with all three null encodes to no fields.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class MAP_SUI_ITEM extends JceStruct {

	// Template collections that tell the reader which element types to decode.
	static Map defaultIntMap;
	static Map defaultStringMap;
	static ArrayList defaultSuiList;


	public ArrayList suiList = null;

	public Map nameMap = null;

	public Map countMap = null;


	@Override
	public void readFrom(JceInputStream in) {
		if (defaultSuiList == null) {
			defaultSuiList = new ArrayList();
			// Decoding this list applies the MAP_SUI layout to each element, so MAP_SUI's own
			// rules, including its required tag 0, hold for every element.
			MAP_SUI sui = new MAP_SUI();
			defaultSuiList.add(sui);
		}
		this.suiList = (ArrayList) in.read(defaultSuiList, 0, false);
		if (defaultStringMap == null) {
			defaultStringMap = new HashMap();
			Integer key = 0;
			defaultStringMap.put(key, "");
		}
		this.nameMap = (Map) in.read(defaultStringMap, 1, false);
		if (defaultIntMap == null) {
			defaultIntMap = new HashMap();
			Integer key = 0;
			Integer value = 0;
			defaultIntMap.put(key, value);
		}
		this.countMap = (Map) in.read(defaultIntMap, 2, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		if (this.suiList != null) {
			out.write(this.suiList, 0);
		}
		if (this.nameMap != null) {
			out.write(this.nameMap, 1);
		}
		if (this.countMap != null) {
			out.write(this.countMap, 2);
		}
	}





}
