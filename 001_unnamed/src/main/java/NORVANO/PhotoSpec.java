package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * height and wide are shorts, so each is limited to -32768..32767. size is an int.
 */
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
	public void readFrom(DetailPayload input) {
		this.height = input.readShort(this.height, 0, true);
		this.wide = input.readShort(this.wide, 1, true);
		// size alone is read with false, though writeTo always writes it.
		this.size = input.readInt(this.size, 2, false);
	}

	@Override
	public void writeTo(PeerInfo2 output) {
		output.writeShort(this.height, 0);
		output.writeShort(this.wide, 1);
		output.writeInt(this.size, 2);
	}
}
