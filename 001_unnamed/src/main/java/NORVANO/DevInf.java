package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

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
	public void readFrom(DetailPayload input) {
		this.imei = input.readString(0, true);
		this.imsi = input.readString(1, false);
		this.manufactor = input.readString(2, false);
		this.model = input.readString(3, false);
		this.system = input.readString(4, false);
		this.sdkVersion = input.readInt(this.sdkVersion, 5, false);
		this.nettype = input.readInt(this.nettype, 6, false);
		this.product = input.readInt(this.product, 7, false);
		this.platform = input.readInt(this.platform, 8, false);
	}

	@Override
	public void writeTo(PeerInfo2 output) {
		output.writeString(this.imei, 0);
		if (this.imsi != null) {
			output.writeString(this.imsi, 1);
		}
		if (this.manufactor != null) {
			output.writeString(this.manufactor, 2);
		}
		if (this.model != null) {
			output.writeString(this.model, 3);
		}
		if (this.system != null) {
			output.writeString(this.system, 4);
		}
		output.writeInt(this.sdkVersion, 5);
		output.writeInt(this.nettype, 6);
		output.writeInt(this.product, 7);
		output.writeInt(this.platform, 8);
	}
}
