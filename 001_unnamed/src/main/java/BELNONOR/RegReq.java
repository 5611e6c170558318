/*
 * Request struct that pairs a ReqHeader at tag 0 with a password digest string at tag 1 and a
 * one-byte mode at tag 2. All three are required on read and always written.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class RegReq extends JceStruct
{
  static ReqHeader defaultReqHeader;
  public ReqHeader header = null;
  public String md5pwd = "";
  public byte mode = 0;
 

  public RegReq()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    // The default header is created once and shared by every instance. It gives the stream the
    // struct type to decode at tag 0.
    if (defaultReqHeader == null)
      defaultReqHeader = new ReqHeader();
    this.header = (ReqHeader)inputStream.read(defaultReqHeader, 0, true);
    this.md5pwd =  inputStream.readString(1, true);
    this.mode =  inputStream.read(this.mode, 2, true);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.header, 0);
	  outputStream.write(this.md5pwd, 1);
	  outputStream.write(this.mode, 2);
  }
}
