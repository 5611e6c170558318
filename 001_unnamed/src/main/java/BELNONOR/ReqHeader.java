/*
 * Common request header with a channel byte, version and app id strings, three device identifier
 * strings and a language code, on JCE tags 0 to 6. Tags 0 through 5 are required on read and only
 * language at tag 6 is optional, but writeTo always emits every tag.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ReqHeader extends JceStruct
{
  public byte channel = 0;
  public String version = "";
  public String appId = "";
  public String imei = "";
  public String deviceId = "";
  public String imsi = "";
  public short language = 0;

  public ReqHeader()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.channel =  inputStream.read(this.channel, 0, true);
    this.version =  inputStream.readString(1, true);
    this.appId =  inputStream.readString(2, true);
    this.imei =  inputStream.readString(3, true);
    this.deviceId =  inputStream.readString(4, true);
    this.imsi =  inputStream.readString(5, true);
    // The current language is passed in as the fallback, so an absent tag 6 leaves it unchanged,
    // which is 0 on a fresh instance.
    this.language =  inputStream.read(this.language, 6, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.channel, 0);
	  outputStream.write(this.version, 1);
	  outputStream.write(this.appId, 2);
	  outputStream.write(this.imei, 3);
	  outputStream.write(this.deviceId, 4);
	  outputStream.write(this.imsi, 5);
	  outputStream.write(this.language, 6);
  }
}
