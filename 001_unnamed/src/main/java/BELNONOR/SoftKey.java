/*
 * Software identity record serialized over JCE tags 0 to 16, with package name, app name and
 * version required on read. It also orders keys by comparing pkgName, appName, version and
 * signature in turn, using ItemInfo.compareStrings for each. The remaining fields, signatureMd5
 * included, take no part in ordering.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import unnamed.ItemInfo;

public final class SoftKey extends JceStruct
  implements Comparable
{
  public String pkgName = "";
  public String appName = "";
  public String version = "";
  public String signature = "";
  public String signatureMd5 = "";
  public int versioncode = 0;
  public String name = "";
  public int category = 0;
  public String url = "";
  public int downloadCount = 0;
  public int rating = 0;
  public int minSdk = 0;
  public int targetSdk = 0;
  public int apkSize = 0;
  public int ranking = 0;
  public int updateTime = 0;
  public int status = 0;

  public SoftKey()
  {
  }

  /**
   * All four string comparisons are computed up front. The first nonzero result is returned, and 0
   * means all four fields match. Example: if pkgName is equal and appName compares negative, that
   * negative value is returned whatever version and signature give.
   */
  public int compareFields(SoftKey paramSoftKey)
  {
    int[] arrayOfInt = new int[4];
    arrayOfInt[0] = ItemInfo.compareStrings(this.pkgName, paramSoftKey.pkgName);
    arrayOfInt[1] = ItemInfo.compareStrings(this.appName, paramSoftKey.appName);
    arrayOfInt[2] = ItemInfo.compareStrings(this.version, paramSoftKey.version);
    arrayOfInt[3] = ItemInfo.compareStrings(this.signature, paramSoftKey.signature);
    for (int i = 0; ; i++)
    {
      if (i >= arrayOfInt.length)
        return 0;
      if (arrayOfInt[i] != 0)
        return arrayOfInt[i];
    }
  }

  /**
   * The cast has no type check, so comparing against an object that is not a SoftKey throws
   * ClassCastException.
   */
  public int compareTo(Object paramObject)
  {
    return compareFields((SoftKey)paramObject);
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.pkgName = inputStream.readString(0, true);
    this.appName = inputStream.readString(1, true);
    this.version = inputStream.readString(2, true);
    this.signature = inputStream.readString(3, false);
    this.signatureMd5 = inputStream.readString(4, false);
    this.versioncode = inputStream.read( this.versioncode, 5, false);
    this.name = inputStream.readString(6, false);
    this.category = inputStream.read( this.category, 7, false);
    this.url = inputStream.readString(8, false);
    this.downloadCount = inputStream.read( this.downloadCount, 9, false);
    this.rating = inputStream.read( this.rating, 10, false);
    this.minSdk = inputStream.read( this.minSdk, 11, false);
    this.targetSdk = inputStream.read( this.targetSdk, 12, false);
    this.apkSize = inputStream.read( this.apkSize, 13, false);
    this.ranking = inputStream.read( this.ranking, 14, false);
    this.updateTime = inputStream.read( this.updateTime, 15, false);
    this.status = inputStream.read( this.status, 16, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.pkgName, 0);
	  outputStream.write(this.appName, 1);
	  outputStream.write(this.version, 2);
    // Among the strings, only tags 0 to 2 are written unconditionally, while the optional ones are
    // skipped when null. Every int tag is always written.
    if (this.signature != null)
    	outputStream.write(this.signature, 3);
    if (this.signatureMd5 != null)
    	outputStream.write(this.signatureMd5, 4);
    	// Despite the indent, this write is outside the if above, so versioncode is always
    	// written.
    	outputStream.write(this.versioncode, 5);
    if (this.name != null)
    	outputStream.write(this.name, 6);
    	outputStream.write(this.category, 7);
    if (this.url != null)
    	outputStream.write(this.url, 8);
    	outputStream.write(this.downloadCount, 9);
    	outputStream.write(this.rating, 10);
    	outputStream.write(this.minSdk, 11);
    	outputStream.write(this.targetSdk, 12);
    	outputStream.write(this.apkSize, 13);
    	outputStream.write(this.ranking, 14);
    	outputStream.write(this.updateTime, 15);
    	outputStream.write(this.status, 16);
  }
}
