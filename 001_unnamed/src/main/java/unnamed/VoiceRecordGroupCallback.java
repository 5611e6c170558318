/*
 * Callback a record group's owner implements to learn of a selected id, a tapped item and an item
 * that starts playing.
 */
package unnamed;

import com.tencent.wecall.setting.view.VoiceRecordGroup;
import com.tencent.wecall.setting.view.VoiceRecordItem;

public interface VoiceRecordGroupCallback
{
	public void onGroupSelection(VoiceRecordGroup recordGroup, int id);

	public void onItemTapped(VoiceRecordGroup recordGroup, VoiceRecordItem item);

	public void onItemPlayStart(VoiceRecordGroup recordGroup,
			VoiceRecordItem item);
}
