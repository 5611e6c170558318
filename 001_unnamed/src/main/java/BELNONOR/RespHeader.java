package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class RespHeader extends JceStruct
{
  public int result = 0;
  public String extmsg = "";

  public RespHeader()
  {
  }

  /**
   * result at tag 0 is required. extmsg at tag 1 is optional and is skipped on write when null.
   */
  public void readFrom(DetailPayload paramDetailPayload)
  {
    this.result =  paramDetailPayload.readInt(this.result, 0, true);
    this.extmsg =  paramDetailPayload.readString(1, false);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  paramPeerInfo2.writeInt(this.result, 0);
	  if (this.extmsg !=null){
		  	paramPeerInfo2.writeString(this.extmsg, 1);
	  }
  }
}
