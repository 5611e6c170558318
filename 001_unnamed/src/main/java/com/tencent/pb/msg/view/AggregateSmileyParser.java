package com.tencent.pb.msg.view;

import android.text.SpannableStringBuilder;

import unnamed.EmojiSmileyParser;

public final class AggregateSmileyParser {
    /**
     * Only emoji are recognized; whatever the emoji parser rejects is reported as Unknown.
     */
    public static SmileyType parseSmileyType(SpannableStringBuilder sp, int index, int codePoint, int count) {
        return EmojiSmileyParser.getInstance().parseEmoji(sp, index, codePoint, count)
                ? SmileyType.EmojiSmiley : SmileyType.Unknown;
    }

    /**
     * Result of parseSmileyType; Unknown means the emoji parser found no match.
     */
    public static enum SmileyType {
        EmojiSmiley,
        Unknown;
    }
}
