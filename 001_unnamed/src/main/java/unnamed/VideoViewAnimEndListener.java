/*
 * Runs when the video-view animation ends. If local single or remote video is open, it narrows the
 * slide button to 67 dip and replaces its text with the edit drawable placed above it; otherwise
 * it changes nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.VideoStatusManager;

class VideoViewAnimEndListener extends AnimatorListenerAdapter {

    final OnCallFragment fragment;
    
    VideoViewAnimEndListener(OnCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        
	    if(VideoStatusManager.getInstance().isLocalSingleOrRemoteOpen())
		{
        	// The params object is changed and then set back, so the new width is applied.
        	ViewGroup.LayoutParams param=fragment.slideButton.getLayoutParams();
			param.width = DensityUtil.dip2px(67f);
			fragment.slideButton.setLayoutParams(param);
						
			
		    fragment.slideButton.setText("");
		    Drawable slideButtonDrawable = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(R.drawable.voip_slide_button_edit);
		    // Passing null for left, right and bottom leaves only the top drawable, drawn at its
		    // intrinsic size.
		    fragment.slideButton.setCompoundDrawablesWithIntrinsicBounds(null, slideButtonDrawable, null, null);
		    Log.d("OnCallFragment" , "updateNormalVideoView2 after animation1");
		}
    }
}
