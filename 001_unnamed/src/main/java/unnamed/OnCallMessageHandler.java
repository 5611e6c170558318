/*
 * Dispatches the fragment's delayed messages by code. 10000 hides the idle view, 10001 calls
 * updateShareControls(false) and 10003 hides the share guide. 10002 zeroes pendingState, 10004
 * zeroes clickedToken, and unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class OnCallMessageHandler extends Handler {
    final OnCallFragment fragment;
    
    OnCallMessageHandler(OnCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        
        case 10000:{
        	fragment.hideIdleView();
        }break;
        
        case 10001: {
            fragment.updateShareControls(false);
        }break;
        
        case 10002: {
            
            fragment.pendingState = 0;
        }break;
        
        case 10003: {
            fragment.showVideoShareGuide(false);
        }break;
        
        case 10004: {

            fragment.clickedToken = 0;
        }break;
        
        default:
            break;
        }
    }
}
