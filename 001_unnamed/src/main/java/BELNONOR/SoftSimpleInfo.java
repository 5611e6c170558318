/*
 * Extended software listing that embeds a SoftKey at tag 0 and adds descriptive strings, counters,
 * float scores, an optional byte payload and hash strings on tags 1 to 27. Only the SoftKey is
 * required when reading. writeTo mirrors the read order: strings and the payload are written only
 * when non-null, while every int and float is always written.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SoftSimpleInfo extends JceStruct
{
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

  public void readFrom(JceInputStream inputStream)
  {
    // The default SoftKey is created once and shared by all instances. It supplies the struct type
    // for tag 0, and the decoded key is what gets stored in key.
    if (defaultSoftKey == null)
      defaultSoftKey = new SoftKey();
    this.key = (SoftKey)inputStream.read(defaultSoftKey, 0, true);
    this.type = inputStream.readString(1, false);
    this.title = inputStream.readString(2, false);
    this.author = inputStream.readString(3, false);
    this.description = inputStream.readString(4, false);
    // Each numeric read passes the current field value as its fallback. A missing optional tag
    // therefore keeps that value, which is 0 or 0F on a fresh instance.
    this.status = inputStream.read( this.status, 5, false);
    this.changelog = inputStream.readString(6, false);
    this.sizeBytes = inputStream.read(  this.sizeBytes, 7, false);
    this.downloadUrl = inputStream.readString(8, false);
    this.downloadCount = inputStream.read(  this.downloadCount, 9, false);
    this.rating = inputStream.read( this.rating, 10, false);
    this.minSdk = inputStream.read( this.minSdk, 11, false);
    this.targetSdk = inputStream.read( this.targetSdk, 12, false);
    this.reviewCount = inputStream.read( this.reviewCount, 13, false);
    this.installCount = inputStream.read( this.installCount, 14, false);
    // The fields at tags 15 and 18 to 20 are floats and go through the float overloads of read and
    // write on both sides.
    this.score = inputStream.read( this.score, 15, false);
    this.pname = inputStream.readString(16, false);
    this.iconUrl = inputStream.readString(17, false);
    this.ratingScore = inputStream.read(  this.ratingScore, 18, false);
    this.ratingWeight = inputStream.read(  this.ratingWeight, 19, false);
    this.ratingBonus = inputStream.read(  this.ratingBonus, 20, false);
    // This template is set up lazily at this point because only tag 21 uses it. The one-element
    // array just marks the tag as bytes.
    if (defaultBytes == null)
    {
      defaultBytes = new byte[1];
      defaultBytes[0] = 0;
    }
    this.payload =  inputStream.read(defaultBytes, 21, false);
    this.priority = inputStream.read( this.priority, 22, false);
    this.md5 = inputStream.readString(23, false);
    this.sha1 = inputStream.readString(24, false);
    this.extra = inputStream.readString(25, false);
    this.level = inputStream.read( this.level, 26, false);
    this.flags2 = inputStream.read( this.flags2, 27, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  // The key at tag 0 is written without a null check, matching its required read.
	  outputStream.write(this.key, 0);
    if (this.type != null)
    	outputStream.write(this.type, 1);
    if (this.title != null)
    	outputStream.write(this.title, 2);
    if (this.author != null)
    	outputStream.write(this.author, 3);
    if (this.description != null)
    	outputStream.write(this.description, 4);
    	// Despite the indentation, this write and the other unguarded writes below are outside any
    	// if and always run.
    	outputStream.write(this.status, 5);
    if (this.changelog != null)
    	outputStream.write(this.changelog, 6);
    	outputStream.write(this.sizeBytes, 7);
    if (this.downloadUrl != null)
    	outputStream.write(this.downloadUrl, 8);
    	outputStream.write(this.downloadCount, 9);
    	outputStream.write(this.rating, 10);
    	outputStream.write(this.minSdk, 11);
    	outputStream.write(this.targetSdk, 12);
    	outputStream.write(this.reviewCount, 13);
    	outputStream.write(this.installCount, 14);
    	outputStream.write(this.score, 15);
    if (this.pname != null)
    	outputStream.write(this.pname, 16);
    if (this.iconUrl != null)
    	outputStream.write(this.iconUrl, 17);
    	outputStream.write(this.ratingScore, 18);
    	outputStream.write(this.ratingWeight, 19);
    	outputStream.write(this.ratingBonus, 20);
    if (this.payload != null)
    	outputStream.write(this.payload, 21);
    	outputStream.write(this.priority, 22);
    if (this.md5 != null)
    	outputStream.write(this.md5, 23);
    if (this.sha1 != null)
    	outputStream.write(this.sha1, 24);
    if (this.extra != null)
    	outputStream.write(this.extra, 25);
    	outputStream.write(this.level, 26);
    	outputStream.write(this.flags2, 27);
  }
}
