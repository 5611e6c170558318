package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

/**
 * A tap on the note text opens it for editing.
 */
public class StrangerNoteClickListener implements View.OnClickListener {
    final StrangerCallLogActivity activity;

    public StrangerNoteClickListener(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StrangerCallLogActivity.setEditMode(activity, Boolean.TRUE);
    }
}
