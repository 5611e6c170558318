package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

/**
 * The pen beside the note opens the note for editing, or saves and closes it.
 */
public class StrangerToggleClickListener implements View.OnClickListener {
    final StrangerCallLogActivity activity;

    public StrangerToggleClickListener(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StrangerNoteEditor.toggle(activity);
    }
}
