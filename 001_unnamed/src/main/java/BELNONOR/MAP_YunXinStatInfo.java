package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Same layout as MAP_StatInfo: one required Integer-to-Integer map at tag 0.
 */
public final class MAP_YunXinStatInfo extends JceStruct {

	// Template map that tells the reader which key and value types to decode.
	static Map defaultMap;


	public Map statMap = null;


	@Override
	public void readFrom(JceInputStream in) {
		if (defaultMap == null) {
			defaultMap = new HashMap();
			Integer key = 0;
			Integer value = 0;
			defaultMap.put(key, value);
		}
		this.statMap = (Map) in.read(defaultMap, 0, true);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.statMap, 0);
	}





}
