/*
 * Call screen for a failed call: it uses call_fragment_layout3 and shows the hang-up state with an
 * error signal icon. From the intent it also shows an optional error detail and reads the offline
 * flag. In onStart, promptMode picks a follow-up. A value of 1 opens an option dialog whose
 * negative button finishes the screen and opens detailUrl in a web view. A value of 2 plays the
 * voice file at promptVoicePath, which onDestroy stops, and any other value does neither.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.PbWebView;
import com.tencent.wecall.voip.view.CallInfoDisplayLayout;

public class CallPromptFragment extends BaseCallFragment {
    /**
     * Read from the ERROR_REASON_OFFLINE extra on each onStart; false when the extra is absent.
     */
    protected boolean offlineError = false;

    /**
     * Starts at 0; onStart treats 1 as the dialog mode and 2 as the voice mode.
     */
    private int promptMode = 0;

    /**
     * Set when playback starts, so a repeated onStart does not start it again.
     */
    private boolean voicePlaying = false;
    private String detailUrl;
    public TextView promptView;
    private String promptTitle;
    private String promptVoicePath;
    
    protected boolean promptShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before onCreateView, which inflates this id.
        setContentView(R.layout.call_fragment_layout3);
    }

    public boolean isOfflineError() {
        return offlineError;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //拒绝状态说明
        CallInfoDisplayLayout callInfoLayout = callLayout.getCallInfoDisplayLayout();
        callInfoLayout.setStatePrompt(R.string.hang_up);
        
        //设置图标
        ImageView call_signal = callLayout.getCallInfoDisplayLayout().getSignalView();
        if(call_signal != null){
            call_signal.setVisibility(View.VISIBLE);
            call_signal.setImageResource(R.drawable.call_signal_error);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Intent intent = getIntent();
        if (intent != null) {
            // Only a present extra replaces the substate prompt, so a missing one leaves the view
            // as it was.
            if(intent.hasExtra("extra_error_detail")){
                String errorDetail = intent.getStringExtra("extra_error_detail");
                CallInfoDisplayLayout callInfoLayout = callLayout.getCallInfoDisplayLayout();
                callInfoLayout.setSubstatePrompt(errorDetail);
            }
            
            offlineError = intent.getBooleanExtra("ERROR_REASON_OFFLINE", false);
            
            //提示播放
            if(1 == promptMode){
                Log.d(TAG, "DIALOG_PROMPT_MODE");
                //弹出对话框
                showPromptDialog();
            }else if(2 == promptMode){
                Log.d(TAG, "VOICE_PROMPT_MODE");
                //播放语音
                startVoicePrompt();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (2 == promptMode) {
            stopVoicePrompt();
        }
    }

    private void showPromptDialog() {
        FragmentActivity activity = getActivity();
        if(activity != null){
            // A null promptTitle falls back to the confirm dialog title; the listener keeps this
            // fragment so that its negative button can call jumpDetailWeb.
            DialogUtil.showOptionDialog(
                    activity,
                    null,
                    (promptTitle != null)?promptTitle:PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.confirm_dialog_title),
                            PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.confirm_dialog_ok),
                            PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.no_dialog_ok), 
                            true,
                            new PromptDialogClickListener2(this));
        }
    }
    
    /**
     * Finishes the host through endCall2(false) without ending the call in the engine, then opens
     * the web view with the failure title and detailUrl.
     */
    final void jumpDetailWeb() {
    	Log.d(TAG, "jumpDetailWeb");
    	endCall2(false);
    	Intent webIntent = new Intent();
    	webIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, PbWebView.class);
    	webIntent.putExtra("title_id", R.string.voip_call_fail_main_title);
    	webIntent.putExtra("url", detailUrl);
    	startActivity(webIntent);
    }

    private void startVoicePrompt() {
        if(!voicePlaying){
            Log.d(TAG, "startPlayPrompt ok: playing, ", voicePlaying, " -> true");
            voicePlaying = true;
            // Playback follows the engine's current speaker setting.
            VoiceMsgEngine.getInstance().playVoiceMsg(promptVoicePath,
                    VoipMainEngine.getInstance().isSpeakerOn(), null, null);
        }else{
            Log.w(TAG, "startPlayPrompt err: already started, ", voicePlaying, " -> true");
        }
    }

    /**
     * Stops the voice engine's playback whether or not this fragment started it, and leaves
     * voicePlaying unchanged.
     */
    private void stopVoicePrompt() {
        Log.d(TAG, "startPlayPrompt: stop playing anyway");
        VoiceMsgEngine.getInstance().stopPlay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Looked up after the base class has inflated or reused the layout.
        promptView = (TextView) v.findViewById(R.id.call_window_prompt_text_view);
        return v;
    }

}
