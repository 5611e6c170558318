package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Three-part version at tags 1 to 3. Nothing uses tag 0, so any new field should take tag 4 or
 * higher.
 */
public final class ProductVersion extends JceStruct
{
  public int major = 0;
  public int minor = 0;
  public int revision = 0;

  public ProductVersion()
  {
  }

  /**
   * All three tags are required and are read in the same order writeTo writes them.
   */
  public void readFrom(DetailPayload paramDetailPayload)
  {
    this.major =  paramDetailPayload.readInt(this.major, 1, true);
    this.minor =  paramDetailPayload.readInt(this.minor, 2, true);
    this.revision =  paramDetailPayload.readInt(this.revision, 3, true);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  paramPeerInfo2.writeInt(this.major, 1);
	  paramPeerInfo2.writeInt(this.minor, 2);
	  paramPeerInfo2.writeInt(this.revision, 3);
  }
}
