/*
 * Holds eighteen fields as a JCE struct under tags 0 to 17, read and written in ascending tag
 * order. Only tags 0 to 2 are required on read; the rest are optional, including a nested
 * PhoneType at tag 6 and a ProductVersion at tag 12. Those two struct types are decoded through
 * static templates that the first read builds and all instances then share.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class MachineInfo extends JceStruct {

	// Template instances that tell the reader which struct types to decode.
	static PhoneType defaultPhoneType;
	static ProductVersion defaultProductVersion;


	public String machineId = "";

	public String imei = "";

	public int platform = 0;

	public int osType = 0;

	public String model = "";

	public String ipAddress = "";

	public PhoneType phoneType = null;

	public String brand = "";

	public String imsi = "";

	public int sdkVersion = 0;

	public int cpuCount = 0;

	public int memorySize = 0;

	public ProductVersion productVersion = null;

	public String guid = "";

	public int networkType = 0;

	public int simState = 0;

	public String serialNumber = "";

	public short flags = 0;


	@Override
	public void readFrom(JceInputStream in) {
		this.machineId = in.readString(0, true);
		this.imei = in.readString(1, true);
		this.platform = in.read(this.platform, 2, true);
		this.osType = in.read(this.osType, 3, false);
		this.model = in.readString(4, false);
		this.ipAddress = in.readString(5, false);
		if (defaultPhoneType == null) {
			defaultPhoneType = new PhoneType();
		}
		// PhoneType's own tag 0 is required, so a tag 6 present in the input has to carry it.
		this.phoneType = (PhoneType) in.read(defaultPhoneType, 6, false);
		this.brand = in.readString(7, false);
		this.imsi = in.readString(8, false);
		this.sdkVersion = in.read(this.sdkVersion, 9, false);
		this.cpuCount = in.read(this.cpuCount, 10, false);
		this.memorySize = in.read(this.memorySize, 11, false);
		if (defaultProductVersion == null) {
			defaultProductVersion = new ProductVersion();
		}
		this.productVersion = (ProductVersion) in.read(defaultProductVersion, 12, false);
		this.guid = in.readString(13, false);
		this.networkType = in.read(this.networkType, 14, false);
		this.simState = in.read(this.simState, 15, false);
		this.serialNumber = in.readString(16, false);
		this.flags = in.read(this.flags, 17, false);
	}

	@Override
	public void writeTo(JceOutputStream out) {
		// machineId and imei are written without null checks, and tags 0 and 1 are required on
		// read, so both must hold values before writeTo.
		out.write(this.machineId, 0);
		out.write(this.imei, 1);
		out.write(this.platform, 2);
		out.write(this.osType, 3);
		if (this.model != null) {
			out.write(this.model, 4);
		}
		if (this.ipAddress != null) {
			out.write(this.ipAddress, 5);
		}
		// Nested structs, like strings, are skipped when null, so their tags simply drop out.
		// Numeric fields are always written, zero included.
		if (this.phoneType != null) {
			out.write(this.phoneType, 6);
		}
		if (this.brand != null) {
			out.write(this.brand, 7);
		}
		if (this.imsi != null) {
			out.write(this.imsi, 8);
		}
		out.write(this.sdkVersion, 9);
		out.write(this.cpuCount, 10);
		out.write(this.memorySize, 11);
		if (this.productVersion != null) {
			out.write(this.productVersion, 12);
		}
		if (this.guid != null) {
			out.write(this.guid, 13);
		}
		out.write(this.networkType, 14);
		out.write(this.simState, 15);
		if (this.serialNumber != null) {
			out.write(this.serialNumber, 16);
		}
		out.write(this.flags, 17);
	}





}
