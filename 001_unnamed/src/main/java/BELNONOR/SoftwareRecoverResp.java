package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Every tag is optional on read. restored and failed both use lists seeded with a
 * SoftwareRecoverInfo.
 */
public final class SoftwareRecoverResp extends JceStruct
{
  static ArrayList defaultRestored;
  static ArrayList defaultFailed;
  public ArrayList restored = null;
  public ArrayList failed = null;
  public int result = 0;

  public SoftwareRecoverResp()
  {
  }

  public void readFrom(DetailPayload paramDetailPayload)
  {
    // Each default list is created on the first read, holds one SoftwareRecoverInfo and is shared
    // by all instances.
    if (defaultRestored == null)
    {
      defaultRestored = new ArrayList();
      SoftwareRecoverInfo localSoftwareRecoverInfo1 = new SoftwareRecoverInfo();
      defaultRestored.add(localSoftwareRecoverInfo1);
    }
    this.restored = (ArrayList)paramDetailPayload.readList(defaultRestored, 0, false);
    if (defaultFailed == null)
    {
      defaultFailed = new ArrayList();
      SoftwareRecoverInfo localSoftwareRecoverInfo2 = new SoftwareRecoverInfo();
      defaultFailed.add(localSoftwareRecoverInfo2);
    }
    this.failed = (ArrayList)paramDetailPayload.readList(defaultFailed, 1, false);
    this.result =  paramDetailPayload.readInt(this.result, 2, false);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
    if (this.restored != null)
    	paramPeerInfo2.writeList(this.restored, 0);
    if (this.failed != null)
    	paramPeerInfo2.writeList(this.failed, 1);
    	// result is always written, even when both lists are null and omitted.
    	paramPeerInfo2.writeInt(this.result, 2);
  }
}
