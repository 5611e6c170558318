package com.tencent.pb.msg.model;

/**
 * matcher holds the matched text, not a Matcher; position is its start offset.
 */
class CloudMsgCaptchaParser$MatchedItem
{
    public String matcher;
    public int position;
}
