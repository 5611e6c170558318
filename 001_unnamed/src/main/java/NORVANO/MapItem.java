/*
 * Pairs a luid string with a guid string as required tags 0 and 1. Encoding and decoding use the
 * same tag numbers, so a round trip keeps both values.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class MapItem extends JceStruct {
	public String luid = "";
	public String guid = "";

	public MapItem() {
	}

	public MapItem(String luid, String guid) {
		this.luid = luid;
		this.guid = guid;
	}

	@Override
	public void readFrom(JceInputStream input) {
		this.luid = input.readString(0, true);
		this.guid = input.readString(1, true);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.luid, 0);
		output.write(this.guid, 1);
	}
}
