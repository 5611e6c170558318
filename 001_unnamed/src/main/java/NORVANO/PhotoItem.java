/*
 * Holds three required strings, luid, photoMd5 and url, at tags 0 to 2. readFrom and writeTo keep
 * the same order, so an encoded item decodes back to equal fields.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class PhotoItem extends JceStruct {
	public String luid = "";
	public String photoMd5 = "";
	public String url = "";

	public PhotoItem() {
	}

	public PhotoItem(String luid, String photoMd5, String url) {
		this.luid = luid;
		this.photoMd5 = photoMd5;
		this.url = url;
	}

	@Override
	public void readFrom(JceInputStream input) {
		this.luid = input.readString(0, true);
		this.photoMd5 = input.readString(1, true);
		this.url = input.readString(2, true);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.luid, 0);
		output.write(this.photoMd5, 1);
		output.write(this.url, 2);
	}
}
