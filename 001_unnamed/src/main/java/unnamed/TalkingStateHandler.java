/*
 * Handler callback driving the member-talking poll: message 1 samples talking state and
 * reschedules the next poll; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TalkingStateHandler implements Handler.Callback{

    final TalkRoomMemberAdapter adapter;
    
    TalkingStateHandler(TalkRoomMemberAdapter adapterp){
        adapter = adapterp;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            adapter.updateTalkingState();
            adapter.scheduleTalkingUpdate();
            break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
