/*
 * Holds a url, an md5 and a size at tags 0 to 2, all optional on read. writeTo skips either string
 * when it is null but always writes size.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class PatchInfo extends JceStruct {



	public String url = "";

	public String md5 = "";

	public int size = 0;


	@Override
	public void readFrom(JceInputStream in) {
		this.url = in.readString(0, false);
		this.md5 = in.readString(1, false);
		this.size = in.read(this.size, 2, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		if (this.url != null) {
			out.write(this.url, 0);
		}
		if (this.md5 != null) {
			out.write(this.md5, 1);
		}
		out.write(this.size, 2);
	}





}
