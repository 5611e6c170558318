/*
 * Switches a call-log row between a voice-mail view and a plain text button. applyState sets every
 * icon, text, visibility and clickable flag. bindItem stores the row's item, and updateVoiceMail
 * later redraws from that item's subject flag, always with the new mark off. The alternate flag
 * picks one of two icon-and-text pairs.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DrawableTextView;
import com.tencent.pb.common.view.VoiceMailView;

public class VoiceMailButtonBinder {
    final CallLogAdapter adapter;
    VoiceMailView voiceMailView;
    DrawableTextView voiceMailText;
    /**
     * Set by bindItem. While it is null, updateVoiceMail treats the row as having no voice mail.
     */
    private PbCallLogItem item;
    private boolean isLastCallLog;

    public VoiceMailButtonBinder(CallLogAdapter callLogAdapter, DrawableTextView voiceMailText,
            View voiceMailItem, View voiceMailLabel) {
        adapter = callLogAdapter;
        voiceMailView = (VoiceMailView) voiceMailItem;
        this.voiceMailText = voiceMailText;

        isLastCallLog = false;

    }

    public void updateVoiceMail(boolean islastcalllog) {
        isLastCallLog = islastcalllog;
        boolean hasSubject = false;
        if (item != null) {
            hasSubject = item.hasSubject();
        }

        updateState(hasSubject, false, isLastCallLog);
    }

    /**
     * Only stores the flag and redraws nothing. updateVoiceMail replaces the flag with its own
     * argument before drawing.
     */
    public void setAlternate(boolean alternate) {
        isLastCallLog = alternate;
    }

    private void bindItem(ContactItemHolder contactItemHolder, PbCallLogItem callLogItem,
            boolean lastCallLog) {
        item = callLogItem;
        applyState(item.hasSubject(), item.hasVoiceNew(), lastCallLog, false);
    }

    private void updateState(boolean hasSubject, boolean isNew, boolean alternate) {
        applyState(hasSubject, isNew, alternate, false);
    }

    /**
     * Example: voice mail present, not new, alternate. The text gets the other-recorder icon and
     * the missed-call string but is then hidden, and the voice-mail view is shown with no new
     * mark.
     */
    private void applyState(boolean hasVoiceMail, boolean isNew,
            boolean alternate, boolean forceUpdate) {

        // The text button is clickable only when there is voice mail. The voice-mail view is
        // always made clickable, even in the branch that hides it.
        voiceMailText.setClickable(hasVoiceMail);
        voiceMailView.setClickable(true);

        Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();

        if (hasVoiceMail) {
            Drawable icon;
            // Clickability is already set when the early return below keeps the icons, text and
            // visibility from the previous state.
            if (isNew) {
                if (alternate) {
                    // A new voice mail on the alternate row is left unchanged
                    return;
                } else {
                    icon = res.getDrawable(R.drawable.callloglist_audio_play_button_new);
                }
            } else {
                if (alternate) {
                    icon = res.getDrawable(R.drawable.call_log_list_other_recorder_item_normal);
                } else {
                    icon = res.getDrawable(R.drawable.call_log_list_my_recorder_item_normal);
                }
            }
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            voiceMailText.setCompoundDrawables(icon, null, null, null);
            voiceMailText.setText(alternate == true ? R.string.voice_mail_button_text_missed_call
                    : R.string.no_voice_mail_button_text);
            voiceMailText.setGravity(android.view.Gravity.RIGHT
                    | android.view.Gravity.CENTER_VERTICAL);

            voiceMailText.setVisibility(View.GONE);
            voiceMailView.setVisibility(View.VISIBLE);

            voiceMailView.setNewMark(isNew);
        } else {
            voiceMailText.setCompoundDrawables(null, null, null, null);
            voiceMailText.setTag(null);

            voiceMailText.setGravity(android.view.Gravity.RIGHT
                    | android.view.Gravity.CENTER_VERTICAL);
            voiceMailText.setPadding(0, 0, 0, 0);
            voiceMailText.setVisibility(View.VISIBLE);

            voiceMailView.setTag(null);
            voiceMailView.setVisibility(View.GONE);
        }

    }

}
