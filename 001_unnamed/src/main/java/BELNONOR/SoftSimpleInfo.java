package BELNONOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Uses tags 0 to 27. Only key at tag 0 is required, and every other tag is read as optional.
 */
public final class SoftSimpleInfo extends JceStruct
{
  /**
   * Both statics are created lazily on the first readFrom and shared by all instances.
   * defaultBytes is separate from the array of the same name in SoftServerInfo.
   */
  static SoftKey defaultSoftKey;
  static byte[] defaultBytes;
  public SoftKey key = null;
  public String type = "";
  public String title = "";
  public String author = "";
  public String description = "";
  public int status = 0;
  public String changelog = "";
  public int sizeBytes = 0;
  public String downloadUrl = "";
  public int downloadCount = 0;
  public int rating = 0;
  public int minSdk = 0;
  public int targetSdk = 0;
  public int reviewCount = 0;
  public int installCount = 0;
  /**
   * The floats at tags 15, 18, 19 and 20 use readFloat and writeFloat. Changing the Java type
   * means changing both calls together.
   */
  public float score = 0F;
  public String pname = "";
  public String iconUrl = "";
  public float ratingScore = 0F;
  public float ratingWeight = 0F;
  public float ratingBonus = 0F;
  public byte[] payload = null;
  public int priority = 0;
  public String md5 = "";
  public String sha1 = "";
  public String extra = "";
  public int level = 0;
  public int flags2 = 0;

  public SoftSimpleInfo()
  {
  }

  public void readFrom(DetailPayload paramDetailPayload)
  {
    if (defaultSoftKey == null)
      defaultSoftKey = new SoftKey();
    // key is the only required tag, so it is read first, matching writeTo.
    this.key = (SoftKey)paramDetailPayload.readStruct(defaultSoftKey, 0, true);
    this.type = paramDetailPayload.readString(1, false);
    this.title = paramDetailPayload.readString(2, false);
    this.author = paramDetailPayload.readString(3, false);
    this.description = paramDetailPayload.readString(4, false);
    this.status = paramDetailPayload.readInt( this.status, 5, false);
    this.changelog = paramDetailPayload.readString(6, false);
    this.sizeBytes = paramDetailPayload.readInt(  this.sizeBytes, 7, false);
    this.downloadUrl = paramDetailPayload.readString(8, false);
    this.downloadCount = paramDetailPayload.readInt(  this.downloadCount, 9, false);
    this.rating = paramDetailPayload.readInt( this.rating, 10, false);
    this.minSdk = paramDetailPayload.readInt( this.minSdk, 11, false);
    this.targetSdk = paramDetailPayload.readInt( this.targetSdk, 12, false);
    this.reviewCount = paramDetailPayload.readInt( this.reviewCount, 13, false);
    this.installCount = paramDetailPayload.readInt( this.installCount, 14, false);
    this.score = paramDetailPayload.readFloat( this.score, 15, false);
    this.pname = paramDetailPayload.readString(16, false);
    this.iconUrl = paramDetailPayload.readString(17, false);
    this.ratingScore = paramDetailPayload.readFloat(  this.ratingScore, 18, false);
    this.ratingWeight = paramDetailPayload.readFloat(  this.ratingWeight, 19, false);
    this.ratingBonus = paramDetailPayload.readFloat(  this.ratingBonus, 20, false);
    // Set up just before tag 21, its only use. It is one zero byte passed to readBytes as the
    // default.
    if (defaultBytes == null)
    {
      defaultBytes = new byte[1];
      defaultBytes[0] = 0;
    }
    this.payload =  paramDetailPayload.readBytes(defaultBytes, 21, false);
    this.priority = paramDetailPayload.readInt( this.priority, 22, false);
    this.md5 = paramDetailPayload.readString(23, false);
    this.sha1 = paramDetailPayload.readString(24, false);
    this.extra = paramDetailPayload.readString(25, false);
    this.level = paramDetailPayload.readInt( this.level, 26, false);
    this.flags2 = paramDetailPayload.readInt( this.flags2, 27, false);
  }

  public void writeTo(PeerInfo2 paramPeerInfo2)
  {
	  // key is written without a null check, matching its required read.
	  paramPeerInfo2.writeStruct(this.key, 0);
    if (this.type != null)
    	paramPeerInfo2.writeString(this.type, 1);
    if (this.title != null)
    	paramPeerInfo2.writeString(this.title, 2);
    if (this.author != null)
    	paramPeerInfo2.writeString(this.author, 3);
    if (this.description != null)
    	paramPeerInfo2.writeString(this.description, 4);
    	// Primitive fields cannot be null, so tags 5, 7, 9 to 15, 18 to 20, 22, 26 and 27 are
    	// always written. Only strings and payload are guarded.
    	paramPeerInfo2.writeInt(this.status, 5);
    if (this.changelog != null)
    	paramPeerInfo2.writeString(this.changelog, 6);
    	paramPeerInfo2.writeInt(this.sizeBytes, 7);
    if (this.downloadUrl != null)
    	paramPeerInfo2.writeString(this.downloadUrl, 8);
    	paramPeerInfo2.writeInt(this.downloadCount, 9);
    	paramPeerInfo2.writeInt(this.rating, 10);
    	paramPeerInfo2.writeInt(this.minSdk, 11);
    	paramPeerInfo2.writeInt(this.targetSdk, 12);
    	paramPeerInfo2.writeInt(this.reviewCount, 13);
    	paramPeerInfo2.writeInt(this.installCount, 14);
    	paramPeerInfo2.writeFloat(this.score, 15);
    if (this.pname != null)
    	paramPeerInfo2.writeString(this.pname, 16);
    if (this.iconUrl != null)
    	paramPeerInfo2.writeString(this.iconUrl, 17);
    	paramPeerInfo2.writeFloat(this.ratingScore, 18);
    	paramPeerInfo2.writeFloat(this.ratingWeight, 19);
    	paramPeerInfo2.writeFloat(this.ratingBonus, 20);
    if (this.payload != null)
    	paramPeerInfo2.writeBytes(this.payload, 21);
    	paramPeerInfo2.writeInt(this.priority, 22);
    if (this.md5 != null)
    	paramPeerInfo2.writeString(this.md5, 23);
    if (this.sha1 != null)
    	paramPeerInfo2.writeString(this.sha1, 24);
    if (this.extra != null)
    	paramPeerInfo2.writeString(this.extra, 25);
    	paramPeerInfo2.writeInt(this.level, 26);
    	paramPeerInfo2.writeInt(this.flags2, 27);
  }
}
