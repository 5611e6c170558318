package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class SoftServerInfo extends JceStruct
{
  /**
   * A single zero byte, created on the first read and shared. It is passed as the default to
   * readBytes for tag 1.
   */
  static byte[] defaultBytes;
  public int status = 0;
  public byte[] payload = null;
  public int flags = 0;

  public SoftServerInfo()
  {
  }

  public void readFrom(DetailPayload paramDetailPayload)
  {
    this.status =  paramDetailPayload.readInt(this.status, 0, true);
    if (defaultBytes == null)
    {
      defaultBytes = new byte[1];
      defaultBytes[0] = 0;
    }
    this.payload =  paramDetailPayload.readBytes(defaultBytes, 1, false);
    this.flags =  paramDetailPayload.readInt(this.flags, 2, false);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  paramPeerInfo2.writeInt(this.status, 0);
    // payload is omitted when null, while flags at tag 2 is always written.
    if (this.payload != null)
    	paramPeerInfo2.writeBytes(this.payload, 1);
    	paramPeerInfo2.writeInt(this.flags, 2);
  }
}
