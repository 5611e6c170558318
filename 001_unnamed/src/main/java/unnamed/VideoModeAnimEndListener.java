/*
 * Runs at the end of the video-mode animation. It re-enables the slide button at text size 12 in
 * edit state, selected only while local single video is open. While local single or remote video
 * is open, it also hides the call buttons, call info, top icon, video layout and page indicator.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.VideoStatusManager;

class VideoModeAnimEndListener extends AnimatorListenerAdapter{

    final OnCallFragment fragment;
    
    VideoModeAnimEndListener(OnCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAnimationEnd(final Animator animation) {

        fragment.slideButton.setEnabled(true);
		fragment.slideButton.setTextSize(12);
		
		// Both branches set the edit state; they differ only in the selected flag.
		if (VideoStatusManager.getInstance().isLocalSingleOpen())
        {
			fragment.slideButton.setEditTextState(true).setSelected(true);
        }
		else
		{
			fragment.slideButton.setEditTextState(true).setSelected(false);
		}
		
	    if(VideoStatusManager.getInstance().isLocalSingleOrRemoteOpen())
		{
			fragment.videoButton.setVisibility(View.GONE);
			fragment.voiceButton.setVisibility(View.GONE);
			fragment.extraButton.setVisibility(View.GONE);
			fragment.callLayout.getCallInfoDisplayLayout().setVisibility(View.GONE);
			fragment.topIconView.setVisibility(View.GONE);	
			fragment.videoLayout.setVisibility(View.GONE);
			fragment.assistLayout.setPageIndicator(View.GONE);
			
			Log.d("OnCallFragment" , "updateNormalVideoView2 after animation2");
		}
    }
}
