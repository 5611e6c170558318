/*
 * Backs the invite list screen. It keeps its own copy of the InviteFriend list, binds each entry
 * to a NewInviteItemView and, in edit mode, tracks which positions are checked. Selection is kept
 * as positions and emptied whenever edit mode flips; getSelectedIds turns those positions into
 * ids. While edit mode is on, setData ignores new lists so positions keep pointing at the same
 * items. Refreshes asked for off the main thread are handed to an InviteHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.invitefriend.controller.NewInviteListActivity;
import com.tencent.pb.invitefriend.view.NewInviteItemView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InviteListAdapter
  extends BaseListAdapter
  implements CompoundButton.OnCheckedChangeListener
{
  private static Set<Integer> specialTypes = new HashSet();
  private final NewInviteListActivity activity;
  private boolean editMode;
  /**
   * Created with the adapter, so it is bound to the looper of the thread that builds the adapter.
   */
  private Handler handler = new InviteHandler(this);
  private List<InviteFriend> items = new ArrayList();
  private Set<Integer> selectedPositions;
  
  static
  {
    specialTypes.add(Integer.valueOf(4));
    specialTypes.add(Integer.valueOf(6));
  }
  
  public InviteListAdapter(NewInviteListActivity paramNewInviteListActivity, List<InviteFriend> paramList)
  {
    editMode = false;
    selectedPositions = new HashSet();
    activity = paramNewInviteListActivity;
    setData(paramList);
  }
  
  public int getCount()
  {
    if (items.isEmpty()) {
      return 0;
    }
    return items.size();
  }
  
  public boolean isEditMode()
  {
    return editMode;
  }
  
  /**
   * Returns true when the list was ignored because edit mode is on, telling the caller to supply
   * it again later. Otherwise it copies the list, or starts empty for null, so later changes to
   * the caller's list do not show here.
   */
  public boolean setData(List<InviteFriend> paramList)
  {
    if (editMode)
    {
      Log.w("devuser:NewInviteListAdapter", new Object[] { "isEditMode and need update after" });
      return true;
    }
    Log.d("devuser:NewInviteListAdapter", new Object[] { "setData new" });
    if (paramList == null) {
      items = new ArrayList();
    } else {
      items = new ArrayList(paramList);
    }
    notifyDataSetChanged();
    return false;
  }
  
  /**
   * Does nothing if the mode is unchanged; any real switch empties the selection.
   */
  public void setEditMode(boolean paramBoolean)
  {
    boolean bool = editMode;
    if (bool == paramBoolean) {
      return;
    }
    Log.d("devuser:NewInviteListAdapter", new Object[] { "edit mode changed: ", Boolean.valueOf(bool), " -> ", Boolean.valueOf(paramBoolean) });
    editMode = paramBoolean;
    selectedPositions.clear();
    notifyDataSetChanged();
  }
  
  /**
   * Adds positions 0 through count minus 1, e.g. 0, 1 and 2 for three items.
   */
  public void selectAll()
  {
    int j = getCount();
    for (int i = 0; i != j; i++) {
      selectedPositions.add(Integer.valueOf(i));
    }
    notifyDataSetChanged();
  }
  
  public void clearSelection()
  {
    selectedPositions.clear();
    notifyDataSetChanged();
  }
  
  /**
   * On the main thread the base refresh runs at once; from any other thread message 1000 is sent,
   * and InviteHandler calls this method again on its own thread.
   */
  public void notifyDataSetChanged()
  {
    Log.d("devuser:NewInviteListAdapter", new Object[] { "notifyDataSetChanged refresh ui" });
    if (Thread.currentThread() == Looper.getMainLooper().getThread())
    {
      super.notifyDataSetChanged();
      return;
    }
    handler.sendEmptyMessage(1000);
  }
  
  public int getSelectedCount()
  {
    return selectedPositions.size();
  }
  
  /**
   * Maps each selected position to its item's id, in HashSet order rather than list order. If an
   * exception occurs, the loop stops and the ids gathered so far are returned.
   */
  public List<Integer> getSelectedIds()
  {
    ArrayList localArrayList = new ArrayList();
    try
    {
      Object[] arrayOfObject = selectedPositions.toArray();
      int m = arrayOfObject.length;
      int j = 0;
      int i = 0;
      while (i != m)
      {
        localArrayList.add(Integer.valueOf(getItemAt(((Integer)arrayOfObject[j]).intValue()).getId()));
        i += 1;
        j += 1;
      }
    }
    catch (Exception localException) {}
    return localArrayList;
  }
  
  /**
   * Returns null for a position below 0 or at or past the end.
   */
  public InviteFriend getItemAt(int paramInt)
  {
    int i = getCount();
    if ((paramInt < 0) || (paramInt >= i)) {
      return null;
    }
    return items.get(paramInt);
  }
  
  public Object getItem(int paramInt)
  {
    return getItemAt(paramInt);
  }
  
  protected View newView(int paramInt1, ViewGroup paramViewGroup, int paramInt2)
  {
    NewInviteItemView localNewInviteItemView = new NewInviteItemView(activity);
    localNewInviteItemView.setOnClickListener(activity);
    localNewInviteItemView.setOnCheckedChangeListener(this);
    return localNewInviteItemView;
  }
  
  protected void bindView(View paramView, int paramInt1, int paramInt2)
  {
    InviteFriend localInviteFriend = getItemAt(paramInt1);
    if (localInviteFriend == null)
    {
      Log.w("devuser:NewInviteListAdapter", new Object[] { "bindView null data" });
      return;
    }
    NewInviteItemView localNewInviteItemView = (NewInviteItemView)paramView;
    localNewInviteItemView.setPosition(paramInt1);
    // Mode 1001 is used in edit mode and 1000 otherwise; the checked state is set only in edit
    // mode, and unread items are highlighted.
    localNewInviteItemView.setMode(editMode ? 1001 : 1000);
    if (editMode) {
      localNewInviteItemView.setChecked(selectedPositions.contains(Integer.valueOf(paramInt1)));
    }
    localNewInviteItemView.setContactPhotoUrl(localInviteFriend.getHeadUrl());
    localNewInviteItemView.setContactName(localInviteFriend.getName());
    localNewInviteItemView.setContactDescription(localInviteFriend.getMsg(), localInviteFriend.getFriendType(), localInviteFriend.getSource());
    localNewInviteItemView.setHightLight(!localInviteFriend.isRead());
    localNewInviteItemView.setInviteStatus(localInviteFriend.getStatus());
  }
  
  /**
   * Outside edit mode the change is ignored; inside it, the button's tag is taken as the position
   * to add or remove.
   */
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (!editMode) {
      return;
    }
    Integer localInteger = (Integer)paramCompoundButton.getTag();
    if (paramBoolean)
    {
      selectedPositions.add(localInteger);
      return;
    }
    selectedPositions.remove(localInteger);
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
}
