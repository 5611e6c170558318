/*
 * Serializes an address pair: the string ip at tag 0 and the int port at tag 1, both required when
 * decoding.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class IpAndPort extends JceStruct {
	public String ip = "";
	public int port = 0;

	public IpAndPort() {
	}

	public IpAndPort(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	@Override
	public void readFrom(JceInputStream input) {
		this.ip = input.readString(0, true);
		this.port = input.read(this.port, 1, true);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.ip, 0);
		output.write(this.port, 1);
	}
}
