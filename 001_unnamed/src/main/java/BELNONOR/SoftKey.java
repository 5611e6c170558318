package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;
import unnamed.ItemInfo;

/**
 * Ordering uses only pkgName, appName, version and signature. The other thirteen fields never
 * affect compareTo, so keys that differ only there compare as 0.
 */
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
   * All four comparisons are computed up front, and the first nonzero result wins. Example: with
   * pkgName equal and appName "a" against "b", the appName result is returned and the version and
   * signature results are ignored.
   */
  public int compareFields(SoftKey paramSoftKey)
  {
    int[] arrayOfInt = new int[4];
    arrayOfInt[0] = ItemInfo.compareStrings(this.pkgName, paramSoftKey.pkgName);
    arrayOfInt[1] = ItemInfo.compareStrings(this.appName, paramSoftKey.appName);
    arrayOfInt[2] = ItemInfo.compareStrings(this.version, paramSoftKey.version);
    arrayOfInt[3] = ItemInfo.compareStrings(this.signature, paramSoftKey.signature);
    // The loop ends by returning 0 once i reaches 4, meaning all four fields compared equal.
    for (int i = 0; ; i++)
    {
      if (i >= arrayOfInt.length)
        return 0;
      if (arrayOfInt[i] != 0)
        return arrayOfInt[i];
    }
  }

  /**
   * The cast is unchecked, so passing anything other than a SoftKey throws ClassCastException.
   */
  public int compareTo(Object paramObject)
  {
    return compareFields((SoftKey)paramObject);
  }

  public void readFrom(DetailPayload paramDetailPayload)
  {
    // Tags 0 to 2 are required. Tags 3 to 16 are optional.
    this.pkgName = paramDetailPayload.readString(0, true);
    this.appName = paramDetailPayload.readString(1, true);
    this.version = paramDetailPayload.readString(2, true);
    this.signature = paramDetailPayload.readString(3, false);
    this.signatureMd5 = paramDetailPayload.readString(4, false);
    this.versioncode = paramDetailPayload.readInt( this.versioncode, 5, false);
    this.name = paramDetailPayload.readString(6, false);
    this.category = paramDetailPayload.readInt( this.category, 7, false);
    this.url = paramDetailPayload.readString(8, false);
    this.downloadCount = paramDetailPayload.readInt( this.downloadCount, 9, false);
    this.rating = paramDetailPayload.readInt( this.rating, 10, false);
    this.minSdk = paramDetailPayload.readInt( this.minSdk, 11, false);
    this.targetSdk = paramDetailPayload.readInt( this.targetSdk, 12, false);
    this.apkSize = paramDetailPayload.readInt( this.apkSize, 13, false);
    this.ranking = paramDetailPayload.readInt( this.ranking, 14, false);
    this.updateTime = paramDetailPayload.readInt( this.updateTime, 15, false);
    this.status = paramDetailPayload.readInt( this.status, 16, false);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  // Required strings are written as is. Optional strings are skipped when null, and every int
	  // is always written.
	  paramPeerInfo2.writeString(this.pkgName, 0);
	  paramPeerInfo2.writeString(this.appName, 1);
	  paramPeerInfo2.writeString(this.version, 2);
    if (this.signature != null)
    	paramPeerInfo2.writeString(this.signature, 3);
    if (this.signatureMd5 != null)
    	paramPeerInfo2.writeString(this.signatureMd5, 4);
    	paramPeerInfo2.writeInt(this.versioncode, 5);
    if (this.name != null)
    	paramPeerInfo2.writeString(this.name, 6);
    	paramPeerInfo2.writeInt(this.category, 7);
    if (this.url != null)
    	paramPeerInfo2.writeString(this.url, 8);
    	paramPeerInfo2.writeInt(this.downloadCount, 9);
    	paramPeerInfo2.writeInt(this.rating, 10);
    	paramPeerInfo2.writeInt(this.minSdk, 11);
    	paramPeerInfo2.writeInt(this.targetSdk, 12);
    	paramPeerInfo2.writeInt(this.apkSize, 13);
    	paramPeerInfo2.writeInt(this.ranking, 14);
    	paramPeerInfo2.writeInt(this.updateTime, 15);
    	paramPeerInfo2.writeInt(this.status, 16);
  }
}
