/*
 * Server status record with a required int at tag 0, an optional byte array at tag 1 and an
 * optional int at tag 2. The payload is written only when it is non-null.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SoftServerInfo extends JceStruct
{
  static byte[] defaultBytes;
  public int status = 0;
  public byte[] payload = null;
  public int flags = 0;

  public SoftServerInfo()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.status =  inputStream.read(this.status, 0, true);
    // The one-byte array is created once and shared by every instance. It tells the stream to
    // decode tag 1 as a byte array.
    if (defaultBytes == null)
    {
      defaultBytes = new byte[1];
      defaultBytes[0] = 0;
    }
    this.payload =  inputStream.read(defaultBytes, 1, false);
    this.flags =  inputStream.read(this.flags, 2, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.status, 0);
    if (this.payload != null)
    	outputStream.write(this.payload, 1);
    	outputStream.write(this.flags, 2);
  }
}
