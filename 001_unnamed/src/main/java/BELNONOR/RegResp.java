package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class RegResp extends JceStruct
{
  /**
   * Created on the first readFrom and shared by all instances as the prototype for readStruct.
   */
  static RespHeader defaultRespHeader;
  public RespHeader header = null;
  public byte code = 0;
  public String extra = "";
  public String verifyCode = "";

  public RegResp()
  {
  }

  public void readFrom(DetailPayload paramDetailPayload)
  {
    if (defaultRespHeader == null)
      defaultRespHeader = new RespHeader();
    this.header = (RespHeader) paramDetailPayload.readStruct(defaultRespHeader, 0, true);
    this.code =  paramDetailPayload.readByte(this.code, 1, true);
    // Tags 2 and 3 are read as not required. writeTo leaves them out when null, so readers must
    // cope with their absence.
    this.extra =  paramDetailPayload.readString(2, false);
    this.verifyCode =  paramDetailPayload.readString(3, false);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  paramPeerInfo2.writeStruct(this.header, 0);
	  paramPeerInfo2.writeByte(this.code, 1);
    if (this.extra != null)
    	paramPeerInfo2.writeString(this.extra, 2);
    if (this.verifyCode != null)
    	paramPeerInfo2.writeString(this.verifyCode, 3);
  }
}
