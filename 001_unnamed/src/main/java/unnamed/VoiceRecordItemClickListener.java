/*
 * Forwards a click on a record item to its item listener as a tap, doing nothing when no listener
 * is set.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.setting.view.VoiceRecordItem;

public class VoiceRecordItemClickListener implements View.OnClickListener
{
	final VoiceRecordItem recordItem;

	public VoiceRecordItemClickListener(VoiceRecordItem recordItem)
	{
		this.recordItem = recordItem;
	}

	@Override
	public void onClick(View buttonView)
	{
		if (VoiceRecordItem.getItemListener(recordItem) != null)
		{
			VoiceRecordItem.getItemListener(recordItem).onItemTap(recordItem);
		}
	}
}
