/*
 * Relays voice record item events to their group. Taps and play starts go to the group's checked
 * listener when one is set. A selection unchecks the previously checked item and every other item,
 * then records the new id.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.setting.view.VoiceRecordGroup;
import com.tencent.wecall.setting.view.VoiceRecordItem;

public class VoiceRecordGroupHelper implements VoiceRecordItemListener
{
	final VoiceRecordGroup recordGroup;

	private VoiceRecordGroupHelper(VoiceRecordGroup recordGroup)
	{
		this.recordGroup = recordGroup;
	}

	public VoiceRecordGroupHelper(VoiceRecordGroup recordGroup, ConstructorTag tag)
	{
		this(recordGroup);
	}

	@Override
	public void onItemTap(View itemView)
	{
		VoiceRecordItem item = (VoiceRecordItem) itemView;
		if (VoiceRecordGroup.getCheckedListener(recordGroup) != null)
		{
			VoiceRecordGroup.getCheckedListener(recordGroup).onItemTapped(recordGroup,
					item);
		}
	}

	@Override
	public void onItemSelect(View itemView)
	{
		// Returns at once while the updating flag is set, so a call arriving during the uncheck
		// below does nothing.
		if (VoiceRecordGroup.isUpdatingChecked(recordGroup))
		{
			return;
		}
		VoiceRecordGroup.setUpdatingChecked(recordGroup, true);
		// An index of -1 means no item is checked yet.
		if (VoiceRecordGroup.getCheckedIndex(recordGroup) != -1)
		{
			VoiceRecordGroup.updateItemChecked(recordGroup,
					VoiceRecordGroup.getCheckedIndex(recordGroup), false);
		}
		VoiceRecordGroup.setUpdatingChecked(recordGroup, false);
		// Runs after the flag is cleared and unchecks every other item before the new id is
		// stored.
		deselectOthers(itemView);
		int id = itemView.getId();
		VoiceRecordGroup.updateCheckedIndex(recordGroup, id);
	}

	@Override
	public void onItemPlay(View itemView)
	{
		VoiceRecordItem item = (VoiceRecordItem) itemView;
		// Forwards only when the item reports it is playing.
		if (item.isPlaying())
		{
			if(VoiceRecordGroup.getCheckedListener(recordGroup)!=null)
			VoiceRecordGroup.getCheckedListener(recordGroup).onItemPlayStart(recordGroup,
					item);
		}
	}

	/**
	 * Skips children that are not record items, and the current item.
	 */
	private void deselectOthers(View currentItem)
	{
		int count = recordGroup.getChildCount();
		for (int i = 0; i != count; i++)
		{
			View itemView = recordGroup.getChildAt(i);
			if (!(itemView instanceof VoiceRecordItem) || itemView == currentItem)
			{
				continue;
			}
			((VoiceRecordItem) itemView).setRecordChecked(false);
		}
	}
}
