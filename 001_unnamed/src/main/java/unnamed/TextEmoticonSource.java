/*
 * Emoticon source made only of a fixed list of text emoticons, with no images. It is reached as a
 * single instance through TextEmoticonSourceHolder.
 */
package unnamed;

import android.content.Context;

public class TextEmoticonSource extends EmoticonSource {

    private static final String emoticonTexts[] = new String[] {
            ":-)", ":-(", ":-D", ":-O", ":-P",
            ";-)", ";-(", "^_^", "^o^", "^3^",
            "T_T", "-_-!", "\u02c93\u02c9", "\u02c9\ufe43\u02c9", "+_+",
            "\u2192_\u2192", "@_@", "$_$", ">_<", "?_?",
            "O_O", "\u2299_\u2299", "\u2570_\u256f", "\u56e7rz", "o(>\ufe4f<)o",
            "(*^_^*)", "\\(^o^)/", "\\(^\u03c9^)/", "(#\u02c9\uff3e\u02c9)", "\\(\u02c9\uff3e\u02c9)/",
            "\u256e(\u256f\u25bd\u2570)\u256d", "( \u00b0 \u25b3 \u00b0|||)"
    };

    public static TextEmoticonSource getInstance() {
        return TextEmoticonSourceHolder.instance;
    }

    private final String texts[];

    @Override
    public int[] getImageIds() {
        // A new empty array is returned on every call, so this source has no image ids at all.
        return new int[0];
    }

    @Override
    public String[] getTexts() {
        return texts;
    }

    @Override
    public int getCount() {
        return texts.length;
    }

    TextEmoticonSource(Context context) {
        super(context);
        // Every instance holds the same static array rather than a copy, so a change to an element
        // would be seen by all of them.
        texts = emoticonTexts;
    }
}
