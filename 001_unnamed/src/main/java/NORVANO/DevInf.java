package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * The device a request comes from: imei (tag 0, required), imsi, manufacturer, model and system
 * strings (1 to 4), then sdk version, net type, product and platform numbers (5 to 8). Null
 * strings are left out.
 */
public final class DevInf extends JceStruct {
	public String imei = "";
	public String imsi = "";
	public String manufactor = "";
	public String model = "";
	public String system = "";
	public int sdkVersion = 0;
	public int nettype = 0;
	public int product = 0;
	public int platform = 0;

	@Override
	public void readFrom(JceInputStream input) {
		this.imei = input.readString(0, true);
		this.imsi = input.readString(1, false);
		this.manufactor = input.readString(2, false);
		this.model = input.readString(3, false);
		this.system = input.readString(4, false);
		this.sdkVersion = input.read(this.sdkVersion, 5, false);
		this.nettype = input.read(this.nettype, 6, false);
		this.product = input.read(this.product, 7, false);
		this.platform = input.read(this.platform, 8, false);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.imei, 0);
		if (this.imsi != null) {
			output.write(this.imsi, 1);
		}
		if (this.manufactor != null) {
			output.write(this.manufactor, 2);
		}
		if (this.model != null) {
			output.write(this.model, 3);
		}
		if (this.system != null) {
			output.write(this.system, 4);
		}
		output.write(this.sdkVersion, 5);
		output.write(this.nettype, 6);
		output.write(this.product, 7);
		output.write(this.platform, 8);
	}
}
