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
     * Walks the text's code points and lets the emoji parser mark each smiley (drawn at width x
     * height); returns how many were found. mode is the drawing mode the callers pass (2).
     */
    public static int parseSmileys(SpannableStringBuilder sp, int width, int height, int mode) {
        int found = 0;
        for (int i = 0; i < sp.length(); ) {
            int codePoint = Character.codePointAt(sp, i);
            int count = Character.charCount(codePoint);
            if (parseSmileyType(sp, i, codePoint, count) == SmileyType.EmojiSmiley) {
                found++;
            }
            i += count;
        }
        return found;
    }

    public static int parse(SpannableStringBuilder sp, int width, int height, int mode) {
        return parseSmileys(sp, width, height, mode);
    }

    /**
     * Result of parseSmileyType; Unknown means the emoji parser found no match.
     */
    public static enum SmileyType {
        EmojiSmiley,
        Unknown;
    }
}
