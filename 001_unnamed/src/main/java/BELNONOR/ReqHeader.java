package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Common request header using tags 0 to 6. Tags 0 to 5 are required on read.
 */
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

  public void readFrom(DetailPayload paramDetailPayload)
  {
    this.channel =  paramDetailPayload.readByte(this.channel, 0, true);
    this.version =  paramDetailPayload.readString(1, true);
    this.appId =  paramDetailPayload.readString(2, true);
    this.imei =  paramDetailPayload.readString(3, true);
    this.deviceId =  paramDetailPayload.readString(4, true);
    this.imsi =  paramDetailPayload.readString(5, true);
    // language is the only tag read as not required, yet writeTo always writes it because a short
    // cannot be null.
    this.language =  paramDetailPayload.readShort(this.language, 6, false);
  }

  /**
   * Tag numbers must match readFrom. Renumbering a tag breaks exchange with peers that use the old
   * numbers.
   */
  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  paramPeerInfo2.writeByte(this.channel, 0);
	  paramPeerInfo2.writeString(this.version, 1);
	  paramPeerInfo2.writeString(this.appId, 2);
	  paramPeerInfo2.writeString(this.imei, 3);
	  paramPeerInfo2.writeString(this.deviceId, 4);
	  paramPeerInfo2.writeString(this.imsi, 5);
	  paramPeerInfo2.writeShort(this.language, 6);
  }
}
