/*
 * Holds five fields as a JCE struct. On read, the strings at tags 0 and 1 are required and tags 2
 * to 4 are optional, and writeTo emits all five in the same tag order.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ImageAds extends JceStruct {



	public String picurl = "";

	public String description = "";

	public int width = 0;

	public int height = 0;

	public String title = "";


	@Override
	public void readFrom(JceInputStream in) {
		this.picurl = in.readString(0, true);
		this.description = in.readString(1, true);
		this.width = in.read(this.width, 2, false);
		this.height = in.read(this.height, 3, false);
		this.title = in.readString(4, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(this.picurl, 0);
		out.write(this.description, 1);
		out.write(this.width, 2);
		out.write(this.height, 3);
		// title is the only field checked for null, and a null title leaves tag 4 out of the
		// output.
		if (this.title != null) {
			out.write(this.title, 4);
		}
	}





}
