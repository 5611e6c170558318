/*
 * Request that wraps a single MobileInfo struct at required tag 0. The shared default instance is
 * created on first read and gives the stream the type to decode.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SoftwareCheckNumReq extends JceStruct
{
  static MobileInfo defaultMobileInfo;
  public MobileInfo mobileInfo = null;
  

  public SoftwareCheckNumReq()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    if (defaultMobileInfo == null)
    	defaultMobileInfo = new MobileInfo();
    this.mobileInfo = (MobileInfo)inputStream.read(defaultMobileInfo, 0, true);
  };

public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.mobileInfo, 0);
  }
}
