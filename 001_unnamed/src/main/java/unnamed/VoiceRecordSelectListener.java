/*
 * Any click on its view marks the item's record as checked through setRecordChecked(true),
 * whatever its current state.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.setting.view.VoiceRecordItem;

public class VoiceRecordSelectListener
  implements View.OnClickListener
{
  final VoiceRecordItem voiceRecordItem;
  
  public VoiceRecordSelectListener(VoiceRecordItem paramVoiceRecordItem)
  {
    this.voiceRecordItem = paramVoiceRecordItem;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.voiceRecordItem.setRecordChecked(true);
  }
}
