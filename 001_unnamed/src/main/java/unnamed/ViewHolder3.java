/*
 * Per-row view references that TalkRoomMemberAdapter stores as a row's tag, so binding skips
 * repeated findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wecall.contact.view.PhotoImageView;

class ViewHolder3{
    
    final TalkRoomMemberAdapter adapter;
    ImageView talkingIcon = null;
    TextView nameView = null;
    PhotoImageView photoView;
    
    ViewHolder3(TalkRoomMemberAdapter adapterp){
        adapter = adapterp;
    }
}
