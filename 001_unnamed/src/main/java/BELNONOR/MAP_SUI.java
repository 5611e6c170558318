/*
 * Holds three maps as a JCE struct. The Integer-to-Integer map at tag 0 is required, while the
 * Integer-to-String map at tag 1 and the Integer-to-list map at tag 2 are optional. Each read
 * passes a shared one-entry template map, built on first use, so the stream knows the key and
 * value types.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class MAP_SUI extends JceStruct {

	// Template maps that tell the reader which key and value types to decode.
	static Map defaultIntMap;
	static Map defaultStringMap;
	static Map defaultListMap;


	public Map summary = null;

	public Map extraMap = null;

	public Map listMap = null;


	@Override
	public void readFrom(JceInputStream in) {
		if (defaultIntMap == null) {
			defaultIntMap = new HashMap();
			Integer key = 0;
			Integer value = 0;
			defaultIntMap.put(key, value);
		}
		this.summary = (Map) in.read(defaultIntMap, 0, true);
		if (defaultStringMap == null) {
			defaultStringMap = new HashMap();
			Integer key = 0;
			defaultStringMap.put(key, "");
		}
		this.extraMap = (Map) in.read(defaultStringMap, 1, false);
		// The nested template list gives the element type of each map value, Integer here, one
		// level below the map itself.
		if (defaultListMap == null) {
			defaultListMap = new HashMap();
			Integer key = 0;
			ArrayList values = new ArrayList();
			Integer element = 0;
			values.add(element);
			defaultListMap.put(key, values);
		}
		this.listMap = (Map) in.read(defaultListMap, 2, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.summary, 0);
		if (this.extraMap != null) {
			out.write(this.extraMap, 1);
		}
		if (this.listMap != null) {
			out.write(this.listMap, 2);
		}
	}





}
