package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Fields start at tag 1, and no tag 0 is read or written.
 */
public final class ServerCmdInfo extends JceStruct
{
  /**
   * Created on the first read and shared by all instances. It holds a single CloudInfo and is
   * passed to readList as the default list.
   */
  static ArrayList defaultCloudInfos;
  public ArrayList cloudInfos = null;
  public int cmdId = 0;
  public String cmdParam = "";

  public ServerCmdInfo()
  {
  }

  public void readFrom(DetailPayload paramDetailPayload)
  {
    if (defaultCloudInfos == null)
    {
      defaultCloudInfos = new ArrayList();
      CloudInfo localCloudInfo = new CloudInfo();
      defaultCloudInfos.add(localCloudInfo);
    }
    this.cloudInfos = (ArrayList)paramDetailPayload.readList(defaultCloudInfos, 1, true);
    this.cmdId =  paramDetailPayload.readInt(this.cmdId, 2, true);
    this.cmdParam =  paramDetailPayload.readString(3, false);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  // cloudInfos is written without a null check, matching its required read at tag 1.
	  paramPeerInfo2.writeList(this.cloudInfos, 1);
	  paramPeerInfo2.writeInt(this.cmdId, 2);
    if (this.cmdParam != null)
    	paramPeerInfo2.writeString(this.cmdParam, 3);
  }
}
