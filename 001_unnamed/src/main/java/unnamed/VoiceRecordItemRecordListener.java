/*
 * Marks its record item checked whenever the listened view is clicked, ignoring which view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.setting.view.VoiceRecordItem;

public class VoiceRecordItemRecordListener implements View.OnClickListener
{
	final VoiceRecordItem recordItem;

	public VoiceRecordItemRecordListener(VoiceRecordItem recordItem)
	{
		this.recordItem = recordItem;
	}

	@Override
	public void onClick(View view)
	{
		recordItem.setRecordChecked(true);
	}
}
