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
 * Message with fields 1 to 7. Only shortName (field 3) is repeated. Each singular field pairs a
 * has flag with a value.
 */
public final class ProtocolContacts$PublicPhoneItem extends GeneratedMessage {
  /**
   * Built with the no-init constructor. The static block below initialises it once the outer
   * descriptors exist.
   */
  private static final ProtocolContacts$PublicPhoneItem defaultInstance = new ProtocolContacts$PublicPhoneItem(true);

  ProtocolContacts$PublicPhoneItem() {
    initFields();
  }

  private ProtocolContacts$PublicPhoneItem(boolean noInit) {}

  public static ProtocolContacts$PublicPhoneItem getDefaultInstance() {
    return defaultInstance;
  }

  public ProtocolContacts$PublicPhoneItem getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ProtocolContacts.internal_static_qqcontacts_PublicPhoneItem_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return ProtocolContacts.internal_static_qqcontacts_PublicPhoneItem_fieldAccessorTable;
  }

  public static final int PHONENUM_FIELD_NUMBER = 1;
  /**
   * The flag, not the value, tells whether the field was set. An explicitly set value equal to the
   * initial value still reports true.
   */
  boolean hasPhoneNum;
  String phoneNum_ = "";
  public boolean hasPhoneNum() { return this.hasPhoneNum; }
  public String getPhoneNum() {
    return this.phoneNum_;
  }

  public static final int FULLNAME_FIELD_NUMBER = 2;
  boolean hasFullName;
  String fullName_ = "";
  public boolean hasFullName() { return this.hasFullName; }
  public String getFullName() {
    return this.fullName_;
  }

  public static final int SHORTNAME_FIELD_NUMBER = 3;
  /**
   * Starts as the shared immutable empty list. The builder swaps in its own ArrayList on the first
   * add and wraps it as unmodifiable on build.
   */
  List shortName_ = Collections.emptyList();
  public List getShortNameList() {
    // Returns the field itself. For a built message this is unmodifiable, unless it is still the
    // shared empty list.
    return this.shortName_;
  }

  public int getShortNameCount() { return this.shortName_.size(); }

  public String getShortName(int index) {
    // Throws IndexOutOfBoundsException unless 0 <= index < getShortNameCount().
    return (String)this.shortName_.get(index);
  }

  public static final int HEAD_FIELD_NUMBER = 4;
  boolean hasHead;
  String head_ = "";
  public boolean hasHead() { return this.hasHead; }
  public String getHead() {
    return this.head_;
  }

  public static final int PHONETYPE_FIELD_NUMBER = 5;
  boolean hasPhoneType;
  String phoneType_ = "";
  public boolean hasPhoneType() { return this.hasPhoneType; }
  public String getPhoneType() {
    return this.phoneType_;
  }

  public static final int ISTEAM_FIELD_NUMBER = 6;
  boolean hasIsTeam;
  int isTeam_ = 0;

  public boolean hasIsTeam() { return this.hasIsTeam; }
  public int getIsTeam() {
    return this.isTeam_;
  }

  public static final int PHONECLASS_FIELD_NUMBER = 7;
  boolean hasPhoneClass;
  /**
   * An unset phoneClass reads as 1, not 0. Check hasPhoneClass to tell "unset" apart from an
   * explicit 1.
   */
  int phoneClass_ = 1;

  public boolean hasPhoneClass() { return this.hasPhoneClass; }
  public int getPhoneClass() {
    return this.phoneClass_;
  }

  static {
    // Forces the outer class to load its descriptors before initFields runs on the default
    // instance.
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  private void initFields()
  {
  }

  public static ProtocolContacts$PublicPhoneItem parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    // buildParsed turns missing required fields into InvalidProtocolBufferException.
    return ((ProtocolContacts$PublicPhoneItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$PublicPhoneItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return ((ProtocolContacts$PublicPhoneItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$PublicPhoneItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((ProtocolContacts$PublicPhoneItem$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static ProtocolContacts$PublicPhoneItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return ((ProtocolContacts$PublicPhoneItem$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$PublicPhoneItem parseFrom(InputStream input) throws IOException {
    return ((ProtocolContacts$PublicPhoneItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$PublicPhoneItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return ((ProtocolContacts$PublicPhoneItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$PublicPhoneItem parseDelimitedFrom(InputStream input) throws IOException {
    ProtocolContacts$PublicPhoneItem$Builder builder = newBuilder();
    // A stream already at its end gives null, not an exception. Callers reading a sequence stop on
    // null.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static ProtocolContacts$PublicPhoneItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    ProtocolContacts$PublicPhoneItem$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }

  public static ProtocolContacts$PublicPhoneItem parseFrom(CodedInputStream input) throws IOException
  {
    return ((ProtocolContacts$PublicPhoneItem$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }

  public static ProtocolContacts$PublicPhoneItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return ((ProtocolContacts$PublicPhoneItem$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$PublicPhoneItem$Builder newBuilder() {
    return ProtocolContacts$PublicPhoneItem$Builder.create();
  }
  public ProtocolContacts$PublicPhoneItem$Builder newBuilderForType() { return newBuilder(); }

  public static ProtocolContacts$PublicPhoneItem$Builder newBuilder(ProtocolContacts$PublicPhoneItem prototype) {
    // Copies the prototype's set fields into a new builder. The prototype is not modified.
    return (ProtocolContacts$PublicPhoneItem$Builder) newBuilder().mergeFrom(prototype);
  }
  public ProtocolContacts$PublicPhoneItem$Builder toBuilder() { return newBuilder(this); }
}
