package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.voice.controller.VoiceSearchResultActivity;

/**
 * A contact picked in the voice search results: handed to the contact editor when the screen was
 * opened with a contact to fill in ("action_phone"), else called.
 */
public class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final VoiceSearchResultActivity activity;

    public SearchResultItemClickListener(VoiceSearchResultActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactAbstract contact = VoiceSearchResultActivity.getAdapter(activity).getItem(position);
        if (contact == null) {
            return;
        }
        if (VoiceSearchResultActivity.getContactDetail(activity) != null) {
            VoiceSearchResultActivity.startAddContactDetail(activity, contact);
            if (VoiceSearchResultActivity.isOnlyReturn(activity)) {
                activity.finish();
            }
        } else {
            VoiceSearchResultActivity.startDial(activity, contact);
        }
    }
}
