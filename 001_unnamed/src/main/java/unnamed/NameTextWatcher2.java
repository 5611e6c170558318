/*
 * Keeps the clear button of a talk room name screen in step with its text field: only
 * afterTextChanged acts, hiding the button when the text is empty and showing it otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.wecall.talkroom.controller.TalkRoomNameActivity;

public class NameTextWatcher2 implements TextWatcher{

    final TalkRoomNameActivity activity;
    
    public NameTextWatcher2(TalkRoomNameActivity activityp){
        activity = activityp;
    }
    
    @Override
    public void beforeTextChanged(CharSequence paramCharSequence,
            int paramInt1, int paramInt2, int paramInt3) {
        
        
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
        
        
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
           // TextUtils.isEmpty is true for null or zero length, so deleting every character hides
           // the button.
           TalkRoomNameActivity.getClearButton(activity).setVisibility(TextUtils.isEmpty(paramEditable) ? View.GONE : View.VISIBLE);
        
    }
}
