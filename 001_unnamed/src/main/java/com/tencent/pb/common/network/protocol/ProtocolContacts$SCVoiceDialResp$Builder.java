package com.tencent.pb.common.network.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtocolContacts$SCVoiceDialResp$Builder extends GeneratedMessage.Builder
{
  private ProtocolContacts$SCVoiceDialResp result;

  private ProtocolContacts$SCVoiceDialResp$Builder()
  {
  }

  static ProtocolContacts$SCVoiceDialResp$Builder create()
  {
    ProtocolContacts$SCVoiceDialResp$Builder builder = new ProtocolContacts$SCVoiceDialResp$Builder();
    builder.result = new ProtocolContacts$SCVoiceDialResp();
    return builder;
  }

  @Override
  protected ProtocolContacts$SCVoiceDialResp internalGetResult()
  {
    return this.result;
  }

  @Override
  public ProtocolContacts$SCVoiceDialResp$Builder clear()
  {
    if (this.result == null)
      throw new IllegalStateException("Cannot call clear() after build().");
    this.result = new ProtocolContacts$SCVoiceDialResp();
    return this;
  }

  @Override
  public ProtocolContacts$SCVoiceDialResp$Builder clone()
  {
    return (ProtocolContacts$SCVoiceDialResp$Builder)create().mergeFrom(this.result);
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType()
  {
    return ProtocolContacts$SCVoiceDialResp.getDescriptor();
  }

  @Override
  public ProtocolContacts$SCVoiceDialResp getDefaultInstanceForType()
  {
    return ProtocolContacts$SCVoiceDialResp.getDefaultInstance();
  }

  @Override
  public boolean isInitialized()
  {
    return this.result.isInitialized();
  }

  @Override
  public ProtocolContacts$SCVoiceDialResp build()
  {
    if ((this.result != null) && (!isInitialized()))
      throw newUninitializedMessageException(this.result);
    return buildPartial();
  }

  final ProtocolContacts$SCVoiceDialResp buildParsed()
    throws InvalidProtocolBufferException
  {
    if (!isInitialized())
      throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    return buildPartial();
  }

  @Override
  public ProtocolContacts$SCVoiceDialResp buildPartial()
  {
    if (this.result == null)
      throw new IllegalStateException("build() has already been called on this Builder.");
    // Only lists the builder allocated get wrapped read-only. The shared empty list left by clear
    // or never touched is passed through as is.
    if (this.result.voiceReg_ != Collections.EMPTY_LIST)
      this.result.voiceReg_ = Collections.unmodifiableList(this.result.voiceReg_);
    if (this.result.numberReg_ != Collections.EMPTY_LIST)
      this.result.numberReg_ = Collections.unmodifiableList(this.result.numberReg_);
    ProtocolContacts$SCVoiceDialResp built = this.result;
    this.result = null;
    return built;
  }

  public List getVoiceRegList()
  {
    // Read-only view over the live list, so later adds through this builder show up in it.
    return Collections.unmodifiableList(this.result.voiceReg_);
  }

  public int getVoiceRegCount()
  {
    return this.result.getVoiceRegCount();
  }

  public ProtocolContacts$VoiceReg getVoiceReg(int index)
  {
    return this.result.getVoiceReg(index);
  }

  public ProtocolContacts$SCVoiceDialResp$Builder setVoiceReg(int index, ProtocolContacts$VoiceReg value)
  {
    if (value == null)
      throw new NullPointerException();
    // The index must be below the current count. On the shared empty list any index is out of
    // range.
    this.result.voiceReg_.set(index, value);
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder setVoiceReg(int index, ProtocolContacts$VoiceReg$Builder builderForValue)
  {
    // Builds the nested message now; a later change to builderForValue doesn't reach this list.
    this.result.voiceReg_.set(index, builderForValue.build());
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder addVoiceReg(ProtocolContacts$VoiceReg value)
  {
    if (value == null)
      throw new NullPointerException();
    // An empty list may be the shared immutable empty list, so it is swapped for a new ArrayList
    // before adding.
    if (this.result.voiceReg_.isEmpty())
      this.result.voiceReg_ = new ArrayList();
    this.result.voiceReg_.add(value);
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder addVoiceReg(ProtocolContacts$VoiceReg$Builder builderForValue)
  {
    if (this.result.voiceReg_.isEmpty())
      this.result.voiceReg_ = new ArrayList();
    this.result.voiceReg_.add(builderForValue.build());
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder addAllVoiceReg(Iterable values)
  {
    if (this.result.voiceReg_.isEmpty())
      this.result.voiceReg_ = new ArrayList();
    // The list is made writable first, for the same reason as in addVoiceReg.
    GeneratedMessage.Builder.addAll(values, this.result.voiceReg_);
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder clearVoiceReg()
  {
    // Goes back to the shared empty list, which buildPartial leaves unwrapped.
    this.result.voiceReg_ = Collections.emptyList();
    return this;
  }

  public boolean hasChoiceAudio()
  {
    return this.result.hasChoiceAudio();
  }

  public ByteString getChoiceAudio()
  {
    return this.result.getChoiceAudio();
  }

  public ProtocolContacts$SCVoiceDialResp$Builder setChoiceAudio(ByteString value)
  {
    if (value == null)
      throw new NullPointerException();
    // The has-flag and value are always set together so hasChoiceAudio matches the stored bytes.
    this.result.hasChoiceAudio = true;
    this.result.choiceAudio_ = value;
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder clearChoiceAudio()
  {
    this.result.hasChoiceAudio = false;
    // Restores the default's value rather than null, so the getter never returns null.
    this.result.choiceAudio_ = ProtocolContacts$SCVoiceDialResp.getDefaultInstance().getChoiceAudio();
    return this;
  }

  public boolean hasType()
  {
    return this.result.hasType();
  }

  public int getType()
  {
    return this.result.getType();
  }

  /**
   * A primitive needs no null check; any int, including 0, counts as set.
   */
  public ProtocolContacts$SCVoiceDialResp$Builder setType(int value)
  {
    this.result.hasType = true;
    this.result.type_ = value;
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder clearType()
  {
    this.result.hasType = false;
    // Resetting to 0 matches the unset default, with hasType reporting false.
    this.result.type_ = 0;
    return this;
  }

  public boolean hasVoiceId()
  {
    return this.result.hasVoiceId();
  }

  public String getVoiceId()
  {
    return this.result.getVoiceId();
  }

  public ProtocolContacts$SCVoiceDialResp$Builder setVoiceId(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasVoiceId = true;
    this.result.voiceId_ = value;
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder clearVoiceId()
  {
    this.result.hasVoiceId = false;
    // Restores the default string so getVoiceId never returns null.
    this.result.voiceId_ = ProtocolContacts$SCVoiceDialResp.getDefaultInstance().getVoiceId();
    return this;
  }

  public List getNumberRegList()
  {
    return Collections.unmodifiableList(this.result.numberReg_);
  }

  public int getNumberRegCount()
  {
    return this.result.getNumberRegCount();
  }

  public ProtocolContacts$VoiceReg getNumberReg(int index)
  {
    return this.result.getNumberReg(index);
  }

  public ProtocolContacts$SCVoiceDialResp$Builder setNumberReg(int index, ProtocolContacts$VoiceReg value)
  {
    if (value == null)
      throw new NullPointerException();
    // Same index rule as setVoiceReg.
    this.result.numberReg_.set(index, value);
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder setNumberReg(int index, ProtocolContacts$VoiceReg$Builder builderForValue)
  {
    this.result.numberReg_.set(index, builderForValue.build());
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder addNumberReg(ProtocolContacts$VoiceReg value)
  {
    if (value == null)
      throw new NullPointerException();
    // Swapped for a writable list, as for voiceReg_.
    if (this.result.numberReg_.isEmpty())
      this.result.numberReg_ = new ArrayList();
    this.result.numberReg_.add(value);
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder addNumberReg(ProtocolContacts$VoiceReg$Builder builderForValue)
  {
    if (this.result.numberReg_.isEmpty())
      this.result.numberReg_ = new ArrayList();
    this.result.numberReg_.add(builderForValue.build());
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder addAllNumberReg(Iterable values)
  {
    if (this.result.numberReg_.isEmpty())
      this.result.numberReg_ = new ArrayList();
    GeneratedMessage.Builder.addAll(values, this.result.numberReg_);
    return this;
  }

  public ProtocolContacts$SCVoiceDialResp$Builder clearNumberReg()
  {
    // Back to the shared empty list, left unwrapped by buildPartial.
    this.result.numberReg_ = Collections.emptyList();
    return this;
  }
}
