package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * A single required struct at tag 0. writeTo passes mobileInfo with no null check.
 */
public final class SoftwareCheckNumReq extends JceStruct
{
  static MobileInfo defaultMobileInfo;
  public MobileInfo mobileInfo = null;
  

  public SoftwareCheckNumReq()
  {
  }

  public void readFrom(DetailPayload paramDetailPayload)
  {
    if (defaultMobileInfo == null)
    	defaultMobileInfo = new MobileInfo();
    this.mobileInfo = (MobileInfo)paramDetailPayload.readStruct(defaultMobileInfo, 0, true);
  };

public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  paramPeerInfo2.writeStruct(this.mobileInfo, 0);
  }
}
