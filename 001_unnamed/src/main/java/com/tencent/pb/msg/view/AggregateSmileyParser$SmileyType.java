package com.tencent.pb.msg.view;

/**
 * Result of parseSmileyType; Unknown means the emoji parser found no match.
 */
public enum AggregateSmileyParser$SmileyType {
    EmojiSmiley,
    Unknown;
}
