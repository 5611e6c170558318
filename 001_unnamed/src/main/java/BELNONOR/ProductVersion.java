/*
 * Three-int version record (major, minor, revision) serialized on JCE tags 1 to 3. Every tag is
 * required on read, and readFrom and writeTo use the same tags in the same order.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ProductVersion extends JceStruct
{
  public int major = 0;
  public int minor = 0;
  public int revision = 0;

  public ProductVersion()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.major =  inputStream.read(this.major, 1, true);
    this.minor =  inputStream.read(this.minor, 2, true);
    this.revision =  inputStream.read(this.revision, 3, true);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.major, 1);
	  outputStream.write(this.minor, 2);
	  outputStream.write(this.revision, 3);
  }
}
