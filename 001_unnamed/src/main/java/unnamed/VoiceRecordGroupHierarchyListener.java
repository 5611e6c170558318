/*
 * Keeps a record group's items wired to the group's item listener as children are added or
 * removed. Each change is then passed on to an optional delegate listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.wecall.setting.view.VoiceRecordGroup;
import com.tencent.wecall.setting.view.VoiceRecordItem;

public class VoiceRecordGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener
{
	final VoiceRecordGroup recordGroup;
	private ViewGroup.OnHierarchyChangeListener delegateListener;

	private VoiceRecordGroupHierarchyListener(VoiceRecordGroup recordGroup)
	{
		this.recordGroup = recordGroup;
	}

	public VoiceRecordGroupHierarchyListener(VoiceRecordGroup recordGroup, ConstructorTag tag)
	{
		this(recordGroup);
	}

	@Override
	public void onChildViewAdded(View parent, View child)
	{
		// Only direct children of this group are wired; the delegate still sees every change.
		if (parent == recordGroup)
		{
			if (child instanceof VoiceRecordItem)
			{
				// Items without an id get their hash code, so the id-based checked index can refer
				// to them.
				if(child.getId() == View.NO_ID){
					child.setId(child.hashCode());
				}
				((VoiceRecordItem) child).setOnVoiceRecordItemListener(VoiceRecordGroup
						.getItemListener(recordGroup));
			}
		}
		if (delegateListener != null)
		{
			delegateListener.onChildViewAdded(parent, child);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child)
	{
		if (parent == recordGroup)
		{
			// A removed item loses its listener and no longer reports to this group.
			if (child instanceof VoiceRecordItem)
			{
				((VoiceRecordItem) child).setOnVoiceRecordItemListener(null);
			}
		}
		if (delegateListener != null)
		{
			delegateListener.onChildViewRemoved(parent, child);
		}
	}

	/**
	 * Stores the delegate and returns the same listener to the caller.
	 */
	public static ViewGroup.OnHierarchyChangeListener setDelegateListener(
			VoiceRecordGroupHierarchyListener hierarchyListener,
			ViewGroup.OnHierarchyChangeListener listener)
	{
		hierarchyListener.delegateListener = listener;
		return listener;
	}
}
