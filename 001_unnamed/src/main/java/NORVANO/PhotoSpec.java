/*
 * Describes a photo by a short height and a short wide at required tags 0 and 1, and an int size
 * at optional tag 2.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class PhotoSpec extends JceStruct {
	public short height = 0;
	public short wide = 0;
	public int size = 0;

	public PhotoSpec() {
	}

	public PhotoSpec(short height, short wide, int size) {
		this.height = height;
		this.wide = wide;
		this.size = size;
	}

	@Override
	public void readFrom(JceInputStream input) {
		this.height = input.read(this.height, 0, true);
		this.wide = input.read(this.wide, 1, true);
		// When tag 2 is absent, size keeps its current value, which is 0 for a fresh instance.
		// writeTo always sends it.
		this.size = input.read(this.size, 2, false);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.height, 0);
		output.write(this.wide, 1);
		output.write(this.size, 2);
	}
}
