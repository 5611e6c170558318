package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wecall.talkroom.controller.TalkRoomActivity;
import com.tencent.wecall.talkroom.model.TalkRoom;

/**
 * The talk room opened from the call log: it names the room (argument extra_confirm_group_id) and
 * asks before calling into it; yes enters the room and shows the talk, no closes the screen.
 */
public class TalkRoomConfirmFragment extends Fragment implements View.OnClickListener {
    private static final int ID_CALL = 1;
    private String groupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        groupId = getArguments() == null ? null : getArguments().getString("extra_confirm_group_id");
        TalkRoom room = TalkRoomManager.getInstance().getTalkRoom(groupId);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(getActivity());
        name.setGravity(Gravity.CENTER);
        name.setText(room == null ? "" : room.getDisplayRoomName());
        root.addView(name);
        Button call = new Button(getActivity());
        call.setId(ID_CALL);
        call.setText(android.R.string.ok);
        call.setOnClickListener(this);
        root.addView(call);
        Button cancel = new Button(getActivity());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(this);
        root.addView(cancel);
        return root;
    }

    @Override
    public void onClick(View v) {
        TalkRoomActivity activity = (TalkRoomActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (v.getId() == ID_CALL && groupId != null) {
            TalkRoomController.getInstance().enterRoom(activity, groupId);
            activity.changeToTalkRoomFragment();
        } else {
            activity.finish();
        }
    }
}
