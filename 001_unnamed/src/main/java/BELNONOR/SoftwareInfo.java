/*
 * Per-package software record. Its identifier, verification, version and name strings and its
 * version code are on required tags 0 to 4. Flags, size, category, description and an installable
 * flag are on optional tags 5 to 9.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SoftwareInfo extends JceStruct
{
  public String software_uid = "";
  public String software_verify = "";
  public String software_version = "";
  public String software_name = "";
  public int versionCode = 0;
  public byte flags = 0;
  public long software_size = 0L;
  public String category = "";
  public String description = "";
  /**
   * This field starts as true, and the read passes the current value as its fallback. A read that
   * lacks tag 9 therefore leaves installable true, not false.
   */
  public boolean installable = true;

  public SoftwareInfo()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.software_uid =  inputStream.readString(0, true);
    this.software_verify =  inputStream.readString(1, true);
    this.software_version =  inputStream.readString(2, true);
    this.software_name =  inputStream.readString(3, true);
    this.versionCode =  inputStream.read(this.versionCode, 4, true);
    this.flags =  inputStream.read(this.flags, 5, false);
    // software_size is a long, so it goes through the long overloads of read and write.
    this.software_size =  inputStream.read(this.software_size, 6, false);
    this.category =  inputStream.readString(7, false);
    this.description =  inputStream.readString(8, false);
    this.installable =  inputStream.read(this.installable, 9, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.software_uid, 0);
	  outputStream.write(this.software_verify, 1);
	  outputStream.write(this.software_version, 2);
	  outputStream.write(this.software_name, 3);
	  outputStream.write(this.versionCode, 4);
	  outputStream.write(this.flags, 5);
	  outputStream.write(this.software_size, 6);
    // Only category and description are null-guarded. The byte, long and boolean tags are always
    // written.
    if (this.category != null)
    	outputStream.write( this.category, 7);
    if (this.description != null)
    	outputStream.write(this.description, 8);
    	outputStream.write(this.installable, 9);
  }
}
