package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Holds only the result code under tag 0, read with true.
 */
public final class RollBackVersionResp extends JceStruct {
	static int cache_result;

	public int result = 0;

	public RollBackVersionResp() {
	}

	public RollBackVersionResp(int result1) {
		this.result = result1;
	}

	@Override
	public void readFrom(DetailPayload input) {
		this.result = input.readInt(this.result, 0, true);
	}

	@Override
	public void writeTo(PeerInfo2 output) {
		output.writeInt(this.result, 0);
	}
}
