/*
 * Response struct with a RespHeader at tag 0, a one-byte code at tag 1 and two optional strings at
 * tags 2 and 3. Only the header and the code are required when reading.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class RegResp extends JceStruct
{
  static RespHeader defaultRespHeader;
  public RespHeader header = null;
  public byte code = 0;
  public String extra = "";
  public String verifyCode = "";

  public RegResp()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    if (defaultRespHeader == null)
      defaultRespHeader = new RespHeader();
    this.header = (RespHeader) inputStream.read(defaultRespHeader, 0, true);
    this.code =  inputStream.read(this.code, 1, true);
    this.extra =  inputStream.readString(2, false);
    this.verifyCode =  inputStream.readString(3, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.header, 0);
	  outputStream.write(this.code, 1);
    // A null optional string is skipped, so its tag is left out of the output. The matching
    // non-required read accepts that.
    if (this.extra != null)
    	outputStream.write(this.extra, 2);
    if (this.verifyCode != null)
    	outputStream.write(this.verifyCode, 3);
  }
}
