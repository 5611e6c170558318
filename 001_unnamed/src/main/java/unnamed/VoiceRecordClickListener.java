/*
 * Passes a click to the item's callback as onRecordClicked, doing nothing when the item has no
 * callback; the view argument is ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.setting.view.VoiceRecordItem;

public class VoiceRecordClickListener
  implements View.OnClickListener
{
  final VoiceRecordItem voiceRecordItem;
  
  public VoiceRecordClickListener(VoiceRecordItem paramVoiceRecordItem)
  {
    this.voiceRecordItem = paramVoiceRecordItem;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (VoiceRecordItem.getCallback(this.voiceRecordItem) != null) {
      VoiceRecordItem.getCallback(this.voiceRecordItem).onRecordClicked(this.voiceRecordItem);
    }
  }
}
