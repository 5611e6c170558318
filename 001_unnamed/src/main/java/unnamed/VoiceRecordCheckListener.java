/*
 * Forwards a change to checked to the item's callback through onRecordChecked; unchecking, or a
 * null callback, does nothing.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.wecall.setting.view.VoiceRecordItem;

public class VoiceRecordCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final VoiceRecordItem voiceRecordItem;
  
  public VoiceRecordCheckListener(VoiceRecordItem paramVoiceRecordItem)
  {
    this.voiceRecordItem = paramVoiceRecordItem;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // The callback is looked up from the item on each change, not cached.
    if ((paramBoolean) && (VoiceRecordItem.getCallback(this.voiceRecordItem) != null)) {
      VoiceRecordItem.getCallback(this.voiceRecordItem).onRecordChecked(this.voiceRecordItem);
    }
  }
}
