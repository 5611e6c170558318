/*
 * Declares a selection over list rows that can be changed by position or by contact, cleared, or
 * set all at once, and read back as a list or set of integer ids, or set from names.
 */
package unnamed;

import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.Set;

public abstract interface ContactSelectionSet
{
	public abstract boolean isAllSelected();

	public abstract boolean isSelectedAt(int paramInt);

	public abstract int getSectionIndex(int paramInt);

	public abstract void selectAt(int paramInt);

	public abstract void selectContact(ContactAbstract paramContactAbstract);

	public abstract void deselectAt(int paramInt);

	public abstract void deselectContact(ContactAbstract paramContactAbstract);

	public abstract void selectAll();

	public abstract void setAllSelected(boolean paramBoolean);

	public abstract void clearSelection();

	public abstract ArrayList<Integer> getSelectedIdList();

	public abstract Set<Integer> getSelectedIds();

	public abstract void setSelectedNames(ArrayList<String> paramArrayList);
}
