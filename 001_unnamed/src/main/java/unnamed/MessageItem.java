/*
 * A mutable message record that carries both SMS fields and MMS-specific fields, read and written
 * through plain getters and setters, many of which implement SmsMessage2. Identity and ordering
 * use different fields. equals needs the unique id and the discriminator to match, and hashCode
 * uses the id alone. compareTo sorts only by mMark. The constructor sets non-zero defaults for the
 * download state, the pbType and the pb thread id. clone makes a copy through Object.clone.
 */
package unnamed;

import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;

public class MessageItem
  implements SmsMessage2, Cloneable, Comparable<MessageItem>
{
  public static String COLUMN_MMS_MODE;
  public static String COLUMN_SMS_MODE;
  /**
   * Unique id behind equals and hashCode. While it is null, equals is true only for the same
   * instance and hashCode falls back to the identity hash.
   */
  protected IdModel.Id _id;
  protected String address;
  protected String attachmentId;
  protected String body;
  protected long date;
  /**
   * Compared alongside _id in equals. getDiscriminator turns null into an empty string, so a null
   * discriminator and an empty one compare as equal.
   */
  protected String discriminator;
  protected int errorCode;
  protected int locked;
  protected String mDisplayMsgType;
  protected String mDisplayTime;
  /**
   * The only key used by compareTo. It takes no part in equals, so two unequal items with the same
   * mark still compare as 0.
   */
  protected long mMark;
  protected int mMatchLength;
  /**
   * Stored and returned by reference, so the caller's list and any clone share the same instance.
   */
  protected ArrayList<Integer> mStartPos;
  protected int messageBox;
  protected short mmsDeliveryReport;
  /**
   * Starts at -1 from the constructor rather than the default 0.
   */
  protected int mmsDownloadState;
  protected int mmsErrorType;
  protected long mmsExpiry;
  protected byte mmsLocked;
  protected int mmsMessageBox;
  protected int mmsMessageSize;
  protected short mmsMessageType;
  protected byte mmsRead;
  protected short mmsReadReport;
  protected String mmsSubject;
  protected int mmsSubjectCharset;
  protected int msgFlag;
  protected int msgType;
  /**
   * Set to -1 both here and in the constructor, and stays -1 until setPbThreadId is called.
   */
  private long mPbThreadId = -1L;
  protected long person;
  protected int pbType;
  protected int protocol;
  protected int read;
  protected int replyPathPresent;
  /**
   * Written either directly as a boolean or from an int, where only 1 means true.
   */
  protected boolean seen;
  protected int simSlotPos;
  protected String serviceCenter;
  protected int status;
  protected String subject;
  protected IdModel.Id threadId;
  protected int type;
  protected long uuid;
  protected int uuidType;
  
  static
  {
    COLUMN_SMS_MODE = "";
    COLUMN_MMS_MODE = "";
  }
  
  public MessageItem()
  {
    this.mmsDownloadState = -1;
    this.simSlotPos = 0;
    // Stored as the enum ordinal. Reordering the PbType constants would change what this default
    // value and any stored values mean.
    this.pbType = InterceptDefine.PbType.ENone.ordinal();
    this.msgFlag = 0;
    this.mPbThreadId = -1L;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    // Stays false for a null argument, for a non-MessageItem argument, and whenever either side
    // has a null unique id, except when both references are the same object.
    boolean bool = false;
    if (paramObject != null)
    {
      if (super.equals(paramObject))
      {
        bool = true;
      }
      else if (paramObject instanceof MessageItem)
      {
        MessageItem localMessageItem = (MessageItem)paramObject;
        // Two items are equal when both id and discriminator match
        if ((localMessageItem.getUniqueId() != null) && (getUniqueId() != null)) {
          // Example: both ids are equal, one discriminator is null and the other is "", so the
          // result is true. With the same ids but discriminators "a" and "b", the result is false.
          bool = (getUniqueId().equals(localMessageItem.getUniqueId())) && (getDiscriminator().equals(localMessageItem.getDiscriminator()));
        }
      }
    }
    return bool;
  }
  
  @Override
  public int hashCode()
  {
    IdModel.Id localId = getUniqueId();
    if (localId != null) {
      // Casting the long id to int keeps only its low 32 bits. For example, an id of 4294967297
      // hashes to 1. Items that equals treats as equal share the same id, and so the same hash,
      // whatever their discriminators.
      return (int)getUniqueId().getId();
    }
    return super.hashCode();
  }
  
  @Override
  public String getAddress()
  {
    return this.address;
  }
  
  @Override
  public String getBody()
  {
    return this.body;
  }
  
  @Override
  public long getDate()
  {
    return this.date;
  }
  
  public String getDiscriminator()
  {
    // Never returns null, which lets equals call equals on the result without a null check.
    if (this.discriminator == null) {
      return "";
    }
    return this.discriminator;
  }
  
  @Override
  public int getErrorCode()
  {
    return this.errorCode;
  }
  
  public long getGrpId()
  {
    // Returns -1 whatever the state, because no field backs it.
    return -1L;
  }
  
  public int getLocked()
  {
    return this.locked;
  }
  
  public long getPerson()
  {
    return this.person;
  }
  
  @Override
  public int getProtocol()
  {
    return this.protocol;
  }
  
  @Override
  public int getRead()
  {
    return this.read;
  }
  
  @Override
  public IdModel.Id getUniqueId()
  {
    return this._id;
  }
  
  @Override
  public int getReplyPathPresent()
  {
    return this.replyPathPresent;
  }
  
  @Override
  public int getSimSlotPos()
  {
    return this.simSlotPos;
  }
  
  @Override
  public String getServiceCenter()
  {
    return this.serviceCenter;
  }
  
  @Override
  public int getStatus()
  {
    return this.status;
  }
  
  @Override
  public String getSubject()
  {
    return this.subject;
  }
  
  @Override
  public IdModel.Id getThreadId()
  {
    return this.threadId;
  }
  
  @Override
  public int getType()
  {
    return this.type;
  }
  
  public boolean isSeen()
  {
    return this.seen;
  }
  
  @Override
  public void setSeen(int paramInt)
  {
    // An argument of 1 sets seen to true. Any other value, such as 0 or 2, sets it to false.
    this.seen = paramInt == 1;
  }
  
  public int getMsgbox()
  {
    return this.messageBox;
  }
  
  @Override
  public int getMsgType()
  {
    return this.msgType;
  }
  
  public void setDiscriminator(String paramString)
  {
    this.discriminator = paramString;
  }
  
  public void setId(IdModel.Id paramId)
  {
    this._id = paramId;
  }
  
  @Override
  public void setThreadId(IdModel.Id paramId)
  {
    this.threadId = paramId;
  }
  
  @Override
  public void setAddress(String paramString)
  {
    this.address = paramString;
  }
  
  public void setPerson(long paramLong)
  {
    this.person = paramLong;
  }
  
  @Override
  public void setDate(long paramLong)
  {
    this.date = paramLong;
  }
  
  public void setProtocol(int paramInt)
  {
    this.protocol = paramInt;
  }
  
  @Override
  public void setRead(int paramInt)
  {
    this.read = paramInt;
  }
  
  @Override
  public void setStatus(int paramInt)
  {
    this.status = paramInt;
  }
  
  @Override
  public void setType(int paramInt)
  {
    this.type = paramInt;
  }
  
  public void setReplyPathPresent(int paramInt)
  {
    this.replyPathPresent = paramInt;
  }
  
  public void setSubject(String paramString)
  {
    this.subject = paramString;
  }
  
  @Override
  public void setBody(String paramString)
  {
    this.body = paramString;
  }
  
  public void setServiceCenter(String paramString)
  {
    this.serviceCenter = paramString;
  }
  
  public void setErrorCode(int paramInt)
  {
    this.errorCode = paramInt;
  }
  
  /**
   * Boolean overload of the int-based setSeen, writing the same field directly.
   */
  public void setSeen(boolean paramBoolean)
  {
    this.seen = paramBoolean;
  }
  
  public void setMsgType(int paramInt)
  {
    this.msgType = paramInt;
  }
  
  public void setLocked(int paramInt)
  {
    this.locked = paramInt;
  }
  
  public void setSimSlotPos(int paramInt)
  {
    this.simSlotPos = paramInt;
  }
  
  public String getMmsSubject()
  {
    return this.mmsSubject;
  }
  
  public void setMmsSubject(String paramString)
  {
    this.mmsSubject = paramString;
  }
  
  public int getMmsMessageSize()
  {
    return this.mmsMessageSize;
  }
  
  public void setMmsMessageSize(int paramInt)
  {
    this.mmsMessageSize = paramInt;
  }
  
  public long getMmsExpiry()
  {
    return this.mmsExpiry;
  }
  
  public void setMmsExpiry(long paramLong)
  {
    this.mmsExpiry = paramLong;
  }
  
  public int getMmsSubjectCharset()
  {
    return this.mmsSubjectCharset;
  }
  
  public void setMmsSubjectCharset(int paramInt)
  {
    this.mmsSubjectCharset = paramInt;
  }
  
  public short getMmsMessageType()
  {
    return this.mmsMessageType;
  }
  
  public void setMmsMessageType(short paramShort)
  {
    this.mmsMessageType = paramShort;
  }
  
  @Override
  public int getMmsMessageBox()
  {
    return this.mmsMessageBox;
  }
  
  public void setMmsMessageBox(int paramInt)
  {
    this.mmsMessageBox = paramInt;
  }
  
  public short getMmsDeliveryReport()
  {
    return this.mmsDeliveryReport;
  }
  
  public void setMmsDeliveryReport(short paramShort)
  {
    this.mmsDeliveryReport = paramShort;
  }
  
  public short getMmsReadReport()
  {
    return this.mmsReadReport;
  }
  
  public void setMmsReadReport(short paramShort)
  {
    this.mmsReadReport = paramShort;
  }
  
  public byte getMmsRead()
  {
    return this.mmsRead;
  }
  
  public void setMmsRead(byte paramByte)
  {
    this.mmsRead = paramByte;
  }
  
  public byte getMmsLocked()
  {
    return this.mmsLocked;
  }
  
  public void setMmsLocked(byte paramByte)
  {
    this.mmsLocked = paramByte;
  }
  
  public int getMmsErrorType()
  {
    return this.mmsErrorType;
  }
  
  public void setMmsErrorType(int paramInt)
  {
    this.mmsErrorType = paramInt;
  }
  
  public ArrayList<Integer> getStartPos()
  {
    // Returns the field itself rather than a copy, so changes the caller makes show up in this
    // item.
    return this.mStartPos;
  }
  
  public void setStartPos(ArrayList<Integer> paramArrayList)
  {
    this.mStartPos = paramArrayList;
  }
  
  public int getMatchLength()
  {
    return this.mMatchLength;
  }
  
  public void setMatchLength(int paramInt)
  {
    this.mMatchLength = paramInt;
  }
  
  public long getMark()
  {
    return this.mMark;
  }
  
  public void setMark(long paramLong)
  {
    this.mMark = paramLong;
  }
  
  public String getDisplayTime()
  {
    return this.mDisplayTime;
  }
  
  public void setDisplayTime(String paramString)
  {
    this.mDisplayTime = paramString;
  }
  
  public String getAttachmentId()
  {
    return this.attachmentId;
  }
  
  public void setAttachmentId(String paramString)
  {
    this.attachmentId = paramString;
  }
  
  @Override
  public int compareTo(MessageItem paramMessageItem)
  {
    // Uses explicit comparisons instead of subtracting the marks, which avoids long overflow and
    // narrowing to int. For example, marks 5 and 9 give -1. Passing a null argument throws
    // NullPointerException when the field is read.
    if (this.mMark < paramMessageItem.mMark) {
      return -1;
    }
    if (this.mMark > paramMessageItem.mMark) {
      return 1;
    }
    return 0;
  }
  
  public void setUuid(long paramLong)
  {
    this.uuid = paramLong;
  }
  
  public long getUuid()
  {
    return this.uuid;
  }
  
  public void setUuidType(int paramInt)
  {
    this.uuidType = paramInt;
  }
  
  public int getUuidType()
  {
    return this.uuidType;
  }
  
  public String getDisplayMsgType()
  {
    return this.mDisplayMsgType;
  }
  
  public void setDisplayMsgType(String paramString)
  {
    this.mDisplayMsgType = paramString;
  }
  
  @Override
  public SmsMessage2 clone()
    throws CloneNotSupportedException
  {
    // Object.clone copies the fields shallowly, so the clone shares the Id objects and the
    // mStartPos list with the original. Because the class implements Cloneable, the declared
    // exception is never thrown. The return type is narrowed to SmsMessage2, so callers must cast
    // back to reach MessageItem members.
    return (SmsMessage2)super.clone();
  }
  
  public int getMmsDownloadState()
  {
    return this.mmsDownloadState;
  }
  
  public void setMmsDownloadState(int paramInt)
  {
    this.mmsDownloadState = paramInt;
  }
  
  @Override
  public int getPbType()
  {
    return this.pbType;
  }
  
  @Override
  public void setPbType(int paramInt)
  {
    this.pbType = paramInt;
  }
  
  @Override
  public int getMsgFlag()
  {
    return this.msgFlag;
  }
  
  @Override
  public void setMsgFlag(int paramInt)
  {
    this.msgFlag = paramInt;
  }
  
  @Override
  public long getPbThreadId()
  {
    return this.mPbThreadId;
  }
  
  @Override
  public void setPbThreadId(long paramLong)
  {
    this.mPbThreadId = paramLong;
  }
}
