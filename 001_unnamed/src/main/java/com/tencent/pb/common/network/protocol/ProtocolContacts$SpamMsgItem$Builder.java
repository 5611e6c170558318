package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtocolContacts$SpamMsgItem$Builder extends GeneratedMessage.Builder
{
    /**
     * The message being filled in. Setters write straight into it, and it is null once build has
     * been called.
     */
    private ProtocolContacts$SpamMsgItem result;

    private ProtocolContacts$SpamMsgItem$Builder()
    {
    }

    static ProtocolContacts$SpamMsgItem$Builder create()
    {
        ProtocolContacts$SpamMsgItem$Builder builder = new ProtocolContacts$SpamMsgItem$Builder();
        builder.result = new ProtocolContacts$SpamMsgItem();
        return builder;
    }

    protected ProtocolContacts$SpamMsgItem internalGetResult()
    {
        return this.result;
    }

    public ProtocolContacts$SpamMsgItem$Builder clear()
    {
        if (this.result == null)
            throw new IllegalStateException("Cannot call clear() after build().");
        this.result = new ProtocolContacts$SpamMsgItem();
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder clone()
    {
        return (ProtocolContacts$SpamMsgItem$Builder)create().mergeFrom(this.result);
    }

    public Descriptors.Descriptor getDescriptorForType()
    {
        return ProtocolContacts$SpamMsgItem.getDescriptor();
    }

    public ProtocolContacts$SpamMsgItem getDefaultInstanceForType()
    {
        return ProtocolContacts$SpamMsgItem.getDefaultInstance();
    }

    public boolean isInitialized()
    {
        return this.result.isInitialized();
    }

    public ProtocolContacts$SpamMsgItem build()
    {
        // When result is already null, the check is skipped so that buildPartial reports the
        // reused builder.
        if ((this.result != null) && (!isInitialized()))
            throw newUninitializedMessageException(this.result);
        return buildPartial();
    }

    final ProtocolContacts$SpamMsgItem buildParsed()
            throws InvalidProtocolBufferException
    {
        // Used by the parse paths. A missing required field becomes InvalidProtocolBufferException
        // instead of an unchecked exception.
        if (!isInitialized())
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        return buildPartial();
    }

    public ProtocolContacts$SpamMsgItem buildPartial()
    {
        if (this.result == null)
            throw new IllegalStateException("build() has already been called on this Builder.");
        // Identity test against the shared empty list. Only lists the builder created are wrapped,
        // so the built message cannot be changed through them.
        if (this.result.hitRulelist_ != Collections.EMPTY_LIST)
            this.result.hitRulelist_ = Collections.unmodifiableList(this.result.hitRulelist_);
        if (this.result.userActionlist_ != Collections.EMPTY_LIST)
            this.result.userActionlist_ = Collections.unmodifiableList(this.result.userActionlist_);
        ProtocolContacts$SpamMsgItem builtResult = this.result;
        // Dropping result ends this builder. After this, clear() and buildPartial() throw
        // IllegalStateException, and setters and getters throw NullPointerException.
        this.result = null;
        return builtResult;
    }

    public boolean hasSender()
    {
        return this.result.hasSender();
    }

    public String getSender()
    {
        return this.result.getSender();
    }

    public ProtocolContacts$SpamMsgItem$Builder setSender(String value)
    {
        if (value == null)
            throw new NullPointerException();
        this.result.hasSender = true;
        this.result.sender_ = value;
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder clearSender()
    {
        this.result.hasSender = false;
        // Resets to the default instance's value, not null, so getSender() still returns a
        // non-null String.
        this.result.sender_ = ProtocolContacts$SpamMsgItem.getDefaultInstance().getSender();
        return this;
    }

    public boolean hasReceiver()
    {
        return this.result.hasReceiver();
    }

    public String getReceiver()
    {
        return this.result.getReceiver();
    }

    public ProtocolContacts$SpamMsgItem$Builder setReceiver(String value)
    {
        if (value == null)
            throw new NullPointerException();
        this.result.hasReceiver = true;
        this.result.receiver_ = value;
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder clearReceiver()
    {
        this.result.hasReceiver = false;
        this.result.receiver_ = ProtocolContacts$SpamMsgItem.getDefaultInstance().getReceiver();
        return this;
    }

    public boolean hasSpamMsg()
    {
        return this.result.hasSpamMsg();
    }

    public String getSpamMsg()
    {
        return this.result.getSpamMsg();
    }

    public ProtocolContacts$SpamMsgItem$Builder setSpamMsg(String value)
    {
        if (value == null)
            throw new NullPointerException();
        this.result.hasSpamMsg = true;
        this.result.spamMsg_ = value;
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder clearSpamMsg()
    {
        this.result.hasSpamMsg = false;
        this.result.spamMsg_ = ProtocolContacts$SpamMsgItem.getDefaultInstance().getSpamMsg();
        return this;
    }

    public boolean hasMatchTime()
    {
        return this.result.hasMatchTime();
    }

    public int getMatchTime()
    {
        return this.result.getMatchTime();
    }

    /**
     * Any int is stored as given; there is no range check.
     */
    public ProtocolContacts$SpamMsgItem$Builder setMatchTime(int value)
    {
        this.result.hasMatchTime = true;
        this.result.matchTime_ = value;
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder clearMatchTime()
    {
        this.result.hasMatchTime = false;
        // 0 is the default for the int fields, matching what the default instance returns.
        this.result.matchTime_ = 0;
        return this;
    }

    public boolean hasUcFinalAction()
    {
        return this.result.hasUcFinalAction();
    }

    public int getUcFinalAction()
    {
        return this.result.getUcFinalAction();
    }

    public ProtocolContacts$SpamMsgItem$Builder setUcFinalAction(int value)
    {
        this.result.hasUcFinalAction = true;
        this.result.ucFinalAction_ = value;
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder clearUcFinalAction()
    {
        this.result.hasUcFinalAction = false;
        this.result.ucFinalAction_ = 0;
        return this;
    }

    public boolean hasActionReason()
    {
        return this.result.hasActionReason();
    }

    public int getActionReason()
    {
        return this.result.getActionReason();
    }

    public ProtocolContacts$SpamMsgItem$Builder setActionReason(int value)
    {
        this.result.hasActionReason = true;
        this.result.actionReason_ = value;
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder clearActionReason()
    {
        this.result.hasActionReason = false;
        this.result.actionReason_ = 0;
        return this;
    }

    public boolean hasUcContentType()
    {
        return this.result.hasUcContentType();
    }

    public int getUcContentType()
    {
        return this.result.getUcContentType();
    }

    public ProtocolContacts$SpamMsgItem$Builder setUcContentType(int value)
    {
        this.result.hasUcContentType = true;
        this.result.ucContentType_ = value;
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder clearUcContentType()
    {
        this.result.hasUcContentType = false;
        this.result.ucContentType_ = 0;
        return this;
    }

    public List<Integer> getHitRulelistList()
    {
        // Read-only view of the list held at this moment. If the list is later replaced (first
        // add, clear), the view does not follow.
        return Collections.unmodifiableList(this.result.hitRulelist_);
    }

    public int getHitRulelistCount()
    {
        return this.result.getHitRulelistCount();
    }

    public int getHitRulelist(int index)
    {
        return this.result.getHitRulelist(index);
    }

    public ProtocolContacts$SpamMsgItem$Builder setHitRulelist(int index, int value)
    {
        // Only replaces an element that already exists; this never grows the list. Use
        // addHitRulelist to append.
        this.result.hitRulelist_.set(index, Integer.valueOf(value));
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder addHitRulelist(int value)
    {
        // The field may still hold the shared immutable empty list, so a mutable list is put in
        // first. An empty list the builder made is also replaced, which loses nothing.
        if (this.result.hitRulelist_.isEmpty())
            this.result.hitRulelist_ = new ArrayList();
        this.result.hitRulelist_.add(Integer.valueOf(value));
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder addAllHitRulelist(Iterable<? extends Integer> values)
    {
        if (this.result.hitRulelist_.isEmpty())
            this.result.hitRulelist_ = new ArrayList();
        GeneratedMessage.Builder.addAll(values, this.result.hitRulelist_);
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder clearHitRulelist()
    {
        // Restores the shared empty list, so the next add creates a new ArrayList again.
        this.result.hitRulelist_ = Collections.emptyList();
        return this;
    }

    public List<ProtocolContacts$UserActionTime> getUserActionlistList()
    {
        return Collections.unmodifiableList(this.result.userActionlist_);
    }

    public int getUserActionlistCount()
    {
        return this.result.getUserActionlistCount();
    }

    public ProtocolContacts$UserActionTime getUserActionlist(int index)
    {
        return this.result.getUserActionlist(index);
    }

    public ProtocolContacts$SpamMsgItem$Builder setUserActionlist(int index, ProtocolContacts$UserActionTime value)
    {
        if (value == null)
            throw new NullPointerException();
        // Same rule as setHitRulelist: index must already exist. Null is rejected above so the
        // list never holds null.
        this.result.userActionlist_.set(index, value);
        return this;
    }

    /**
     * The given builder is built right now, so later changes to it do not reach this list.
     */
    public ProtocolContacts$SpamMsgItem$Builder setUserActionlist(int index, ProtocolContacts$UserActionTime$Builder builderForValue)
    {
        // builderForValue is not null-checked here; a null fails on the build() call.
        this.result.userActionlist_.set(index, builderForValue.build());
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder addUserActionlist(ProtocolContacts$UserActionTime value)
    {
        if (value == null)
            throw new NullPointerException();
        if (this.result.userActionlist_.isEmpty())
            this.result.userActionlist_ = new ArrayList();
        this.result.userActionlist_.add(value);
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder addUserActionlist(ProtocolContacts$UserActionTime$Builder builderForValue)
    {
        if (this.result.userActionlist_.isEmpty())
            this.result.userActionlist_ = new ArrayList();
        this.result.userActionlist_.add(builderForValue.build());
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder addAllUserActionlist(Iterable<? extends ProtocolContacts$UserActionTime> values)
    {
        if (this.result.userActionlist_.isEmpty())
            this.result.userActionlist_ = new ArrayList();
        GeneratedMessage.Builder.addAll(values, this.result.userActionlist_);
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder clearUserActionlist()
    {
        this.result.userActionlist_ = Collections.emptyList();
        return this;
    }

    public boolean hasComment()
    {
        return this.result.hasComment();
    }

    public String getComment()
    {
        return this.result.getComment();
    }

    public ProtocolContacts$SpamMsgItem$Builder setComment(String value)
    {
        if (value == null)
            throw new NullPointerException();
        this.result.hasComment = true;
        this.result.comment_ = value;
        return this;
    }

    public ProtocolContacts$SpamMsgItem$Builder clearComment()
    {
        this.result.hasComment = false;
        this.result.comment_ = ProtocolContacts$SpamMsgItem.getDefaultInstance().getComment();
        return this;
    }
}
