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

public final class ProtocolContacts$SCVoiceDialResp extends GeneratedMessage
{
    public static final int VOICEREG_FIELD_NUMBER = 1;
    public static final int CHOICEAUDIO_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 3;
    public static final int VOICEID_FIELD_NUMBER = 4;
    public static final int NUMBERREG_FIELD_NUMBER = 5;
    /**
     * Built with the no-init constructor; its fields get their defaults in the static block below,
     * after ProtocolContacts has been forced to initialize.
     */
    private static final ProtocolContacts$SCVoiceDialResp defaultInstance = new ProtocolContacts$SCVoiceDialResp(true);
    /**
     * Starts as the shared immutable empty list. Only a builder puts a real list here, so a
     * message that was never built holds no mutable list.
     */
    List<ProtocolContacts$VoiceReg> voiceReg_ = Collections.emptyList();
    /**
     * Presence is tracked apart from the value. An unset field still reads as its default (empty
     * bytes, 0, ""), so test hasX() to tell unset from default.
     */
    boolean hasChoiceAudio;
    ByteString choiceAudio_ = ByteString.EMPTY;
    boolean hasType;
    int type_ = 0;
    boolean hasVoiceId;
    String voiceId_ = "";
    List<ProtocolContacts$VoiceReg> numberReg_ = Collections.emptyList();

    ProtocolContacts$SCVoiceDialResp()
    {
        initFields();
    }

    /**
     * Used only for defaultInstance; it skips initFields because the static block runs it once
     * setup is done.
     */
    private ProtocolContacts$SCVoiceDialResp(boolean noInit)
    {
    }

    public static ProtocolContacts$SCVoiceDialResp getDefaultInstance()
    {
        return defaultInstance;
    }

    public ProtocolContacts$SCVoiceDialResp getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
        return ProtocolContacts.internal_static_qqcontacts_SCVoiceDialResp_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
        return ProtocolContacts.internal_static_qqcontacts_SCVoiceDialResp_fieldAccessorTable;
    }

    public List<ProtocolContacts$VoiceReg> getVoiceRegList()
    {
        return this.voiceReg_;
    }

    public int getVoiceRegCount()
    {
        return this.voiceReg_.size();
    }

    /**
     * Index must be in 0..getVoiceRegCount()-1; the list throws otherwise.
     */
    public ProtocolContacts$VoiceReg getVoiceReg(int index)
    {
        return (ProtocolContacts$VoiceReg)this.voiceReg_.get(index);
    }

    public boolean hasChoiceAudio()
    {
        return this.hasChoiceAudio;
    }

    public ByteString getChoiceAudio()
    {
        return this.choiceAudio_;
    }

    public boolean hasType()
    {
        return this.hasType;
    }

    public int getType()
    {
        return this.type_;
    }

    public boolean hasVoiceId()
    {
        return this.hasVoiceId;
    }

    public String getVoiceId()
    {
        return this.voiceId_;
    }

    public List<ProtocolContacts$VoiceReg> getNumberRegList()
    {
        return this.numberReg_;
    }

    public int getNumberRegCount()
    {
        return this.numberReg_.size();
    }

    public ProtocolContacts$VoiceReg getNumberReg(int index)
    {
        return (ProtocolContacts$VoiceReg)this.numberReg_.get(index);
    }

    /**
     * All defaults come from the field initializers, so there is nothing to set here.
     */
    private void initFields()
    {
    }

    public static ProtocolContacts$SCVoiceDialResp parseFrom(ByteString data)
            throws InvalidProtocolBufferException
    {
        // Each parseFrom merges into a fresh builder and finishes it with buildParsed, so a parse
        // never reuses a builder.
        return ((ProtocolContacts$SCVoiceDialResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$SCVoiceDialResp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$SCVoiceDialResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCVoiceDialResp parseFrom(byte[] data)
            throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$SCVoiceDialResp$Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static ProtocolContacts$SCVoiceDialResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return ((ProtocolContacts$SCVoiceDialResp$Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCVoiceDialResp parseFrom(InputStream input)
            throws IOException
    {
        return ((ProtocolContacts$SCVoiceDialResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$SCVoiceDialResp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        return ((ProtocolContacts$SCVoiceDialResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    /**
     * Returns null instead of throwing when mergeDelimitedFrom reports no message, which happens
     * when the stream is already at its end.
     */
    public static ProtocolContacts$SCVoiceDialResp parseDelimitedFrom(InputStream input)
            throws IOException
    {
        ProtocolContacts$SCVoiceDialResp$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input))
            return builder.buildParsed();
        return null;
    }

    public static ProtocolContacts$SCVoiceDialResp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        ProtocolContacts$SCVoiceDialResp$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry))
            return builder.buildParsed();
        return null;
    }

    public static ProtocolContacts$SCVoiceDialResp parseFrom(CodedInputStream input)
            throws IOException
    {
        return ((ProtocolContacts$SCVoiceDialResp$Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static ProtocolContacts$SCVoiceDialResp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
    {
        return ((ProtocolContacts$SCVoiceDialResp$Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static ProtocolContacts$SCVoiceDialResp$Builder newBuilder()
    {
        return ProtocolContacts$SCVoiceDialResp$Builder.create();
    }

    public ProtocolContacts$SCVoiceDialResp$Builder newBuilderForType()
    {
        return newBuilder();
    }

    /**
     * The new builder starts as a copy of prototype and can be changed without touching prototype.
     */
    public static ProtocolContacts$SCVoiceDialResp$Builder newBuilder(ProtocolContacts$SCVoiceDialResp prototype)
    {
        return (ProtocolContacts$SCVoiceDialResp$Builder)newBuilder().mergeFrom(prototype);
    }

    public ProtocolContacts$SCVoiceDialResp$Builder toBuilder()
    {
        return newBuilder(this);
    }

    /**
     * Forces ProtocolContacts to initialize its descriptors before the shared default instance is
     * used.
     */
    static
    {
        ProtocolContacts.internalForceInit();
        defaultInstance.initFields();
    }
}
