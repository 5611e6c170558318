/*
 * Forwards a record item's checked-state change to its item listener as a selection, only when the
 * item becomes checked and a listener is set.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.wecall.setting.view.VoiceRecordItem;

public class VoiceRecordItemCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final VoiceRecordItem recordItem;

	public VoiceRecordItemCheckListener(VoiceRecordItem recordItem)
	{
		this.recordItem = recordItem;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked && VoiceRecordItem.getItemListener(recordItem) != null)
		{
			VoiceRecordItem.getItemListener(recordItem).onItemSelect(recordItem);
		}
	}
}
