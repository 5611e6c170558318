package unnamed;

import android.view.View;

import com.tencent.pb.voice.controller.VoiceSearchResultActivity;

/** The top bar's back button of the voice search results. */
public class ResultCloseClickListener implements View.OnClickListener {
    final VoiceSearchResultActivity activity;

    public ResultCloseClickListener(VoiceSearchResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
