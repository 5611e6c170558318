package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Uses tags 0 to 21, one field per tag. Tags 0 to 4 are required on read, and the rest are
 * optional.
 */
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
  /**
   * screenWidth holds the last tag, 21, so a new field needs tag 22 or higher to avoid a clash.
   */
  public int screenWidth = 0;

  public SUIKey()
  {
  }

  /**
   * Reads run in ascending tag order, the same order writeTo uses.
   */
  public void readFrom(DetailPayload paramDetailPayload)
  {
    this.appId =  paramDetailPayload.readString(0, true);
    this.name =  paramDetailPayload.readString(1, true);
    this.version =  paramDetailPayload.readString(2, true);
    this.imei =  paramDetailPayload.readString(3, true);
    this.imsi =  paramDetailPayload.readString(4, true);
    this.mac =  paramDetailPayload.readString(5, false);
    this.ip =  paramDetailPayload.readString(6, false);
    this.type =  paramDetailPayload.readInt(this.type, 7, false);
    this.brand =  paramDetailPayload.readString(8, false);
    this.model =  paramDetailPayload.readString(9, false);
    this.osVersion =  paramDetailPayload.readString(10, false);
    this.romVersion =  paramDetailPayload.readString(11, false);
    this.sdkVersion =  paramDetailPayload.readInt(this.sdkVersion, 12, false);
    this.sessionId =  paramDetailPayload.readString(13, false);
    this.channelCode =  paramDetailPayload.readInt(this.channelCode, 14, false);
    this.pushToken =  paramDetailPayload.readString(15, false);
    this.screenDensity =  paramDetailPayload.readShort(this.screenDensity, 16, false);
    this.guid =  paramDetailPayload.readString(17, false);
    this.carrier =  paramDetailPayload.readString(18, false);
    this.sid =  paramDetailPayload.readString(19, false);
    this.networkType =  paramDetailPayload.readString(20, false);
    this.screenWidth =  paramDetailPayload.readInt(this.screenWidth, 21, false);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  // The required strings at tags 0 to 4 are written without a null check.
	  paramPeerInfo2.writeString(this.appId, 0);
	  paramPeerInfo2.writeString(this.name, 1);
	  paramPeerInfo2.writeString(this.version, 2);
	  paramPeerInfo2.writeString(this.imei, 3);
	  paramPeerInfo2.writeString(this.imsi, 4);
    // Optional strings are skipped when null. The ints and short at tags 7, 12, 14, 16 and 21 are
    // always written, since primitives cannot be null.
    if (this.mac != null)
    	paramPeerInfo2.writeString( this.mac, 5);
    if (this.ip != null)
    	paramPeerInfo2.writeString( this.ip, 6);
    	paramPeerInfo2.writeInt(this.type, 7);
    if (this.brand != null)
    	paramPeerInfo2.writeString(this.brand, 8);
    if (this.model != null)
    	paramPeerInfo2.writeString(this.model, 9);
    if (this.osVersion != null)
    	paramPeerInfo2.writeString(this.osVersion, 10);
    if (this.romVersion != null)
    	paramPeerInfo2.writeString(this.romVersion, 11);
    	paramPeerInfo2.writeInt(this.sdkVersion, 12);
    if (this.sessionId != null)
    	paramPeerInfo2.writeString(this.sessionId, 13);
    	paramPeerInfo2.writeInt(this.channelCode, 14);
    if (this.pushToken != null)
    	paramPeerInfo2.writeString(this.pushToken, 15);
    	paramPeerInfo2.writeShort(this.screenDensity, 16);
    if (this.guid != null)
    	paramPeerInfo2.writeString(this.guid, 17);
    if (this.carrier != null)
    	paramPeerInfo2.writeString(this.carrier, 18);
    if (this.sid != null)
    	paramPeerInfo2.writeString(this.sid, 19);
    if (this.networkType != null)
    	paramPeerInfo2.writeString(this.networkType, 20);
    	paramPeerInfo2.writeInt(this.screenWidth, 21);
  }
}
