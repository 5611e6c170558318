/*
 * Extends the selection contract with the state of a contact list that can be filtered, sorted,
 * searched and edited, plus ContactListItem, the row object the list sorts and draws. Rows are
 * addressed by position. The default methods let several screens use their own names for the same
 * abstract operations by forwarding straight to them, so every alias always agrees with its
 * target. The two list-building defaults walk positions from zero up to getFooterCount and read
 * back through isSelectedAt and getContact, so their results come in list order.
 */
package unnamed;

import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.List;

public abstract interface ContactListSelection
	extends ContactSelectionSet
{
	/**
	 * Row of the list; its natural order, via compareTo, is by sortOrder and then by name key, so
	 * sorting these needs both fields set.
	 */
	public class ContactListItem
		implements Comparable
	{
		private byte[] nameKey;
		private int sortOrder;
		/**
		 * Row state: 0 is cleared, 1 is read as selected and also as a name match, 2 as locked;
		 * reset and the constructor put it back to 0.
		 */
		public byte state;
		public String displayName;
		/**
		 * Both are shorts, so a match start or length kept here is limited to 32767.
		 */
		private short rowType;
		private short rowIndex;
		protected ContactAbstract contact;

		@Override
		public int compareTo(Object paramObject)
		{
			// Casts before comparing, so anything other than a ContactListItem throws
			// ClassCastException.
			return compareWith((ContactListItem)paramObject);
		}

		public int getSortOrder()
		{
			return this.sortOrder;
		}

		public void setSortOrder(int paramInt)
		{
			this.sortOrder = paramInt;
		}

		public void setNameKey(byte[] paramArrayOfByte)
		{
			this.nameKey = paramArrayOfByte;
		}

		public ContactAbstract getContact()
		{
			return this.contact;
		}

		public void setContact(ContactAbstract paramContactAbstract)
		{
			this.contact = paramContactAbstract;
		}

		public short getRowType()
		{
			return this.rowType;
		}

		public void setRowType(short paramShort)
		{
			this.rowType = paramShort;
		}

		public short getRowIndex()
		{
			return this.rowIndex;
		}

		public void setRowIndex(short paramShort)
		{
			this.rowIndex = paramShort;
		}

		public ContactListItem()
		{
			this.state = 0;
		}

		public void reset()
		{
			this.state = 0;
		}

		public boolean isSelected()
		{
			return 1 == this.state;
		}

		public boolean isLocked()
		{
			return 2 == this.state;
		}

		/**
		 * A search match on the name (state 1); displayName then holds the matched text.
		 */
		public boolean isNameMatch()
		{
			return 1 == this.state;
		}

		/**
		 * Start of the matched part of displayName, kept in the row type by the search.
		 */
		public int getMatchStart()
		{
			return this.rowType;
		}

		/**
		 * Length of the matched part of displayName, kept in the row index by the search.
		 */
		public int getMatchLength()
		{
			return this.rowIndex;
		}

		/**
		 * Lower sortOrder comes first; e.g. 1 against 3 gives -1 and 3 against 1 gives 1 without
		 * looking at names.
		 */
		public int compareWith(ContactListItem paramContactListItem)
		{
			int i = this.sortOrder;
			int j = paramContactListItem.sortOrder;
			if (i < j)
				return -1;
			if (i == j)
				return ContactAbstractComparator2.compareBytes(paramContactListItem.nameKey, this.nameKey);
			return 1;
		}

	}

	public abstract boolean isSelectMode();

	public abstract boolean hasNegativeSelectedId();

	public abstract void setTeamId(long paramLong);

	public abstract void setEditMode(boolean isEditMode);

	public abstract void setShowAll(boolean paramBoolean);

	public abstract void setSearchMode(boolean paramBoolean);

	public abstract void setFilterOn(boolean paramBoolean);

	public abstract void setLoading(boolean paramBoolean);

	public abstract void setDirty(boolean paramBoolean);

	public abstract void setSortable(boolean paramBoolean);

	public abstract void setReadOnly(boolean paramBoolean);

	public abstract boolean isContactSelected(ContactAbstract paramContactAbstract);

	public abstract int indexOfLetter(char paramChar);

	public abstract void selectByNames(ArrayList<ContactAbstract> c, ArrayList<String> paramArrayList);

	public abstract int getContactCount();

	public abstract void setFilterText(String text);

	public abstract void setSortType(int paramInt);

	public abstract void setFilterType(int paramInt);

	public abstract int getHeaderCount();

	public abstract int getFooterCount();

	public abstract ArrayList<String> getNameList();

	public abstract boolean isEditMode();

	public abstract boolean isSearchMode();

	public abstract GrpMemContactAbstract getOwner();

	public abstract GrpMemContactAbstract getSelf();

	public abstract int getSortType();

	public abstract int getFilterType();

	public abstract int getSelectedCount();

	public abstract boolean isSortable();

	public abstract int getDisplayMode();

	public abstract boolean isShowingAll();

	public abstract boolean isFlagF();

	public abstract boolean isShowHeader();

	public abstract ContactListItem getListItem(int paramInt);

	/**
	 * Redeclared from ContactSelectionSet; one implementation satisfies both.
	 */
	@Override
	public abstract int getSectionIndex(int paramInt);

	public abstract ContactAbstract getContact(int paramInt);

	public abstract char getLetterAt(int paramInt);

	public abstract boolean hasMemberCount();

	public abstract int getMemberCount();

	public abstract boolean hasTeam();

	public abstract ContactSelectionSet getSelectionForGroup(int paramInt);

	public abstract void setSelectedIds(ArrayList<Integer> paramArrayList);

	public abstract int findPositionById(long paramLong);

	public abstract int getGroupOffset(int paramInt);

	/*
	 * The names that the contact list tab (ContactListActivity) uses for the selection and rows.
	 */
	public default boolean isSelected(int position)
	{
		return isSelectedAt(position);
	}

	public default void select(int position)
	{
		selectAt(position);
	}

	public default void unselect(int position)
	{
		deselectAt(position);
	}

	/**
	 * The row count here is getFooterCount, not getContactCount; getTotalCount returns the same
	 * value.
	 */
	public default int getCount()
	{
		return getFooterCount();
	}

	public default int findPosition(long contactId)
	{
		return findPositionById(contactId);
	}

	/**
	 * The selected contacts, in list order.
	 */
	public default List<ContactAbstract> getSelectedContacts()
	{
		List<ContactAbstract> list = new ArrayList<ContactAbstract>();
		// Positions run from 0 to getFooterCount() - 1; a selected position whose contact is null
		// is skipped.
		for (int i = 0; i < getFooterCount(); i++)
		{
			if (isSelectedAt(i) && getContact(i) != null)
				list.add(getContact(i));
		}
		return list;
	}

	/**
	 * Every number of the selected contacts, in list order.
	 */
	public default ArrayList<String> getSelectedAddressList()
	{
		ArrayList<String> list = new ArrayList<String>();
		for (ContactAbstract contact : getSelectedContacts())
		{
			// A contact with a null phones list adds nothing; null or empty numbers are skipped,
			// and a number shared by two selected contacts appears twice.
			if (contact.phones != null)
			{
				for (String phone : contact.phones)
				{
					if (phone != null && phone.length() > 0)
						list.add(phone);
				}
			}
		}
		return list;
	}

	/*
	 * The names that the search screen (ContactSearchActivity) uses for the same model.
	 */
	public default int getMinCount()
	{
		// Each alias below returns or sets exactly its target; e.g. getMinCount is the filter type
		// and hasMore is isSortable, so the target's implementation defines the meaning.
		return getFilterType();
	}

	public default boolean hasMobileChange()
	{
		return hasMemberCount();
	}

	public default boolean hasMore()
	{
		return isSortable();
	}

	public default int getLetterCount()
	{
		return getContactCount();
	}

	/**
	 * setShowMobile drives search mode and setShowLocal drives the loading flag.
	 */
	public default void setShowMobile(boolean show)
	{
		setSearchMode(show);
	}

	public default void setShowLocal(boolean show)
	{
		setLoading(show);
	}

	/**
	 * The given ids go in through setSelectedIds, so exclusion and selection use the same setting
	 * here.
	 */
	public default void setExcludedIds(ArrayList<Integer> ids)
	{
		setSelectedIds(ids);
	}

	public default boolean isGroupEnabled()
	{
		return isEditMode();
	}

	public default char getLetter(int position)
	{
		return getLetterAt(position);
	}

	public default int getLetterPosition(char letter)
	{
		return indexOfLetter(letter);
	}

	public default int getTotalCount()
	{
		return getFooterCount();
	}

	public default int getTailCount()
	{
		return getMemberCount();
	}

	/*
	 * The names that the contact picker (ContactInsertActivity) uses.
	 */
	public default boolean isItemSelected(int position)
	{
		// Picker aliases for the same position-based select and deselect as isSelected, select and
		// unselect above.
		return isSelectedAt(position);
	}

	public default void selectItem(int position)
	{
		selectAt(position);
	}

	public default void unselectItem(int position)
	{
		deselectAt(position);
	}

	/** Member mode: the cloud group whose members are listed. */
	public default void setGroupId(long groupId)
	{
		// Forwards to setTeamId, so the group id and the team id are one setting.
		setTeamId(groupId);
	}
}
