/*
 * Single-counter struct: one int count on required JCE tag 0, read and written with the same tag.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StatInfo extends JceStruct
{
  public int count = 0;

  public StatInfo()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.count =  inputStream.read(this.count, 0, true);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.count, 0);
  }
}
