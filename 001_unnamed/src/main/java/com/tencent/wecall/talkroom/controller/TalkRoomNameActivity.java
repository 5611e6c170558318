/*
 * Lets the user rename a talk room whose group id arrives as the EXTRA_CALL_PHONE extra. The edit
 * box is prefilled with the room's current name from TalkRoomManager, watched by a
 * NameTextWatcher2 given this activity, and shown with the soft keyboard. The top bar's back and
 * save buttons and a clear button share one click handler. Saving a non-empty name stores it in
 * the manager, then pushes the updated room info to the audio manager.
 */
package com.tencent.wecall.talkroom.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.wecall.talkroom.model.TalkRoom;

import unnamed.NameTextWatcher2;
import unnamed.TalkRoomManager;
import unnamed.VoipEngineHolder;

public class TalkRoomNameActivity extends SuperActivity implements
        View.OnClickListener {
    private TopBarView topBar;
    private EditText nameEditText;
    private ImageView clearButton;
    private String groupId;

    /**
     * Static accessor that exposes clearButton to code holding a reference to this activity.
     */
    public static ImageView getClearButton(TalkRoomNameActivity activity) {
        return activity.clearButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting Intent must carry extras, because getExtras is dereferenced directly.
        this.groupId = this.getIntent().getExtras().getString("EXTRA_CALL_PHONE");
        this.setContentView(2130903337);
        this.initViews();
    }

    private void initViews() {
        this.topBar = (TopBarView) this.findViewById(2131623990);
        this.topBar.setTopBarToStatus(1, 2130839085, -1, null, this.getString(2131427896), this.getString(2131429187), null, this);
        // The bar's back image and its Save text carry the ids that onClick acts on.
        this.topBar.getLeftButton().setId(2131624295);
        this.topBar.getRightButton().setId(2131624305);
        this.clearButton = (ImageView) this.findViewById(2131624290);
        this.clearButton.setOnClickListener(this);
        this.nameEditText = (EditText) this.findViewById(2131625209);
        TalkRoom talkRoom = TalkRoomManager.getInstance().getTalkRoom(this.groupId);
        // If the manager knows no room for this id, the box starts empty.
        if (talkRoom != null) {
            this.nameEditText.setText(talkRoom.getName());
        }
        this.nameEditText.addTextChangedListener(new NameTextWatcher2(this));
        PhoneBookUtils.showSoftInput(this.nameEditText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131624290:
            {
                // Clearing goes through setText, so the attached text watcher sees the change.
                this.nameEditText.setText("");
                break;
            }
            case 2131624295: {
                this.finish();
                break;
            }
            case 2131624305: {
                // An empty name is not saved, and the old name is kept, but the screen still
                // closes.
                if (!TextUtils.isEmpty(this.nameEditText.getText())) {
                    TalkRoomManager.getInstance().setTalkRoomName(this.groupId, this.nameEditText.getText().toString());
                    // The name is set before getTalkRoom is read again, so the room info sent
                    // reflects the new name.
                    VoipEngineHolder.getAudioManager().updateTalkRoom(this.groupId, TalkRoomManager.getInstance().getTalkRoom(this.groupId).getRoomInfo());
                }

                this.finish();
                break;
            }
        }
    }
}
