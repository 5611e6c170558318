/*
 * Entry in a restore list that describes one package. The id, uid, verify, name and version
 * strings, the size, the version code and the name are required on tags 0 to 7. Flags, order,
 * icon, URL, secureFlags, model, a float rating and the SDK levels are optional on tags 8 to 16.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SoftwareRecoverInfo extends JceStruct
{
  public String software_id = "";
  public String software_uid = "";
  public String software_verify = "";
  public String software_name = "";
  public String software_version = "";
  public long software_size = 0L;
  public int versioncode = 0;
  public String name = "";
  public byte flags = 0;
  public int order = 0;
  public String software_icon = "";
  public String software_url = "";
  public int secureFlags = 0;
  public String model = "";
  public float rating = 0F;
  public int minSdk = 0;
  public int targetSdk = 0;

  public SoftwareRecoverInfo()
  {
  }

  /**
   * Reads go in ascending tag order to match writeTo. A missing required tag among 0 to 7 makes
   * the read fail.
   */
  public void readFrom(JceInputStream inputStream)
  {
    this.software_id =  inputStream.readString(0, true);
    this.software_uid =  inputStream.readString(1, true);
    this.software_verify =  inputStream.readString(2, true);
    this.software_name =  inputStream.readString(3, true);
    this.software_version =  inputStream.readString(4, true);
    this.software_size =  inputStream.read(this.software_size, 5, true);
    this.versioncode =  inputStream.read(this.versioncode, 6, true);
    this.name =  inputStream.readString(7, true);
    this.flags =  inputStream.read(this.flags, 8, false);
    this.order =  inputStream.read(this.order, 9, false);
    this.software_icon =  inputStream.readString(10, false);
    this.software_url =  inputStream.readString(11, false);
    this.secureFlags =  inputStream.read(this.secureFlags, 12, false);
    this.model =  inputStream.readString(13, false);
    // rating is a float on tag 14. An absent tag leaves the current value, which is 0F on a fresh
    // instance.
    this.rating =  inputStream.read(this.rating, 14, false);
    this.minSdk =  inputStream.read(this.minSdk, 15, false);
    this.targetSdk =  inputStream.read(this.targetSdk, 16, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write( this.software_id, 0);
	  outputStream.write(this.software_uid, 1);
	  outputStream.write(this.software_verify, 2);
	  outputStream.write(this.software_name, 3);
	  outputStream.write(this.software_version, 4);
	  outputStream.write(this.software_size, 5);
	  outputStream.write(this.versioncode, 6);
	  outputStream.write(this.name, 7);
	  // flags and order at tags 8 and 9 are optional on read yet always written, like every
	  // numeric tag here. Only the three optional strings, icon, url and model, have null guards.
	  outputStream.write(this.flags, 8);
	  outputStream.write(this.order, 9);
    if (this.software_icon != null)
    	outputStream.write(this.software_icon , 10);
    if (this.software_url != null)
    	outputStream.write(this.software_url , 11);
    	outputStream.write(this.secureFlags, 12);
    if (this.model != null)
    	outputStream.write(this.model , 13);
    	outputStream.write(this.rating, 14);
    	outputStream.write(this.minSdk, 15);
    	outputStream.write(this.targetSdk, 16);
  }
}
