package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class RegReq extends JceStruct
{
  /**
   * Created on the first readFrom and then shared by every instance as the prototype passed to
   * readStruct.
   */
  static ReqHeader defaultReqHeader;
  public ReqHeader header = null;
  public String md5pwd = "";
  public byte mode = 0;
 

  public RegReq()
  {
  }

  public void readFrom(DetailPayload paramDetailPayload)
  {
    if (defaultReqHeader == null)
      defaultReqHeader = new ReqHeader();
    this.header = (ReqHeader)paramDetailPayload.readStruct(defaultReqHeader, 0, true);
    this.md5pwd =  paramDetailPayload.readString(1, true);
    this.mode =  paramDetailPayload.readByte(this.mode, 2, true);
  }

  /**
   * All three tags are required on read, so each is written with no null check.
   */
  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  paramPeerInfo2.writeStruct(this.header, 0);
	  paramPeerInfo2.writeString(this.md5pwd, 1);
	  paramPeerInfo2.writeByte(this.mode, 2);
  }
}
