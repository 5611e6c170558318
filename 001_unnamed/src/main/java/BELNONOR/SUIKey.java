/*
 * Device and client description struct with 22 fields on JCE tags 0 to 21. The first five strings
 * (appId, name, version, imei, imsi) are required when reading, and every later tag is optional.
 * writeTo follows the same tag order: numeric fields are always emitted, and optional strings only
 * when they are non-null.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SUIKey extends JceStruct
{
  public String appId = "";
  public String name = "";
  public String version = "";
  public String imei = "";
  public String imsi = "";
  public String mac = "";
  public String ip = "";
  public int type = 0;
  public String brand = "";
  public String model = "";
  public String osVersion = "";
  public String romVersion = "";
  public int sdkVersion = 0;
  public String sessionId = "";
  public int channelCode = 0;
  public String pushToken = "";
  public short screenDensity = 0;
  public String guid = "";
  public String carrier = "";
  public String sid = "";
  public String networkType = "";
  public int screenWidth = 0;

  public SUIKey()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    // Reads run in ascending tag order to match writeTo. A missing required tag among 0 to 4 makes
    // the read fail rather than fall back to a default.
    this.appId =  inputStream.readString(0, true);
    this.name =  inputStream.readString(1, true);
    this.version =  inputStream.readString(2, true);
    this.imei =  inputStream.readString(3, true);
    this.imsi =  inputStream.readString(4, true);
    this.mac =  inputStream.readString(5, false);
    this.ip =  inputStream.readString(6, false);
    // Each optional numeric read passes the current field value as its fallback. An absent tag
    // therefore leaves the field unchanged, which is 0 on a fresh instance.
    this.type =  inputStream.read(this.type, 7, false);
    this.brand =  inputStream.readString(8, false);
    this.model =  inputStream.readString(9, false);
    this.osVersion =  inputStream.readString(10, false);
    this.romVersion =  inputStream.readString(11, false);
    this.sdkVersion =  inputStream.read(this.sdkVersion, 12, false);
    this.sessionId =  inputStream.readString(13, false);
    this.channelCode =  inputStream.read(this.channelCode, 14, false);
    this.pushToken =  inputStream.readString(15, false);
    this.screenDensity =  inputStream.read(this.screenDensity, 16, false);
    this.guid =  inputStream.readString(17, false);
    this.carrier =  inputStream.readString(18, false);
    this.sid =  inputStream.readString(19, false);
    this.networkType =  inputStream.readString(20, false);
    this.screenWidth =  inputStream.read(this.screenWidth, 21, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.appId, 0);
	  outputStream.write(this.name, 1);
	  outputStream.write(this.version, 2);
	  outputStream.write(this.imei, 3);
	  outputStream.write(this.imsi, 4);
    // From tag 5 onward, each string is guarded: a null value is skipped and its tag is omitted.
    // The numeric tags 7, 12, 14, 16 and 21 have no guard and are always written.
    if (this.mac != null)
    	outputStream.write( this.mac, 5);
    if (this.ip != null)
    	outputStream.write( this.ip, 6);
    	// Despite its indentation, this write is outside the preceding if and always runs. The
    	// same holds for the other unguarded numeric writes below.
    	outputStream.write(this.type, 7);
    if (this.brand != null)
    	outputStream.write(this.brand, 8);
    if (this.model != null)
    	outputStream.write(this.model, 9);
    if (this.osVersion != null)
    	outputStream.write(this.osVersion, 10);
    if (this.romVersion != null)
    	outputStream.write(this.romVersion, 11);
    	outputStream.write(this.sdkVersion, 12);
    if (this.sessionId != null)
    	outputStream.write(this.sessionId, 13);
    	outputStream.write(this.channelCode, 14);
    if (this.pushToken != null)
    	outputStream.write(this.pushToken, 15);
    	outputStream.write(this.screenDensity, 16);
    if (this.guid != null)
    	outputStream.write(this.guid, 17);
    if (this.carrier != null)
    	outputStream.write(this.carrier, 18);
    if (this.sid != null)
    	outputStream.write(this.sid, 19);
    if (this.networkType != null)
    	outputStream.write(this.networkType, 20);
    	outputStream.write(this.screenWidth, 21);
  }
}
