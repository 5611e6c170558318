package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Tags 0 to 7 are required and tags 8 to 16 are optional. software_size is a long at tag 5, and
 * rating is a float at tag 14.
 */
public final class SoftwareRecoverInfo extends JceStruct
{
  public String software_id = "";
  public String software_uid = "";
  public String software_verify = "";
  public String software_name = "";
  public String software_version = "";
  public long software_size = 0L;
  public int versioncode = 0;
  public String name = "";
  public byte flags = 0;
  public int order = 0;
  public String software_icon = "";
  public String software_url = "";
  public int secureFlags = 0;
  public String model = "";
  public float rating = 0F;
  public int minSdk = 0;
  public int targetSdk = 0;

  public SoftwareRecoverInfo()
  {
  }

  /**
   * Reads run in ascending tag order, matching writeTo.
   */
  public void readFrom(DetailPayload paramDetailPayload)
  {
    this.software_id =  paramDetailPayload.readString(0, true);
    this.software_uid =  paramDetailPayload.readString(1, true);
    this.software_verify =  paramDetailPayload.readString(2, true);
    this.software_name =  paramDetailPayload.readString(3, true);
    this.software_version =  paramDetailPayload.readString(4, true);
    this.software_size =  paramDetailPayload.readLong(this.software_size, 5, true);
    this.versioncode =  paramDetailPayload.readInt(this.versioncode, 6, true);
    this.name =  paramDetailPayload.readString(7, true);
    this.flags =  paramDetailPayload.readByte(this.flags, 8, false);
    this.order =  paramDetailPayload.readInt(this.order, 9, false);
    this.software_icon =  paramDetailPayload.readString(10, false);
    this.software_url =  paramDetailPayload.readString(11, false);
    this.secureFlags =  paramDetailPayload.readInt(this.secureFlags, 12, false);
    this.model =  paramDetailPayload.readString(13, false);
    this.rating =  paramDetailPayload.readFloat(this.rating, 14, false);
    this.minSdk =  paramDetailPayload.readInt(this.minSdk, 15, false);
    this.targetSdk =  paramDetailPayload.readInt(this.targetSdk, 16, false);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  // Every required field, plus the optional flags and order, is written with no null check.
	  paramPeerInfo2.writeString( this.software_id, 0);
	  paramPeerInfo2.writeString(this.software_uid, 1);
	  paramPeerInfo2.writeString(this.software_verify, 2);
	  paramPeerInfo2.writeString(this.software_name, 3);
	  paramPeerInfo2.writeString(this.software_version, 4);
	  paramPeerInfo2.writeLong(this.software_size, 5);
	  paramPeerInfo2.writeInt(this.versioncode, 6);
	  paramPeerInfo2.writeString(this.name, 7);
	  paramPeerInfo2.writeByte(this.flags, 8);
	  paramPeerInfo2.writeInt(this.order, 9);
    // Only the strings at tags 10, 11 and 13 are dropped when null. The numbers at tags 12 and 14
    // to 16 are always written.
    if (this.software_icon != null)
    	paramPeerInfo2.writeString(this.software_icon , 10);
    if (this.software_url != null)
    	paramPeerInfo2.writeString(this.software_url , 11);
    	paramPeerInfo2.writeInt(this.secureFlags, 12);
    if (this.model != null)
    	paramPeerInfo2.writeString(this.model , 13);
    	paramPeerInfo2.writeFloat(this.rating, 14);
    	paramPeerInfo2.writeInt(this.minSdk, 15);
    	paramPeerInfo2.writeInt(this.targetSdk, 16);
  }
}
