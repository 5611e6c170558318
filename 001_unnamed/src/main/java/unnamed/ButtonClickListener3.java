package unnamed;

import android.view.View;

import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;

/**
 * The game screen's overlay buttons: the first opens or closes the voice panel, the other two
 * switch the talk room's mic and speaker and show the state they end in.
 */
public class ButtonClickListener3 implements View.OnClickListener {

    final YQDouDiZhuActivity activity;

    public ButtonClickListener3(YQDouDiZhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.buttonFirst) {
            this.activity.toggleControlPanel();
        } else if (view == this.activity.buttonMic) {
            TalkRoomEngine.getInstance().toggleMic();
            this.activity.buttonMic.setSelected(VoipEngineHolder.getAudioManager().isMicMute());
        } else if (view == this.activity.buttonSpeaker) {
            TalkRoomEngine.getInstance().toggleSpeaker();
            this.activity.buttonSpeaker.setSelected(VoipEngineHolder.getAudioManager().isSpeakerphoneOn());
        }
    }
}
