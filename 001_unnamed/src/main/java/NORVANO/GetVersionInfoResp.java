/*
 * Carries a version info response: a required int result at tag 0 and a required list of
 * VersionInfo at tag 1.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
	public void readFrom(JceInputStream input) {
		this.result = input.read(this.result, 0, true);
		// The prototype list holds one VersionInfo so the decoder knows the element type. It is
		// static, created once, and shared across all decodes.
		if (cache_versionList == null) {
			cache_versionList = new ArrayList();
			VersionInfo vinfo = new VersionInfo();
			cache_versionList.add(vinfo);
		}
		this.versionList = ((ArrayList) input.read(
				cache_versionList, 1, true));
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.result, 0);
		output.write(this.versionList, 1);
	}
}
