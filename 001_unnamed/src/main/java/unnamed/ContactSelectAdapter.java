/*
 * Lists the contacts behind PrivateListManager's valid locked numbers, one row per number, and
 * tracks a selection keyed by phone while in edit mode. reloadContacts rebuilds the list: it looks
 * up or creates a contact per number, narrows it to that number, fills a name and notes, sorts
 * with ContactAbstractComparator2, then requests a refresh. notifyDataSetChanged is debounced
 * through a main-looper Handler, so the real refresh always reaches the view on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ContactSelectAdapter extends BaseListAdapter implements Handler.Callback
{
	private static final String TAG = "cee";
	private Context mContext = null;
	private List<ContactAbstract> contacts = null;
	/**
	 * Keyed by phone, so selecting one number twice stores it once; the checkboxes and
	 * getSelectedPhones both read these keys.
	 */
	private HashMap<String, ContactAbstract> selectedContacts = null;
	/**
	 * Scratch builder reused on every formatName call during a reload.
	 */
	private StringBuilder notesBuilder = null;
	private boolean editMode = false;
	private Handler handler = null;
	private ContactAbstractComparator2 contactComparator = null;
	
	/**
	 * initData must run before reloadContacts, which uses the list, map, comparator and handler it
	 * creates; mContext is still null during this first load, and only newView reads it.
	 */
	private ContactSelectAdapter()
	{
		initData();
		reloadContacts();
	}
	
	public ContactSelectAdapter(Context context)
	{
		this();
		mContext = context;
	}
	
	/**
	 * Entering edit mode keeps the current selection; leaving it clears the selection, because
	 * reloadContacts clears it whenever edit mode is off.
	 */
	public void setEditMode(boolean editMode)
	{
		this.editMode = editMode;
		reloadContacts();
	}
	
	public boolean isEditMode()
	{
		return this.editMode;
	}
	
	public ContactAbstract getContact(int index)
	{
		if (index < 0 || index >= contacts.size()) {
			return null;
		}
		
		return contacts.get(index);
	}
	
	public void reloadContacts()
	{
		// A null result keeps the current rows, which are still sorted and refreshed; a non-null
		// result, even an empty one, replaces them.
		List<String> nums = PrivateListManager.getInstance().getValidLockedNumbers();
		if (nums != null)
		{
			contacts.clear();
			
			ContactAbstract contact = null;
			for (String num : nums)
			{
				if (TextUtils.isEmpty(num)) {
					continue;
				}
				
				contact = ContactEngine2.getInstance().getOrCreateContactByPhone("", num);
				if (contact == null) {
					continue;
				}
				
				contact = contact.cloneContact(true);
				// Narrowing the contact to this one number makes getPhone, and so the selection
				// key, match the row.
				contact.phones = new String[]{num};
				// With no name, fillMarkInfo fills the two builders, and each one is used only if
				// it is non-empty; a mark tag is set unless fillMarkTag returns -1. A named
				// contact gets its notes from formatName instead.
				if (TextUtils.isEmpty(contact.mName))
				{
					StringBuilder locBuilder = new StringBuilder();
					StringBuilder tagBuilder = new StringBuilder();
					InterceptChecker.fillMarkInfo(num, locBuilder, tagBuilder);
					if(locBuilder.length() > 0)
						contact.mName = locBuilder.toString();
					
					if (tagBuilder.length() > 0) {
						contact.mNotes = tagBuilder.toString();
					}
					
					StringBuffer tagBuffer = new StringBuffer();
					if (InterceptChecker.fillMarkTag(num, tagBuffer) != -1) {
						contact.setMarkTag(tagBuffer.toString());
					}
				}
				else
				{
					contact.mNotes = ContactListAdapter2.formatName(notesBuilder, TelLocationFinder.getInstance(), 
							contact.getPhone(), true);
				}
				
				contacts.add(contact);
			}
		}
		
		// The rows are sorted through a copied array; if the sort throws, the error is only logged
		// and the list is rebuilt from the array in its current order.
		if (contacts.size() > 0)
		{
			ContactAbstract[] contactArray = new ContactAbstract[contacts.size()];
			contacts.toArray(contactArray);
			try
			{
				Arrays.sort(contactArray, 0, contactArray.length, contactComparator);
			}
			catch (Exception e)
			{
				Log.w(TAG, e);
			}
			
			contacts.clear();
			contacts.addAll(Arrays.asList(contactArray));
		}
		// An emptied list is refreshed too, so the view drops the old rows.
		notifyDataSetChanged();
		
		// Outside edit mode, every reload drops the selection.
		if (!isEditMode()) {
			selectedContacts.clear();
		}
	}
	
	/**
	 * Indexes outside 0..size-1 are ignored; deselecting removes by the row's phone.
	 */
	public void setContactSelected(int index, boolean selected)
	{
		if (index < 0 || index >= contacts.size()) {
			return;
		}
		
		ContactAbstract contact = contacts.get(index);
		if (selected) {
			selectedContacts.put(contact.getPhone(), contact);
		} else {
			selectedContacts.remove(contact.getPhone());
		}
	}
	
	/**
	 * This does nothing outside edit mode.
	 */
	public void selectAll(boolean selected)
	{
		if (!isEditMode()) {
			return;
		}
		
		if (selected)
		{
			for (ContactAbstract contact : contacts) {
				selectedContacts.put(contact.getPhone(), contact);
			}
		}
		else {
			selectedContacts.clear();
		}
	}
	
	public int getSelectedCount()
	{
		return selectedContacts.size();
	}
	
	/**
	 * Each call returns a new list in HashMap key order, not in row order.
	 */
	public List<String> getSelectedPhones()
	{
		List<String> phoneList = new ArrayList<String>();
		phoneList.addAll(selectedContacts.keySet());
		return phoneList;
	}
	
	/**
	 * Only counts are compared: 3 rows with 3 selected phones gives true, and an empty list never
	 * counts as all-selected.
	 */
	public boolean isAllSelected()
	{
		return isEditMode() && contacts.size() > 0 && contacts.size() == selectedContacts.size();
	}
	
	private void initData()
	{
		contacts = new ArrayList<ContactAbstract>();
		selectedContacts = new HashMap<String, ContactAbstract>();
		notesBuilder = new StringBuilder();
		handler = new Handler(Looper.getMainLooper(), this);
		contactComparator = new ContactAbstractComparator2(ContactAbstractComparator2.SORT_DEFAULT);
	}
	
	@Override
	public int getCount()
	{
		return contacts.size();
	}

	/**
	 * Rows are reached through getContact; getItem and getItemId carry no data.
	 */
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	protected View newView(int position, ViewGroup parent, int type)
	{
		View itemView = LayoutInflater.from(mContext).inflate(2131427422, null);
		ContactListAdapter2.ViewHolder holder = ContactListAdapter2.createHolder(itemView);
		// The section header is hidden and the summary line is shown, because it carries mNotes.
		holder.sectionContainer.setVisibility(View.GONE);
		holder.sectionTitle.setVisibility(View.GONE);
		holder.summaryView.setVisibility(View.VISIBLE);
		return itemView;
	}

	@Override
	protected void bindView(View itemView, final int position, int type)
	{
		// A row without a holder tag is left unbound.
		ContactListAdapter2.ViewHolder holder = (ContactListAdapter2.ViewHolder) itemView.getTag();
		if (holder == null) {
			return;
		}
		
		final ContactAbstract contact = contacts.get(position);
		if (contact == null) {
			return;
		}
		
		holder.photoView.setContact(contact.getPhotoInfo());
		holder.nameView.setText(contact.getDisplayName());
		holder.summaryView.setText(contact.mNotes);
		
		if (editMode)
		{
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(selectedContacts.containsKey(contact.getPhone()));
		}
		else
		{
			holder.checkBox.setVisibility(View.GONE);
		}
		
		// The row background also follows edit mode.
		itemView.setBackgroundResource(isEditMode() ? 
				2131166220 : 2131166830);
	}
	
	/**
	 * Each call cancels a pending message 100 and reposts it 200 ms later, so three calls within
	 * 100 ms produce one refresh, 200 ms after the last call.
	 */
	@Override
	public void notifyDataSetChanged()
	{
		handler.removeMessages(100);
		handler.sendEmptyMessageDelayed(100, 200);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Only message 100 triggers the real refresh; returning false marks the message as not
		// handled here.
		if (msg.what == 100)
		{
			Log.d(TAG, "handleMessage", "MSG_CODE_REFRASH");
			super.notifyDataSetChanged();
		}
		
		return false;
	}
}
