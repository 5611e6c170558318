package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Response with a result code and a list of VersionInfo entries under tag 1.
 */
public final class GetVersionInfoResp extends JceStruct {
	static int cache_result;
	static ArrayList cache_versionList;

	public int result = 0;
	public ArrayList versionList = null;

	public GetVersionInfoResp() {
	}

	public GetVersionInfoResp(int result, ArrayList versionList) {
		this.result = result;
		this.versionList = versionList;
	}

	@Override
	public void readFrom(DetailPayload input) {
		this.result = input.readInt(this.result, 0, true);
		// Built once and shared by all instances. The one VersionInfo in it is the element handed
		// to readList.
		if (cache_versionList == null) {
			cache_versionList = new ArrayList();
			VersionInfo vinfo = new VersionInfo();
			cache_versionList.add(vinfo);
		}
		this.versionList = ((ArrayList) input.readList(
				cache_versionList, 1, true));
	}

	@Override
	public void writeTo(PeerInfo2 output) {
		output.writeInt(this.result, 0);
		output.writeList(this.versionList, 1);
	}
}
