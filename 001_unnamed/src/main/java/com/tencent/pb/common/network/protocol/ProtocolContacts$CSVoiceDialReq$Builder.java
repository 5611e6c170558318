package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for CSVoiceDialReq. It owns one mutable message in result and writes its package-private
 * fields directly. buildPartial hands that object out and nulls result, so each builder yields at
 * most one message.
 */
public final class ProtocolContacts$CSVoiceDialReq$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$CSVoiceDialReq result;

  private ProtocolContacts$CSVoiceDialReq$Builder()
  {
  }

  static ProtocolContacts$CSVoiceDialReq$Builder create() {
    ProtocolContacts$CSVoiceDialReq$Builder builder = new ProtocolContacts$CSVoiceDialReq$Builder();
    builder.result = new ProtocolContacts$CSVoiceDialReq();
    return builder;
  }

  /**
   * Returns the live message being built, not a copy. It is null once build or buildPartial has
   * run.
   */
  protected ProtocolContacts$CSVoiceDialReq internalGetResult() {
    return this.result;
  }

  public ProtocolContacts$CSVoiceDialReq$Builder clear() {
    if (this.result == null) {
      throw new IllegalStateException("Cannot call clear() after build().");
    }
    this.result = new ProtocolContacts$CSVoiceDialReq();
    return this;
  }

  public ProtocolContacts$CSVoiceDialReq$Builder clone() {
    // Merges the current fields into a fresh builder, so the clone and this builder never share a
    // result object.
    return (ProtocolContacts$CSVoiceDialReq$Builder) create().mergeFrom(this.result);
  }

  public Descriptors.Descriptor getDescriptorForType() {
    return ProtocolContacts$CSVoiceDialReq.getDescriptor();
  }

  public ProtocolContacts$CSVoiceDialReq getDefaultInstanceForType() {
    return ProtocolContacts$CSVoiceDialReq.getDefaultInstance();
  }

  public boolean isInitialized() {
    return this.result.isInitialized();
  }
  /**
   * The null check skips validation after a build. buildPartial then throws IllegalStateException
   * instead.
   */
  public ProtocolContacts$CSVoiceDialReq build() {
    if ((this.result != null) && (!isInitialized())) {
      throw newUninitializedMessageException(this.result);
    }
    return buildPartial();
  }

  /**
   * Used by the parseFrom methods, so a parsed message with missing required fields is reported as
   * InvalidProtocolBufferException rather than as an unchecked exception.
   */
  final ProtocolContacts$CSVoiceDialReq buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized()) {
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  public ProtocolContacts$CSVoiceDialReq buildPartial() {
    if (this.result == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // Only a list the builder has allocated gets wrapped. This freezes the repeated field of the
    // built message. The shared empty default is already unmodifiable.
    if (this.result.data_ != Collections.EMPTY_LIST) {
      this.result.data_ = Collections.unmodifiableList(this.result.data_);
    }
    ProtocolContacts$CSVoiceDialReq returnMe = this.result;
    // Detaching result makes later clear, build and buildPartial calls throw
    // IllegalStateException.
    this.result = null;
    return returnMe;
  }

  public boolean hasType()
  {
    return this.result.hasType();
  }

  public int getType() {
    return this.result.getType();
  }

  /**
   * Setting the flag makes the field count as present even when value is 0.
   */
  public ProtocolContacts$CSVoiceDialReq$Builder setType(int value) {
    this.result.hasType = true;
    this.result.type_ = value;
    return this;
  }
  public ProtocolContacts$CSVoiceDialReq$Builder clearType() {
    this.result.hasType = false;
    this.result.type_ = 0;
    return this;
  }

  /**
   * Read-only view; changes must go through the setters.
   */
  public List getDataList() {
    return Collections.unmodifiableList(this.result.data_);
  }

  public int getDataCount() {
    return this.result.getDataCount();
  }

  public ByteString getData(int index) {
    return this.result.getData(index);
  }

  /**
   * index must already exist, 0 to getDataCount() - 1; this replaces an element and never appends.
   */
  public ProtocolContacts$CSVoiceDialReq$Builder setData(int index, ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.data_.set(index, value);
    return this;
  }

  public ProtocolContacts$CSVoiceDialReq$Builder addData(ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // An empty data_ may be the shared immutable default, so a fresh ArrayList is swapped in
    // before the first add.
    if (this.result.data_.isEmpty()) {
      this.result.data_ = new ArrayList();
    }
    this.result.data_.add(value);
    return this;
  }

  public ProtocolContacts$CSVoiceDialReq$Builder addAllData(Iterable values) {
    if (this.result.data_.isEmpty()) {
      this.result.data_ = new ArrayList();
    }
    GeneratedMessage.Builder.addAll(values, this.result.data_);
    return this;
  }

  public ProtocolContacts$CSVoiceDialReq$Builder clearData() {
    // Restores the shared empty list; the next add allocates a new one.
    this.result.data_ = Collections.emptyList();
    return this;
  }

  public boolean hasSample()
  {
    return this.result.hasSample();
  }

  public int getSample() {
    return this.result.getSample();
  }

  public ProtocolContacts$CSVoiceDialReq$Builder setSample(int value) {
    this.result.hasSample = true;
    this.result.sample_ = value;
    return this;
  }
  public ProtocolContacts$CSVoiceDialReq$Builder clearSample() {
    this.result.hasSample = false;
    this.result.sample_ = 0;
    return this;
  }

  public boolean hasFileType()
  {
    return this.result.hasFileType();
  }

  public int getFileType() {
    return this.result.getFileType();
  }

  public ProtocolContacts$CSVoiceDialReq$Builder setFileType(int value) {
    this.result.hasFileType = true;
    this.result.fileType_ = value;
    return this;
  }
  public ProtocolContacts$CSVoiceDialReq$Builder clearFileType() {
    this.result.hasFileType = false;
    this.result.fileType_ = 0;
    return this;
  }

  public boolean hasEncodeType()
  {
    return this.result.hasEncodeType();
  }

  public int getEncodeType() {
    return this.result.getEncodeType();
  }

  public ProtocolContacts$CSVoiceDialReq$Builder setEncodeType(int value) {
    this.result.hasEncodeType = true;
    this.result.encodeType_ = value;
    return this;
  }
  public ProtocolContacts$CSVoiceDialReq$Builder clearEncodeType() {
    this.result.hasEncodeType = false;
    this.result.encodeType_ = 0;
    return this;
  }

  public boolean hasVoiceId()
  {
    return this.result.hasVoiceId();
  }

  public String getVoiceId() {
    return this.result.getVoiceId();
  }

  public ProtocolContacts$CSVoiceDialReq$Builder setVoiceId(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    this.result.hasVoiceId = true;
    this.result.voiceId_ = value;
    return this;
  }
  public ProtocolContacts$CSVoiceDialReq$Builder clearVoiceId() {
    this.result.hasVoiceId = false;
    // Resets to the default instance's value and drops the presence flag.
    this.result.voiceId_ = ProtocolContacts$CSVoiceDialReq.getDefaultInstance().getVoiceId();
    return this;
  }
}
