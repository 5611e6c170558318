package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class SoftwareCheckNumResp extends JceStruct
{
  public int checkNum = 0;
  public int result = 0;

  public SoftwareCheckNumResp()
  {
  }

  public void readFrom(DetailPayload paramDetailPayload)
  {
    this.checkNum =  paramDetailPayload.readInt(this.checkNum, 0, true);
    // result is optional on read, but writeTo always sends it. checkNum at tag 0 is required.
    this.result = paramDetailPayload.readInt(this.result, 1, false);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  paramPeerInfo2.writeInt(this.checkNum, 0);
	  paramPeerInfo2.writeInt(this.result, 1);
  
  }
}
