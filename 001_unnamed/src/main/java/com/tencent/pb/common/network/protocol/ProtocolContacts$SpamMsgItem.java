package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Message with eight optional fields, each paired with a has flag, and two repeated lists that
 * have no flag. An unset field reads as "" or 0, so callers must use the has method to tell an
 * unset field from an explicit default.
 */
public final class ProtocolContacts$SpamMsgItem extends GeneratedMessage
{
  /**
   * These are the wire tags. Renumbering one breaks reading data written with the old number.
   */
  public static final int ACTIONREASON_FIELD_NUMBER = 6;
  public static final int COMMENT_FIELD_NUMBER = 10;
  public static final int HITRULELIST_FIELD_NUMBER = 8;
  public static final int MATCHTIME_FIELD_NUMBER = 4;
  public static final int RECEIVER_FIELD_NUMBER = 2;
  public static final int SENDER_FIELD_NUMBER = 1;
  public static final int SPAMMSG_FIELD_NUMBER = 3;
  public static final int UCCONTENTTYPE_FIELD_NUMBER = 7;
  public static final int UCFINALACTION_FIELD_NUMBER = 5;
  public static final int USERACTIONLIST_FIELD_NUMBER = 9;
  boolean hasActionReason;
  boolean hasComment;
  boolean hasMatchTime;
  boolean hasReceiver;
  boolean hasSender;
  boolean hasSpamMsg;
  boolean hasUcContentType;
  boolean hasUcFinalAction;
  private static final ProtocolContacts$SpamMsgItem defaultInstance = new ProtocolContacts$SpamMsgItem(true);
  int actionReason_ = 0;
  String comment_ = "";
  /**
   * Starts as the shared empty list, so an absent repeated field gives a count of 0 rather than
   * null.
   */
  List hitRulelist_ = Collections.emptyList();
  int matchTime_ = 0;
  String receiver_ = "";
  String sender_ = "";
  String spamMsg_ = "";
  int ucContentType_ = 0;
  int ucFinalAction_ = 0;
  List userActionlist_ = Collections.emptyList();

  static
  {
    // The outer descriptors must be loaded before the default instance is set up, because
    // getDescriptor and the accessor table read them.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$SpamMsgItem()
  {
    initFields();
  }

  // Used only for the default instance; fields are initialized in the static block.
  private ProtocolContacts$SpamMsgItem(boolean noInit)
  {
  }

  public static ProtocolContacts$SpamMsgItem getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return ProtocolContacts.internal_static_qqcontacts_SpamMsgItem_descriptor;
  }

  private void initFields()
  {
  }

  public static ProtocolContacts$SpamMsgItem parseDelimitedFrom(InputStream stream)
    throws IOException
  {
    ProtocolContacts$SpamMsgItem$Builder builder = newBuilder();
    // A false result means the stream held no further message, and this is reported as null rather
    // than as an exception.
    if (builder.mergeDelimitedFrom(stream))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$SpamMsgItem parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    ProtocolContacts$SpamMsgItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(stream, extensionRegistry))
      return builder.buildParsed();
    return null;
  }

  public static ProtocolContacts$SpamMsgItem parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // buildParsed throws InvalidProtocolBufferException when the parsed message is not
    // initialized, so incomplete input never yields a message here.
    return ((ProtocolContacts$SpamMsgItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$SpamMsgItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SpamMsgItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SpamMsgItem parseFrom(CodedInputStream input)
    throws IOException
  {
    return ((ProtocolContacts$SpamMsgItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$SpamMsgItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SpamMsgItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SpamMsgItem parseFrom(InputStream stream)
    throws IOException
  {
    return ((ProtocolContacts$SpamMsgItem$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static ProtocolContacts$SpamMsgItem parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return ((ProtocolContacts$SpamMsgItem$Builder)newBuilder().mergeFrom(stream, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SpamMsgItem parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SpamMsgItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$SpamMsgItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return ((ProtocolContacts$SpamMsgItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$SpamMsgItem$Builder newBuilder()
  {
    return ProtocolContacts$SpamMsgItem$Builder.create();
  }

  public static ProtocolContacts$SpamMsgItem$Builder newBuilder(ProtocolContacts$SpamMsgItem prototype)
  {
    return (ProtocolContacts$SpamMsgItem$Builder)newBuilder().mergeFrom(prototype);
  }

  public int getActionReason()
  {
    return this.actionReason_;
  }

  public String getComment()
  {
    return this.comment_;
  }

  public ProtocolContacts$SpamMsgItem getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  /**
   * Unboxes the stored Integer. An index outside 0 to count minus 1 throws
   * IndexOutOfBoundsException.
   */
  public int getHitRulelist(int index)
  {
    return ((Integer)this.hitRulelist_.get(index)).intValue();
  }

  public int getHitRulelistCount()
  {
    return this.hitRulelist_.size();
  }

  public List getHitRulelistList()
  {
    // Hands out the held list itself; this method makes no copy.
    return this.hitRulelist_;
  }

  public int getMatchTime()
  {
    return this.matchTime_;
  }

  public String getReceiver()
  {
    return this.receiver_;
  }

  public String getSender()
  {
    return this.sender_;
  }

  public String getSpamMsg()
  {
    return this.spamMsg_;
  }

  public int getUcContentType()
  {
    return this.ucContentType_;
  }

  public int getUcFinalAction()
  {
    return this.ucFinalAction_;
  }

  /**
   * The cast expects every entry to be a UserActionTime. Index bounds are the same as for
   * getHitRulelist.
   */
  public ProtocolContacts$UserActionTime getUserActionlist(int index)
  {
    return (ProtocolContacts$UserActionTime)this.userActionlist_.get(index);
  }

  public int getUserActionlistCount()
  {
    return this.userActionlist_.size();
  }

  public List getUserActionlistList()
  {
    return this.userActionlist_;
  }

  public boolean hasActionReason()
  {
    return hasActionReason;
  }

  public boolean hasComment()
  {
    return hasComment;
  }

  public boolean hasMatchTime()
  {
    return hasMatchTime;
  }

  public boolean hasReceiver()
  {
    return hasReceiver;
  }

  public boolean hasSender()
  {
    return hasSender;
  }

  public boolean hasSpamMsg()
  {
    return hasSpamMsg;
  }

  public boolean hasUcContentType()
  {
    return hasUcContentType;
  }

  public boolean hasUcFinalAction()
  {
    return hasUcFinalAction;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_SpamMsgItem_fieldAccessorTable;
  }

  public ProtocolContacts$SpamMsgItem$Builder newBuilderForType()
  {
    return newBuilder();
  }

  public ProtocolContacts$SpamMsgItem$Builder toBuilder()
  {
    return newBuilder(this);
  }
}
