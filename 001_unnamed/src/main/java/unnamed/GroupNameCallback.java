/*
 * Applies a group name typed by the user. With no network it shows an error toast, and with an
 * empty name or group id it does nothing. Otherwise it writes the name into a copy of the room
 * record. Local groups are renamed directly through the room manager, while other groups are sent
 * to the server through the audio manager and a progress dialog is shown.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.wecall.talkroom.controller.DetailCallLogActivity;
import com.tencent.wecall.talkroom.model.TalkRoom;

public class GroupNameCallback implements InputCallback {
	final DetailCallLogActivity activity;
	final String groupId;

	public GroupNameCallback(DetailCallLogActivity activity, String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}
	
	@Override
	public void onInput(int type, String name) {
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtil.show(R.string.network_err_toast);
			return;
		}
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(groupId)) {
			return;
		}
		TalkRoom room = TalkRoomManager.getInstance().getTalkRoom(groupId);
		// The name is set on the copy returned by getRoomInfoCopy, and a null copy skips the whole
		// update.
		VoiceGroupProto.CacheRecord groupRec = room.getRoomInfoCopy();

		if (null != groupRec) {
			groupRec.name = name.toString();
			String serverGroupId = GroupIdUtil.toServerGroupId(groupId);
			Log.w("devlog", "showgroupNameDlg mGroupId: ", groupId, " groupId: ",
					serverGroupId);
			StatReporter.report(603, 3, 1);						
			// The local check runs on the converted server id, not on the original groupId.
			if (GroupIdUtil.isLocalGroupId(serverGroupId)) {
			    TalkRoomManager.getInstance().updateGroupName(groupId, groupRec.name);
			} else {
				TalkRoomController audioManager = VoipEngineHolder
						.getAudioManager();
				audioManager.modifyGroupInfo(serverGroupId, groupRec);
				String string = activity.getResources()
						.getString(R.string.group_update_dialog_message);
				DialogUtil.showProgressDialog(activity, null, string, null, null,
						false);
			}
		}
	}

}
