/*
 * Listens to the slide button's transition. At the start it clears the button text. At the end it
 * re-enables the button and refreshes the video layout, and it shows the normal video view when
 * neither local single nor remote video is open.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.VideoStatusManager;

class NormalVideoViewAnimListener extends AnimatorListenerAdapter {
    final OnCallFragment fragment;
    
    NormalVideoViewAnimListener(OnCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAnimationStart(final Animator animation) {
        super.onAnimationStart(animation);
        
        fragment.slideButton.setText("");
    }
    
    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        
        fragment.slideButton.setEnabled(true);
        fragment.facetimeLayout.refreshVideoLayout();
        
        if(! VideoStatusManager.getInstance().isLocalSingleOrRemoteOpen())
		{
            // The second argument is GONE while the fragment's video is paused and VISIBLE
            // otherwise.
            fragment.updateNormalVideoView(View.VISIBLE, 
        			fragment.videoPaused ? View.GONE : View.VISIBLE);
            Log.d("OnCallFragment" , "updateNormalVideoView1 after animation");
        }
    }

}
