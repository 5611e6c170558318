/*
 * Builds list rows for the numbers PrivateListManager reports as locked. Each number is resolved
 * through ContactEngine2, given a name or notes, sorted with ContactAbstractComparator2 and drawn
 * with the ContactListAdapter2 row layout. Checked rows live in a map keyed by phone, so checks
 * survive reloads in select mode, and leaving select mode drops them. notifyDataSetChanged only
 * schedules a message on a main-looper handler, and handleMessage performs the real refresh, so a
 * burst of changes becomes one redraw.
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
import java.util.Iterator;
import java.util.List;

/**
 * Lists one entry per number held by PrivateListManager, with optional multi-select keyed by phone
 * number.
 */
public class PrivacyContactAdapter extends BaseListAdapter
  implements Handler.Callback
{
  private static final String TAG = PrivacyContactAdapter.class.getSimpleName();
  private Context mContext = null;
  private List<ContactAbstract> contacts = null;
  /**
   * Keyed by phone number, so two rows with the same number share one entry and getCheckedCount
   * counts numbers rather than rows.
   */
  private HashMap<String, ContactAbstract> checkedContacts = null;
  /**
   * Scratch buffer reused by formatName for every named contact during a reload.
   */
  private StringBuilder nameBuilder = null;
  private boolean selectMode = false;
  /**
   * Bound to the main looper, so the delayed refresh runs on the UI thread whichever thread calls
   * notifyDataSetChanged.
   */
  private Handler handler = null;
  private ContactAbstractComparator2 comparator = null;

  private PrivacyContactAdapter()
  {
    // The collections must exist before the first reload fills them; the public constructor sets
    // mContext only afterwards, and the reload does not use it.
    initData();
    reloadContacts();
  }

  public PrivacyContactAdapter(Context paramContext)
  {
    this();
    this.mContext = paramContext;
  }

  public void setSelectMode(boolean paramBoolean)
  {
    this.selectMode = paramBoolean;
    // Reloading rebinds the checkboxes, and when select mode is turned off it also empties the
    // checked map.
    reloadContacts();
  }

  public boolean isSelectMode()
  {
    return this.selectMode;
  }

  public ContactAbstract getContact(int paramInt)
  {
    return ((paramInt >= 0) && (paramInt < this.contacts.size())) ? this.contacts.get(paramInt) : null;
  }

  public void reloadContacts()
  {
    List<String> numbers = PrivateListManager.getInstance().getLockedNumbers();
    // A null list leaves the previous contacts in place and only re-sorts them, while an empty
    // list clears them all.
    if (numbers != null)
    {
      this.contacts.clear();
      Iterator iterator = numbers.iterator();
      while (iterator.hasNext())
      {
        String str1 = (String) iterator.next();
        if (!TextUtils.isEmpty(str1))
        {
          ContactAbstract contactAbstract = ContactEngine2.getInstance().getContactByPhone("", str1);
          // Empty numbers, and numbers that ContactEngine2 cannot resolve, get no row.
          if (contactAbstract != null)
          {
            ContactAbstract localContactAbstract2 = contactAbstract.copy(true);
            // Each row keeps only the locked number, even when the contact has several numbers.
            localContactAbstract2.phones = new String[] { str1 };
            ContactAbstract localContactAbstract3 = localContactAbstract2;
            // Unnamed contacts take their name and notes from InterceptChecker, but only when it
            // returns text; a result of -1 from lookupExtraInfo leaves the extra info unset.
            if (TextUtils.isEmpty(localContactAbstract3.mName))
            {
              StringBuilder localStringBuilder1 = new StringBuilder();
              StringBuilder localStringBuilder2 = new StringBuilder();
              InterceptChecker.lookupNameAndNotes(str1, localStringBuilder1, localStringBuilder2);
              if (localStringBuilder1.length() > 0)
                localContactAbstract3.mName = localStringBuilder1.toString();
              if (localStringBuilder2.length() > 0)
                localContactAbstract3.mNotes = localStringBuilder2.toString();
              StringBuffer localStringBuffer1 = new StringBuffer();
              int i = InterceptChecker.lookupExtraInfo(str1, localStringBuffer1);
              if (i != -1)
              {
                String str2 = localStringBuffer1.toString();
                localContactAbstract3.setExtraInfo(str2);
              }
            }
            else
            {
              // Named contacts get notes built by formatName from the row's phone and
              // TelLocationFinder.
              localContactAbstract3.mNotes = ContactListAdapter2.formatName(this.nameBuilder, TelLocationFinder.getInstance(), localContactAbstract3.getPhone(), true);
            }
            this.contacts.add(localContactAbstract3);
          }
        }
      }
    }
    if (this.contacts.size() > 0)
    {
      ContactAbstract[] arrayOfContact = new ContactAbstract[this.contacts.size()];
      this.contacts.toArray(arrayOfContact);
      // Sorting runs on an array copy. If the comparator throws, the exception is logged and the
      // array is written back in whatever order it holds at that point.
      try
      {
        Arrays.sort(arrayOfContact, 0, arrayOfContact.length, this.comparator);
      }
      catch (Exception localException)
      {
        Log.w(TAG, localException);
      }
      this.contacts.clear();
      this.contacts.addAll(Arrays.asList(arrayOfContact));
    }
    // An emptied list is refreshed too, so the view drops the old rows.
    notifyDataSetChanged();
    if (!isSelectMode())
      this.checkedContacts.clear();
  }

  public void setChecked(int paramInt, boolean paramBoolean)
  {
    // Out-of-range positions are ignored.
    if ((paramInt >= 0) && (paramInt < this.contacts.size()))
    {
      ContactAbstract localContactAbstract = this.contacts.get(paramInt);
      if (paramBoolean)
        this.checkedContacts.put(localContactAbstract.getPhone(), localContactAbstract);
      else
        this.checkedContacts.remove(localContactAbstract.getPhone());
    }
  }

  public void selectAll(boolean paramBoolean)
  {
    // Outside select mode, both selecting all and clearing are ignored.
    if (isSelectMode())
    {
      if (paramBoolean)
      {
        for (ContactAbstract localContactAbstract : this.contacts)
          this.checkedContacts.put(localContactAbstract.getPhone(), localContactAbstract);
      }
      else
      {
        this.checkedContacts.clear();
      }
    }
  }

  public int getCheckedCount()
  {
    return this.checkedContacts.size();
  }

  public List<String> getCheckedPhones()
  {
    ArrayList<String> localArrayList = new ArrayList<>();
    // Returns a new list on each call; its order follows the HashMap, not the row order.
    localArrayList.addAll(this.checkedContacts.keySet());
    return localArrayList;
  }

  public boolean isAllChecked()
  {
    boolean bool = false;
    // An empty list never counts as all checked. Only sizes are compared, so two rows that share
    // one number give 2 rows against 1 map entry, and the result stays false.
    if ((isSelectMode()) && (this.contacts.size() > 0) && (this.contacts.size() == this.checkedContacts.size()))
      bool = true;
    return bool;
  }

  private void initData()
  {
    this.contacts = new ArrayList<>();
    this.checkedContacts = new HashMap<>();
    this.nameBuilder = new StringBuilder();
    this.handler = new Handler(Looper.getMainLooper(), this);
    this.comparator = new ContactAbstractComparator2(ContactAbstractComparator2.SORT_DEFAULT);
  }

  @Override
  public int getCount()
  {
    return this.contacts.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    // No item objects or ids are exposed; callers use getContact to get the contact at a position.
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  protected View newView(int paramInt1, ViewGroup paramViewGroup, int paramInt2)
  {
    // Inflated without a parent. Every row hides its divider and section header and shows its
    // summary line.
    View localView = LayoutInflater.from(this.mContext).inflate(2130903128, null);
    ContactListAdapter2.ViewHolder localContactViewHolder = ContactListAdapter2.createHolder(localView);
    localContactViewHolder.divider.setVisibility(8);
    localContactViewHolder.sectionContainer.setVisibility(8);
    localContactViewHolder.summaryView.setVisibility(0);
    return localView;
  }

  @Override
  protected void bindView(View paramView, int paramInt1, int paramInt2)
  {
    ContactListAdapter2.ViewHolder localContactViewHolder = (ContactListAdapter2.ViewHolder)paramView.getTag();
    // Rows whose tag holds no holder are left unbound.
    if (localContactViewHolder != null)
    {
      ContactAbstract localContactAbstract = this.contacts.get(paramInt1);
      if (localContactAbstract != null)
      {
        localContactViewHolder.photoView.setContact(localContactAbstract.getAvatarContact());
        localContactViewHolder.nameView.setText(localContactAbstract.getDisplayName());
        localContactViewHolder.summaryView.setText(localContactAbstract.mNotes);
        if (this.selectMode)
        {
          localContactViewHolder.checkBox.setVisibility(0);
          localContactViewHolder.checkBox.setChecked(this.checkedContacts.containsKey(localContactAbstract.getPhone()));
        }
        else
        {
          localContactViewHolder.checkBox.setVisibility(8);
        }
        // The row background differs between select mode and normal mode.
        int i = 2130838515;
        if (!isSelectMode())
          i = 2130839089;
        paramView.setBackgroundResource(i);
      }
    }
  }

  // Coalesces refresh requests; the actual refresh happens in handleMessage.
  @Override
  public void notifyDataSetChanged()
  {
    // Calls at 0, 100 and 150 ms each cancel the pending message, so a single refresh runs at 350
    // ms.
    this.handler.removeMessages(100);
    this.handler.sendEmptyMessageDelayed(100, 200L);
  }

  @Override
  public boolean handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 100:
      Log.d(TAG, "handleMessage", "MSG_CODE_REFRASH");
      super.notifyDataSetChanged();
      break;
    default:
      break;
    }
    // Returning false means the Handler's own handleMessage also runs, and for a plain Handler
    // that does nothing.
    return false;
  }
}
