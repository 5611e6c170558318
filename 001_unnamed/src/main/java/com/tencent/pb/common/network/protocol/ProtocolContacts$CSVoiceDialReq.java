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
 * Message with fields type (1), data (2, repeated bytes), sample (3), fileType (4), encodeType (5)
 * and voiceId (6). Fields are package-private so the Builder can write them directly.
 */
public final class ProtocolContacts$CSVoiceDialReq extends GeneratedMessage
{
  /**
   * Built with the constructor that skips initFields; the static block below calls it once
   * ProtocolContacts.internalForceInit has run.
   */
  private static final ProtocolContacts$CSVoiceDialReq defaultInstance = new ProtocolContacts$CSVoiceDialReq(true);

  boolean hasType;
  int type_ = 0;
  public static final int TYPE_FIELD_NUMBER = 1;
  /**
   * Shared immutable empty list. The Builder replaces it before adding, and buildPartial leaves it
   * unwrapped.
   */
  List data_ = Collections.emptyList();
  public static final int DATA_FIELD_NUMBER = 2;
  boolean hasSample;
  int sample_ = 0;
  public static final int SAMPLE_FIELD_NUMBER = 3;
  boolean hasFileType;
  int fileType_ = 0;
  public static final int FILETYPE_FIELD_NUMBER = 4;
  boolean hasEncodeType;
  int encodeType_ = 0;
  public static final int ENCODETYPE_FIELD_NUMBER = 5;
  boolean hasVoiceId;
  String voiceId_ = "";
  public static final int VOICEID_FIELD_NUMBER = 6;

  static {
    ProtocolContacts.internalForceInit();
    defaultInstance.initFields();
  }

  ProtocolContacts$CSVoiceDialReq()
  {
    initFields();
  }

  /**
   * The boolean only selects this overload; it is ignored and initFields is not called.
   */
  private ProtocolContacts$CSVoiceDialReq(boolean ignore) {  } 
  public static ProtocolContacts$CSVoiceDialReq getDefaultInstance() { return defaultInstance; }

  public ProtocolContacts$CSVoiceDialReq getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return ProtocolContacts.internal_static_qqcontacts_CSVoiceDialReq_descriptor;
  }

  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return ProtocolContacts.internal_static_qqcontacts_CSVoiceDialReq_fieldAccessorTable;
  }

  public boolean hasType() { return this.hasType; } 
  public int getType() {
    return this.type_;
  }

  /**
   * Returns data_ itself. On a built message this is either the unmodifiable wrapper or the shared
   * empty list.
   */
  public List getDataList() {
    return this.data_; } 
  public int getDataCount() { return this.data_.size(); } 
  /**
   * index must be 0 to getDataCount() - 1, or List.get throws.
   */
  public ByteString getData(int index) {
    return (ByteString)this.data_.get(index);
  }

  public boolean hasSample() { return this.hasSample; } 
  public int getSample() {
    return this.sample_;
  }

  public boolean hasFileType() { return this.hasFileType; } 
  public int getFileType() {
    return this.fileType_;
  }

  public boolean hasEncodeType() { return this.hasEncodeType; } 
  public int getEncodeType() {
    return this.encodeType_;
  }

  public boolean hasVoiceId() { return this.hasVoiceId; } 
  public String getVoiceId() {
    return this.voiceId_;
  }

  private void initFields() {
  }

  /**
   * Every parseFrom goes through buildParsed, so each call uses a fresh builder and returns a new
   * message.
   */
  public static ProtocolContacts$CSVoiceDialReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSVoiceDialReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  public static ProtocolContacts$CSVoiceDialReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSVoiceDialReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSVoiceDialReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSVoiceDialReq$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }
  public static ProtocolContacts$CSVoiceDialReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return ((ProtocolContacts$CSVoiceDialReq$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
  }
  public static ProtocolContacts$CSVoiceDialReq parseFrom(InputStream input) throws IOException {
    return ((ProtocolContacts$CSVoiceDialReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  public static ProtocolContacts$CSVoiceDialReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return ((ProtocolContacts$CSVoiceDialReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }
  /**
   * Returns null when mergeDelimitedFrom reports false. Otherwise it reads one length-prefixed
   * message.
   */
  public static ProtocolContacts$CSVoiceDialReq parseDelimitedFrom(InputStream input) throws IOException {
    ProtocolContacts$CSVoiceDialReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    }
    return null;
  }
  public static ProtocolContacts$CSVoiceDialReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    ProtocolContacts$CSVoiceDialReq$Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
      return builder.buildParsed();
    }
    return null;
  }
  public static ProtocolContacts$CSVoiceDialReq parseFrom(CodedInputStream input) throws IOException {
    return ((ProtocolContacts$CSVoiceDialReq$Builder)newBuilder().mergeFrom(input)).buildParsed();
  }
  public static ProtocolContacts$CSVoiceDialReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return ((ProtocolContacts$CSVoiceDialReq$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
  }

  public static ProtocolContacts$CSVoiceDialReq$Builder newBuilder() {
    return ProtocolContacts$CSVoiceDialReq$Builder.create();
  }
  public ProtocolContacts$CSVoiceDialReq$Builder newBuilderForType() {
    return newBuilder();
  }
  public static ProtocolContacts$CSVoiceDialReq$Builder newBuilder(ProtocolContacts$CSVoiceDialReq prototype) {
    return (ProtocolContacts$CSVoiceDialReq$Builder)newBuilder().mergeFrom(prototype);
  }

  /**
   * Copies this message into a new builder; this instance is left unchanged.
   */
  public ProtocolContacts$CSVoiceDialReq$Builder toBuilder() {
    return newBuilder(this);
  }
}
