package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Builder for DeviceInfoUsed. It fills one message object in place and returns that same object
 * from build, so each builder can produce only one message.
 */
public final class ProtocolContacts$DeviceInfoUsed$Builder extends GeneratedMessage.Builder {
  private ProtocolContacts$DeviceInfoUsed result;
  
  private ProtocolContacts$DeviceInfoUsed$Builder() {}
  
  /**
   * The constructor is private, so this is the only way to get a builder. It always starts from a
   * new, empty message.
   */
  static ProtocolContacts$DeviceInfoUsed$Builder create() {
    ProtocolContacts$DeviceInfoUsed$Builder builder = new ProtocolContacts$DeviceInfoUsed$Builder();
    builder.result = new ProtocolContacts$DeviceInfoUsed();
    return builder;
  }
  
  protected ProtocolContacts$DeviceInfoUsed internalGetResult() {
    return result;
  }
  
  /**
   * Swaps in a new empty message. This fails once build has set result to null.
   */
  public ProtocolContacts$DeviceInfoUsed$Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
        "Cannot call clear() after build().");
    }
    result = new ProtocolContacts$DeviceInfoUsed();
    return this;
  }
  
  /**
   * Makes a fresh builder and merges the current message into it.
   */
  public ProtocolContacts$DeviceInfoUsed$Builder clone() {
    return (ProtocolContacts$DeviceInfoUsed$Builder) create().mergeFrom(result);
  }
  
  public Descriptors.Descriptor getDescriptorForType() {
    return ProtocolContacts$DeviceInfoUsed.getDescriptor();
  }
  
  public ProtocolContacts$DeviceInfoUsed getDefaultInstanceForType() {
    return ProtocolContacts$DeviceInfoUsed.getDefaultInstance();
  }
  
  public boolean isInitialized() {
    return result.isInitialized();
  }
  public ProtocolContacts$DeviceInfoUsed build() {
    // A null result skips this check, so buildPartial raises its own "already been called" error
    // instead.
    if (result != null && !isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
  /**
   * This is the path parseFrom uses. A message that is not initialized is reported as a checked
   * InvalidProtocolBufferException, not an unchecked exception.
   */
  final ProtocolContacts$DeviceInfoUsed buildParsed()
      throws InvalidProtocolBufferException {
    if (!isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }
  
  public ProtocolContacts$DeviceInfoUsed buildPartial() {
    if (result == null) {
      throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    // The shared empty list cannot be changed already. Any other list is wrapped so the finished
    // message cannot be changed through it.
    if (result.deviceInfoList_ != java.util.Collections.EMPTY_LIST) {
      result.deviceInfoList_ =
        java.util.Collections.unmodifiableList(result.deviceInfoList_);
    }
    ProtocolContacts$DeviceInfoUsed returnMe = result;
    // Clearing result gives the message to the caller. After this, clear and buildPartial throw
    // IllegalStateException, and the other accessors fail on the null.
    result = null;
    return returnMe;
  }
  
  public java.util.List getDeviceInfoListList() {
    return java.util.Collections.unmodifiableList(result.deviceInfoList_);
  }
  
  public int getDeviceInfoListCount() {
    return result.getDeviceInfoListCount();
  }
  
  public ProtocolContacts$DeviceInfoItem getDeviceInfoList(int index) {
    return result.getDeviceInfoList(index);
  }
  
  public ProtocolContacts$DeviceInfoUsed$Builder setDeviceInfoList(
      int index, ProtocolContacts$DeviceInfoItem value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // set only replaces an element that already exists. An index outside 0..count-1, or any index
    // while the list is still the shared empty one, throws.
    result.deviceInfoList_.set(index, value);
    return this;
  }
  
  public ProtocolContacts$DeviceInfoUsed$Builder setDeviceInfoList(
      int index, ProtocolContacts$DeviceInfoItem$Builder builderForValue) {
    result.deviceInfoList_.set(index, builderForValue.build());
    return this;
  }
  
  public ProtocolContacts$DeviceInfoUsed$Builder addDeviceInfoList(ProtocolContacts$DeviceInfoItem value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The field starts as the shared immutable empty list, so an ArrayList must be swapped in
    // before the first add.
    if (result.deviceInfoList_.isEmpty()) {
      result.deviceInfoList_ = new java.util.ArrayList();
    }
    result.deviceInfoList_.add(value);
    return this;
  }
  
  public ProtocolContacts$DeviceInfoUsed$Builder addDeviceInfoList(
      ProtocolContacts$DeviceInfoItem$Builder builderForValue) {
    if (result.deviceInfoList_.isEmpty()) {
      result.deviceInfoList_ = new java.util.ArrayList();
    }
    result.deviceInfoList_.add(builderForValue.build());
    return this;
  }
  
  public ProtocolContacts$DeviceInfoUsed$Builder addAllDeviceInfoList(
      java.lang.Iterable values) {
    if (result.deviceInfoList_.isEmpty()) {
      result.deviceInfoList_ = new java.util.ArrayList();
    }
    GeneratedMessage.Builder.addAll(values, result.deviceInfoList_);
    return this;
  }
  
  public ProtocolContacts$DeviceInfoUsed$Builder clearDeviceInfoList() {
    // This goes back to the shared empty list rather than clearing in place. The next add then
    // allocates a new ArrayList.
    result.deviceInfoList_ = java.util.Collections.emptyList();
    return this;
  }
}
