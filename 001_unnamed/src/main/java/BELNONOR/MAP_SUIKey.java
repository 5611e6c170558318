/*
 * Holds two maps as a JCE struct. keyMap at tag 0 maps Integer to String and is required, and
 * valueMap at tag 1 maps Integer to Integer and is optional. The first read builds both template
 * maps and all instances then share them, and writeTo leaves tag 1 out when valueMap is null.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class MAP_SUIKey extends JceStruct {

	// Template maps that tell the reader which key and value types to decode.
	static Map defaultIntMap;
	static Map defaultStringMap;


	public Map keyMap = null;

	public Map valueMap = null;


	@Override
	public void readFrom(JceInputStream in) {
		if (defaultStringMap == null) {
			defaultStringMap = new HashMap();
			Integer key = 0;
			defaultStringMap.put(key, "");
		}
		this.keyMap = (Map) in.read(defaultStringMap, 0, true);
		if (defaultIntMap == null) {
			defaultIntMap = new HashMap();
			Integer key = 0;
			Integer value = 0;
			defaultIntMap.put(key, value);
		}
		this.valueMap = (Map) in.read(defaultIntMap, 1, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.keyMap, 0);
		if (this.valueMap != null) {
			out.write(this.valueMap, 1);
		}
	}





}
