/*
 * Holds one required int result at tag 0 for the set data item response. writeTo and readFrom use
 * the same tag.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SetDataItemResp extends JceStruct {
	static int cache_result;

	public int result = 0;

	public SetDataItemResp() {
	}

	public SetDataItemResp(int result1) {
		this.result = result1;
	}

	@Override
	public void readFrom(JceInputStream input) {
		this.result = input.read(this.result, 0, true);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.result, 0);
	}
}
