/*
 * Response with a required int checkNum at tag 0 and an optional int result at tag 1. An absent
 * tag 1 leaves result at its current value, and writeTo always emits both tags.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SoftwareCheckNumResp extends JceStruct
{
  public int checkNum = 0;
  public int result = 0;

  public SoftwareCheckNumResp()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.checkNum =  inputStream.read(this.checkNum, 0, true);
    this.result = inputStream.read(this.result, 1, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.checkNum, 0);
	  outputStream.write(this.result, 1);
  
  }
}
