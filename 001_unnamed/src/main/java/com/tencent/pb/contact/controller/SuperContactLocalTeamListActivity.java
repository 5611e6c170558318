/*
 * Abstract base for a screen listing local teams that adds picked contacts to a team.
 * showTeamPicker opens a dialog with a TeamPickerCallback. pendingTeamId, reachable through the
 * static accessors, holds the team name that onActivityResult later resolves. For request 1, that
 * handler turns the returned contact ids into contacts, adds them to the team, reports the outcome
 * to onTeamSelected and clears the name.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import unnamed.LocalTeamListAdapter;
import unnamed.LocalTeamSelectorUtil;
import unnamed.TeamPickerCallback;
import unnamed.ContactEngine2;
import unnamed.LocalTeamSelectHelper;
import unnamed.EventListener2;

public abstract class SuperContactLocalTeamListActivity extends SuperActivity
  implements EventListener2
{
  public LocalTeamSelectHelper teamModel;
  protected ListView listView;
  protected LocalTeamListAdapter adapter;
  private String pendingTeamId = null;
  /**
   * Holds the activity's Resources, taken in onCreate and passed to the add-team dialog.
   */
  protected Resources appContext;

  public static String getPendingTeamId(SuperContactLocalTeamListActivity paramSuperContactLocalTeamListActivity)
  {
    return paramSuperContactLocalTeamListActivity.pendingTeamId;
  }

  public static String setPendingTeamId(SuperContactLocalTeamListActivity paramSuperContactLocalTeamListActivity, String paramString)
  {
    paramSuperContactLocalTeamListActivity.pendingTeamId = paramString;
    return paramString;
  }

  public void showTeamPicker()
  {
    LocalTeamSelectorUtil.showAddTeamDialog(this, this.appContext, new TeamPickerCallback(this));
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.appContext = getResources();
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  protected abstract void onTeamSelected(String paramString, boolean paramBoolean, int paramInt);

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // The team id is resolved even when the result is cancelled, so onTeamSelected always receives
    // it.
    if (paramInt1 == 1)
    {
      boolean bool = false;
      int i = ContactEngine2.getInstance().getTeamIdByName(this.pendingTeamId);
      // The added flag is true only on RESULT_OK (-1) with a list that maps to at least one
      // contact. For example, ids [5, 7] where 7 has no contact add one member and report true.
      if (paramInt2 == -1)
      {
        ArrayList<Integer> localArrayList = paramIntent.getIntegerArrayListExtra("contact_select_contact");
        if (localArrayList != null)
        {
          HashSet<ContactAbstract> localHashSet = toContactSet(localArrayList);
          if (localHashSet.size() > 0)
          {
            ContactEngine2.getInstance().addTeamMembers(i, localHashSet);
            bool = true;
          }
        }
      }
      onTeamSelected(this.pendingTeamId, bool, i);
      // Cleared so a later result cannot reuse this team name.
      this.pendingTeamId = null;
    }
  }

  /**
   * Ids with no matching contact are dropped, and the set keeps each contact once.
   */
  private HashSet<ContactAbstract> toContactSet(ArrayList<Integer> paramArrayList)
  {
    HashSet<ContactAbstract> localHashSet = new HashSet<ContactAbstract>();
    Iterator<Integer> localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      Integer localInteger = localIterator.next();
      ContactAbstract localContactAbstract = ContactEngine2.getInstance().getContactById(localInteger);
      if (localContactAbstract != null)
        localHashSet.add(localContactAbstract);
    }
    return localHashSet;
  }
}
