/*
 * Keeps a flat list of teams for selection, made of one block per team type in a fixed order, with
 * a set of selected contact ids. The constructor's mode picks the types and refreshAllData2 loads
 * every block; reloadLocalTeam or reloadGroupTeam swap one block in place, using the per-type
 * counts to find its bounds. Selection is held as ids rather than positions, so it carries over
 * reloads for entries still present, and after each load pruneSelection drops ids no loaded entry
 * carries. Position-based calls turn a position into an id through getIdAt, which gives 0 when
 * there is no valid entry.
 */
package unnamed;

import android.util.SparseIntArray;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.LocalTeamAbstract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LocalTeamSelectHelper
{
	public LocalTeamSelectHelper(int i)
	{
		this.contacts = new ArrayList(2);
	    this.selectedIds = new HashSet();
		this.teamTypes = new ArrayList(2);
	    this.teamCounts = new SparseIntArray();
		loadTeamTypes(i);
		refreshAllData2();
	}

	/**
	 * Mode 1 lists only local teams, 2 only cloud groups, 3 cloud groups first and then local
	 * teams; any other mode leaves no types and an empty list.
	 */
	private void loadTeamTypes(int i)
	{
		this.teamTypes.clear();
		switch (i)
		{
		default:
			break;
		case 1:
			this.teamTypes.add(Integer.valueOf(1));
			break;
		case 2:
			this.teamTypes.add(Integer.valueOf(2));
			break;
		case 3:
			this.teamTypes.add(Integer.valueOf(2));
			this.teamTypes.add(Integer.valueOf(1));
		}
	}

	private void refreshAllData2()
	{
		this.teamCounts.clear();
		this.contacts.clear();
		for (Iterator localIterator = this.teamTypes.iterator(); localIterator.hasNext(); )
		{
			int i = ((Integer)localIterator.next()).intValue();
			List localList = loadTeamContacts(i);
			Object[] arrayOfObject = new Object[3];
			arrayOfObject[0] = "refreshAllData()...";
			arrayOfObject[1] = Integer.valueOf(i);

			if (localList == null) {
				arrayOfObject[2] = Integer.valueOf(0);
			} else {
				arrayOfObject[2] = Integer.valueOf(localList.size());
			}
			Log.d("LoclaTeamSelectHelper", arrayOfObject);
			// Each count must match its block's length, since reloadTeam finds block bounds by
			// adding these counts.
			this.teamCounts.put(i, localList == null ? 0 : localList.size());
			this.contacts.addAll(localList);
		}
		pruneSelection();
	}

	// replaces the contacts of one team type in place, keeping the other teams' contacts around it
	private void reloadTeam(int teamType)
	{
		List list;
		int j;

		if (!containsTeamType(teamType)) {
			return;
		}
		list = loadTeamContacts(teamType);
		j = list == null ? 0 : list.size();
		
		int m;
		// Sums the counts of the types listed before teamType to get the block's start index.
		Iterator<Integer> localIterator = this.teamTypes.iterator();
		int before = 0;
		while (localIterator.hasNext())
		{
			m = localIterator.next().intValue();

            if(m == teamType){
				break;
			}
			before += this.teamCounts.get(m, 0);

		}
		// The old count gives the block's end; e.g. types [2, 1] with counts 3 and 4 over 7
		// entries: reloading 1 gives start 3 and end 7, reloading 2 gives start 0 and end 3.
		int k = this.teamCounts.get(teamType, 0);
		int indexStart = before;
		int indexEnd;
		indexEnd = indexStart + k;
		List beforeContacts = null;
		if ((before > 0) && (before <= this.contacts.size()))
			beforeContacts = this.contacts.subList(0, before);
		List afterContacts = null;
		// A tail is kept only when at least one entry lies past the block's end; at end 7 of 7
		// entries there is none.
		if (indexEnd <= -1 + this.contacts.size())
			afterContacts = this.contacts.subList(indexEnd, this.contacts.size());
		// The sublists are views of the old list, so they are copied into a new list before
		// contacts is replaced.
		ArrayList newList = new ArrayList();
		if (beforeContacts != null)
			newList.addAll(beforeContacts);
		if (list != null)
			newList.addAll(list);
		if (afterContacts != null)
			newList.addAll(afterContacts);
		this.teamCounts.put(teamType, j);
		this.contacts = newList;
		pruneSelection();
	}

	/**
	 * Never returns null: an unknown type or a missing source gives an empty list.
	 */
	private List<ContactAbstract> loadTeamContacts(int paramInt)
	{
		ArrayList localArrayList = new ArrayList();
		switch (paramInt)
		{
		default:
			break;
		case 2:
			List<GrpContactAbstract> grpList = CloudGroupManager.getInstance().getGrpList2();
			if (grpList != null)
			{
				localArrayList.addAll(grpList);
			}
			break;
		case 1:
			LocalTeamAbstract[] arrayOfLocalTeamAbstract = ContactEngine2.getInstance().getAllTeams();
			if (arrayOfLocalTeamAbstract != null)
			{
				for (LocalTeamAbstract localTeam : arrayOfLocalTeamAbstract) {
					localArrayList.add(localTeam);
				}
			}
			break;
		}
		return localArrayList;
	}

	private boolean containsTeamType(int paramInt)
	{
		Iterator localIterator = this.teamTypes.iterator();
		while (localIterator.hasNext())
		{
			int i = ((Integer)localIterator.next()).intValue();
			if (paramInt == i)
				return true;
		}
		return false;
	}

	public void reloadLocalTeam()
	{
		reloadTeam(1);
	}

	public void reloadGroupTeam()
	{
		reloadTeam(2);
	}

	// drops selected ids that no longer belong to any loaded contact
	private void pruneSelection()
	{
		// Nothing is pruned while the list is empty, so a selection made before loading stays
		// whole.
		if ((this.selectedIds.size() < 1) || (this.contacts.size() < 1))
			return;
		HashSet localHashSet = new HashSet(this.selectedIds.size());
		Iterator localIterator = this.contacts.iterator();
		while (localIterator.hasNext())
		{
			ContactAbstract localContactAbstract = (ContactAbstract)localIterator.next();
			if ((localContactAbstract != null) && (this.selectedIds.contains(Integer.valueOf(localContactAbstract.getContactId()))))
				localHashSet.add(Integer.valueOf(localContactAbstract.getContactId()));
		}
		// The set is replaced, not edited, so a set handed to setSelectedIds is no longer the live
		// selection after a prune.
		this.selectedIds = localHashSet;
	}

	public int getCount()
	{
		return this.contacts.size();
	}

	public void selectAt(int index)
	{
		selectId(getIdAt(index));
	}

	public void selectId(int i)
	{
		if (this.selectedIds == null){
			return;
		}
		// 0 is getIdAt's value for a bad position or a null entry, so such calls do nothing.
		if (i != 0) {
			this.selectedIds.add(Integer.valueOf(i));
		}
	}

	public void setSelectedIds(Set<Integer> paramSet)
	{
		this.selectedIds = paramSet;
	}

	public boolean isAllSelected()
	{
		// Compares sizes only, and an empty selection never counts as all selected.
		return (this.selectedIds.size() == this.contacts.size()) && (this.selectedIds.size() > 0);
	}

	public void deselectAt(int i)
	{
		deselectId(getIdAt(i));
	}

	public void deselectId(int i)
	{
		if (this.selectedIds == null)
			return;
		if (i != 0)
			this.selectedIds.remove(Integer.valueOf(i));
	}

	public void clearSelection()
	{
		if (this.selectedIds == null)
			return;
		this.selectedIds.clear();
	}

	public void selectAll()
	{
		Iterator localIterator = this.contacts.iterator();
		while (localIterator.hasNext())
		{
			ContactAbstract localContactAbstract = (ContactAbstract)localIterator.next();
			if (localContactAbstract != null)
				this.selectedIds.add(Integer.valueOf(localContactAbstract.getContactId()));
		}
	}

	/**
	 * Returns 0 for a position outside 0 to count - 1 or for a null entry.
	 */
	public int getIdAt(int i)
	{
		if ((i < 0) || (i >= this.contacts.size())){
			return 0;
		}
		ContactAbstract contact = this.contacts.get(i);
		if (contact == null){
			return 0;
		}
		return contact.getContactId();
	}

	public boolean isSelectedAt(int i)
	{
		int j = getIdAt(i);
		if (j != 0)
			return this.selectedIds.contains(Integer.valueOf(j));
		return false;
	}

	public int getSelectedCount()
	{
		if (this.selectedIds == null)
			return 0;
		return this.selectedIds.size();
	}

	public int indexOfId(int target)
	{
		for (int i = 0; i < this.contacts.size(); i++)
		{
			ContactAbstract con = this.contacts.get(i);
			if ((con != null) && (con.getContactId() == target))
				return i;
		}
		// First position carrying the id, or -1 if none.
		return -1;
	}

	public List<ContactAbstract> getSelectedContacts()
	{
		// Walks the list rather than the set, so results come in list order and ids without an
		// entry are left out.
		ArrayList localArrayList = new ArrayList(this.selectedIds.size());
		Iterator localIterator = this.contacts.iterator();
		while (localIterator.hasNext())
		{
			ContactAbstract localContactAbstract = (ContactAbstract)localIterator.next();
			if ((localContactAbstract != null) && (this.selectedIds.contains(Integer.valueOf(localContactAbstract.getContactId()))))
				localArrayList.add(localContactAbstract);
		}
		return localArrayList;
	}

	public ContactAbstract getContactAt(int index)
	{
		if ((index < 0) || (index >= this.contacts.size())){
			return null;
		}
		return this.contacts.get(index);
	}

	public boolean containsContact(ContactAbstract contact)
	{
		if (contact == null) {
			return false;
		}
		// Checks membership by the contact's id field.
		return this.selectedIds.contains(Integer.valueOf(contact.mContactId));
	}

	public List<Integer> getSelectedIdList()
	{
		// Returns a copy, so callers can change it without touching the selection.
		return new ArrayList(this.selectedIds);
	}

	/**
	 * contacts holds the blocks back to back; teamCounts maps each team type to its block length.
	 */
	private ArrayList<ContactAbstract> contacts;
	protected Set<Integer> selectedIds;
	private List<Integer> teamTypes;
	private SparseIntArray teamCounts;
}
