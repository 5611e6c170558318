package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * One required int at tag 0, always written.
 */
public final class StatInfo extends JceStruct
{
  public int count = 0;

  public StatInfo()
  {
  }

  public void readFrom(DetailPayload paramDetailPayload)
  {
    this.count =  paramDetailPayload.readInt(this.count, 0, true);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  paramPeerInfo2.writeInt(this.count, 0);
  }
}
