package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class SoftwareInfo extends JceStruct
{
  public String software_uid = "";
  public String software_verify = "";
  public String software_version = "";
  public String software_name = "";
  public int versionCode = 0;
  public byte flags = 0;
  public long software_size = 0L;
  public String category = "";
  public String description = "";
  /**
   * installable starts as true, unlike the other fields' zero or empty values. That value is what
   * readBoolean is given for tag 9.
   */
  public boolean installable = true;

  public SoftwareInfo()
  {
  }

  /**
   * Tags 0 to 4 are required. Tags 5 to 9 are optional.
   */
  public void readFrom(DetailPayload paramDetailPayload)
  {
    this.software_uid =  paramDetailPayload.readString(0, true);
    this.software_verify =  paramDetailPayload.readString(1, true);
    this.software_version =  paramDetailPayload.readString(2, true);
    this.software_name =  paramDetailPayload.readString(3, true);
    this.versionCode =  paramDetailPayload.readInt(this.versionCode, 4, true);
    this.flags =  paramDetailPayload.readByte(this.flags, 5, false);
    this.software_size =  paramDetailPayload.readLong(this.software_size, 6, false);
    this.category =  paramDetailPayload.readString(7, false);
    this.description =  paramDetailPayload.readString(8, false);
    this.installable =  paramDetailPayload.readBoolean(this.installable, 9, false);
  }

  /**
   * flags, software_size and installable are written unconditionally, as all primitives are. Only
   * category and description are skipped when null.
   */
  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  paramPeerInfo2.writeString(this.software_uid, 0);
	  paramPeerInfo2.writeString(this.software_verify, 1);
	  paramPeerInfo2.writeString(this.software_version, 2);
	  paramPeerInfo2.writeString(this.software_name, 3);
	  paramPeerInfo2.writeInt(this.versionCode, 4);
	  paramPeerInfo2.writeByte(this.flags, 5);
	  paramPeerInfo2.writeLong(this.software_size, 6);
    if (this.category != null)
    	paramPeerInfo2.writeString( this.category, 7);
    if (this.description != null)
    	paramPeerInfo2.writeString(this.description, 8);
    	paramPeerInfo2.writeBoolean(this.installable, 9);
  }
}
