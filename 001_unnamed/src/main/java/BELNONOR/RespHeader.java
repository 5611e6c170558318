/*
 * Common response header with a required int result at tag 0 and an optional message string at tag
 * 1. writeTo leaves out the message when it is null.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class RespHeader extends JceStruct
{
  public int result = 0;
  public String extmsg = "";

  public RespHeader()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.result =  inputStream.read(this.result, 0, true);
    this.extmsg =  inputStream.readString(1, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.result, 0);
	  if (this.extmsg !=null){
		  	outputStream.write(this.extmsg, 1);
	  }
  }
}
