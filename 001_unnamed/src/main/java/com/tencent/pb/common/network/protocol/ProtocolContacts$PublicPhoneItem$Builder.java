package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mutates one message in place. After build or buildPartial hands that message out, the builder is
 * spent, and any later call that touches result fails.
 */
public final class ProtocolContacts$PublicPhoneItem$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$PublicPhoneItem result;
  
  private ProtocolContacts$PublicPhoneItem$Builder() {}
  
  static ProtocolContacts$PublicPhoneItem$Builder create()
  {
    ProtocolContacts$PublicPhoneItem$Builder builder = new ProtocolContacts$PublicPhoneItem$Builder();
    // The private constructor leaves result null, so create is the only way to get a usable
    // builder.
    builder.result = new ProtocolContacts$PublicPhoneItem();
    return builder;
  }
  
  protected ProtocolContacts$PublicPhoneItem internalGetResult()
  {
    return this.result;
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder clear()
  {
    if (this.result == null) {
      // result is null only after a build, so the builder cannot be reset and reused.
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    this.result = new ProtocolContacts$PublicPhoneItem();
    return this;
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder clone()
  {
    return (ProtocolContacts$PublicPhoneItem$Builder) create().mergeFrom(this.result);
  }
  
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$PublicPhoneItem.getDescriptor();
  }
  
  public ProtocolContacts$PublicPhoneItem getDefaultInstanceForType()
  {
    return ProtocolContacts$PublicPhoneItem.getDefaultInstance();
  }
  
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }
  
  public ProtocolContacts$PublicPhoneItem build()
  {
    // When result is already null, this check is skipped and buildPartial throws
    // IllegalStateException instead.
    if ((this.result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }
  
  final ProtocolContacts$PublicPhoneItem buildParsed()
    throws InvalidProtocolBufferException
  {
    // The same check as build, but it throws the checked parse exception that parseFrom callers
    // expect.
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  public ProtocolContacts$PublicPhoneItem buildPartial() {
    if (this.result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    // The shared empty list is recognised by identity and left as it is. Any list the builder
    // replaced it with is frozen, so the built message cannot be changed through getShortNameList.
    if (this.result.shortName_ != Collections.EMPTY_LIST) {
      this.result.shortName_ = Collections.unmodifiableList(this.result.shortName_);
    }
    ProtocolContacts$PublicPhoneItem returnMe = this.result;
    // Dropping the reference stops this builder from mutating a message that has already been
    // returned.
    this.result = null;
    return returnMe;
  }
  
  public boolean hasPhoneNum()
  {
    return this.result.hasPhoneNum();
  }
  
  public String getPhoneNum()
  {
    return this.result.getPhoneNum();
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder setPhoneNum(String value)
  {
    // Null is rejected because "unset" is tracked by the has flag, not by a null value.
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasPhoneNum = true;
    this.result.phoneNum_ = value;
    return this;
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder clearPhoneNum()
  {
    this.result.hasPhoneNum = false;
    // Clears the flag and restores the default instance's value, so getPhoneNum then matches an
    // unset field.
    this.result.phoneNum_ = ProtocolContacts$PublicPhoneItem.getDefaultInstance().getPhoneNum();
    return this;
  }
  
  public boolean hasFullName()
  {
    return this.result.hasFullName();
  }
  
  public String getFullName()
  {
    return this.result.getFullName();
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder setFullName(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasFullName = true;
    this.result.fullName_ = value;
    return this;
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder clearFullName()
  {
    this.result.hasFullName = false;
    this.result.fullName_ = ProtocolContacts$PublicPhoneItem.getDefaultInstance().getFullName();
    return this;
  }
  
  public List getShortNameList()
  {
    // Read-only view of the live list. Later adds through this builder still show up in it.
    return Collections.unmodifiableList(this.result.shortName_);
  }
  
  public int getShortNameCount()
  {
    return this.result.getShortNameCount();
  }
  
  public String getShortName(int index)
  {
    return this.result.getShortName(index);
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder setShortName(int index, String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    // index must lie within 0 <= index < getShortNameCount(). While the field is still the shared
    // empty list, any call fails.
    this.result.shortName_.set(index, value);
    return this;
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder addShortName(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    // The shared empty list cannot be added to, so a private ArrayList is swapped in first. An
    // already empty ArrayList is replaced too, which is harmless.
    if (this.result.shortName_.isEmpty()) {
      this.result.shortName_ = new ArrayList();
    }
    this.result.shortName_.add(value);
    return this;
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder addAllShortName(Iterable values)
  {
    if (this.result.shortName_.isEmpty()) {
      this.result.shortName_ = new ArrayList();
    }
    // Appends in iteration order after any existing entries.
    GeneratedMessage.Builder.addAll(values, this.result.shortName_);
    return this;
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder clearShortName()
  {
    // Swaps in the shared empty list instead of clearing in place, so a list returned earlier by
    // getShortNameList keeps its contents.
    this.result.shortName_ = Collections.emptyList();
    return this;
  }
  
  public boolean hasHead()
  {
    return this.result.hasHead();
  }
  
  public String getHead()
  {
    return this.result.getHead();
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder setHead(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasHead = true;
    this.result.head_ = value;
    return this;
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder clearHead()
  {
    this.result.hasHead = false;
    this.result.head_ = ProtocolContacts$PublicPhoneItem.getDefaultInstance().getHead();
    return this;
  }
  
  public boolean hasPhoneType()
  {
    return this.result.hasPhoneType();
  }
  
  public String getPhoneType()
  {
    return this.result.getPhoneType();
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder setPhoneType(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasPhoneType = true;
    this.result.phoneType_ = value;
    return this;
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder clearPhoneType()
  {
    this.result.hasPhoneType = false;
    this.result.phoneType_ = ProtocolContacts$PublicPhoneItem.getDefaultInstance().getPhoneType();
    return this;
  }
  
  public boolean hasIsTeam()
  {
    return this.result.hasIsTeam();
  }
  
  public int getIsTeam()
  {
    return this.result.getIsTeam();
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder setIsTeam(int value)
  {
    // Primitive setters have no null check. Any int, including 0, marks the field as set.
    this.result.hasIsTeam = true;
    this.result.isTeam_ = value;
    return this;
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder clearIsTeam()
  {
    this.result.hasIsTeam = false;
    this.result.isTeam_ = 0;
    return this;
  }
  
  public boolean hasPhoneClass()
  {
    return this.result.hasPhoneClass();
  }
  
  public int getPhoneClass()
  {
    return this.result.getPhoneClass();
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder setPhoneClass(int value)
  {
    this.result.hasPhoneClass = true;
    this.result.phoneClass_ = value;
    return this;
  }
  
  public ProtocolContacts$PublicPhoneItem$Builder clearPhoneClass()
  {
    this.result.hasPhoneClass = false;
    // Resets to 1, not 0, to match the field's initial value in the message.
    this.result.phoneClass_ = 1;
    return this;
  }
}
