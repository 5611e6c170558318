/*
 * Watches an input field. After each change it tells stateSink whether the text is non-empty, and
 * it shows the clear view only while the field is focused, non-empty and
 * DialogUtil.lastButtonTextRes is 0. On insertions it runs EmojiSmileyParser over the inserted
 * range, and when spans were produced it replaces the field's text with the result.
 */
package unnamed;

import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;

final class UnderlineTextWatcher implements TextWatcher {
    final EditText editText;
    final StateListener stateSink;
    final View clearView;

    UnderlineTextWatcher(EditText editText, StateListener stateSink, View clearView) {
        this.editText = editText;
        this.stateSink = stateSink;
        this.clearView = clearView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        UnderlineSpan[] spans = new SpannableString(s).getSpans(start, count + start, UnderlineSpan.class);
        // Skips deletions, changes where before is at least the new length, and inserted ranges
        // that already carry an UnderlineSpan.
        if (before >= s.length() || count <= 0 || (spans != null && spans.length != 0)) {
            return;
        }
        int end = count + start;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Emoji images are sized to the text size in pixels, rounded up.
        int emojiSize = (int) Math.ceil(editText.getTextSize());
        int spanned = EmojiSmileyParser.getInstance().appendEmojiSpans(s, builder, start, end, emojiSize, emojiSize, 2);
        if (spanned > 0) {
            editText.setText(builder);
            // The cursor is placed right after the inserted text, at start + count.
            editText.setSelection(start + count);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        stateSink.onTextStateChanged(s != null && s.length() > 0);
        if (!editText.hasFocus() || s == null || s.length() <= 0 || DialogUtil.lastButtonTextRes != 0) {
            clearView.setVisibility(View.GONE);
        } else {
            clearView.setVisibility(View.VISIBLE);
        }
    }
}
