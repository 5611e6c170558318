/*
 * Fills rows of the dialpad search list from a list of MatchCandidate results and picks one of
 * three binding routines from each candidate's rank. newView inflates a row, keeps its child views
 * in a ViewHolder stored as the row's tag, and attaches click, long-click, call and SMS listeners
 * that each receive this adapter. bindView then fills an existing row for a position and stores
 * that position's candidate as the tag of the row container and of both buttons, so each view
 * carries the candidate it currently shows. setResults swaps the whole list, and the OpListener
 * given to setOpListener is exposed to other classes through the static getOpListener.
 */
package com.tencent.pb.calllog.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;

import java.util.List;

import unnamed.CloudGroupManager;
import unnamed.MatchCandidate;
import unnamed.BaseListAdapter;
import unnamed.StringUtils;
import unnamed.TelLocationFinder;
import unnamed.T9CallButtonClickListener;
import unnamed.T9CallItemClickListener;
import unnamed.T9CallItemLongClickListener;
import unnamed.T9SmsButtonClickListener;

public class T9ResultsListAdapter extends BaseListAdapter
{
  private Context mContext;
  private LayoutInflater mInflater;
  private List<MatchCandidate> mResults;
  /**
   * Size of mResults, cached and set only in setResults, and 0 when the list is null. getCount
   * returns this value, so changes made to the list after setResults are not counted until
   * setResults is called again.
   */
  private int mCount;
  /**
   * Resolved once in the constructor and passed to the StringUtils span helpers to color the
   * matched part of each result.
   */
  private int mHighlightColor;
  /**
   * Null until setOpListener is called.
   */
  private OpListener mOpListener = null;
  private Drawable mDefaultIcon = null;

  /**
   * Static accessor that takes the adapter as its argument; it returns null when no listener has
   * been set.
   */
  public static OpListener getOpListener(T9ResultsListAdapter paramT9ResultsListAdapter)
  {
    return paramT9ResultsListAdapter.mOpListener;
  }

  public T9ResultsListAdapter(Context context) {
    this.mContext = context;
    this.mInflater = LayoutInflater.from(this.mContext);
    this.mHighlightColor = context.getResources().getColor(R.color.t9_match_string_color);
  }

  /**
   * Passing null empties the list, so getCount gives 0 and bindView skips every row. The notify
   * call makes the list redraw with the new count.
   */
  public void setResults(List<MatchCandidate> results) {
    this.mResults = results;
    this.mCount = (this.mResults == null ? 0 : results.size());
    notifyDataSetChanged();
  }

  public void setOpListener(OpListener listener) {
    this.mOpListener = listener;
  }

  public int getCount()
  {
    return this.mCount;
  }

  /**
   * Returns null for every position; a row's candidate is reached through the view tags that
   * bindView sets.
   */
  public Object getItem(int paramInt)
  {
    return null;
  }

  /**
   * The position is used as the id, so an id names a slot in the current list, not a particular
   * candidate across setResults calls.
   */
  public long getItemId(int position)
  {
    return position;
  }

  /**
   * The row is inflated without attaching it to the parent, and neither int parameter is read.
   */
  public View newView(int paramInt1, ViewGroup paramViewGroup, int paramInt2) {
    ViewHolder localViewHolder = new ViewHolder();

    this.mInflater = LayoutInflater.from(this.mContext);
    View localView = this.mInflater.inflate(R.layout.dialpad_search_list_item, paramViewGroup, false);
    localViewHolder.rowContainer = ((ViewGroup)localView.findViewById(R.id.dialpad_search_list_item_container));
    localViewHolder.primaryText = ((TextView)localView.findViewById(R.id.dialpad_search_list_item_name));
    localViewHolder.secondaryText = ((TextView)localView
      .findViewById(R.id.dialpad_search_list_item_number));
    localViewHolder.callButton = ((ImageButton)localView
      .findViewById(R.id.dialpad_search_list_item_call_button));
    localViewHolder.tagText = ((TextView)localView.findViewById(R.id.dialpad_search_list_item_tag_text));
    localViewHolder.smsButton = ((ImageButton)localView
      .findViewById(R.id.dialpad_search_list_item_sms_button));
    // Listeners are created once per inflated row, not on each bind, so rebinding a recycled row
    // only changes the tags.
    localViewHolder.rowContainer.setOnClickListener(new T9CallItemClickListener(this));
    localViewHolder.rowContainer.setOnLongClickListener(new T9CallItemLongClickListener(this));
    localViewHolder.callButton.setOnClickListener(new T9CallButtonClickListener(this));
    localViewHolder.smsButton.setOnClickListener(new T9SmsButtonClickListener(this));
    localView.setTag(localViewHolder);
    return localView;
  }

  /**
   * Does nothing if the view has no ViewHolder, if no list is set, or if the position is past the
   * end of the list, for example position 3 in a list of size 3.
   */
  public void bindView(View paramView, int paramInt1, int paramInt2) {
    ViewHolder localViewHolder = (ViewHolder)paramView.getTag();
    if ((localViewHolder != null) && (this.mResults != null)) {
      if (this.mResults.size() <= paramInt1) {
        return;
      }
      MatchCandidate localMatchCandidate = this.mResults.get(paramInt1);
      // Each bind overwrites the tags that an earlier bind left on this recycled row.
      localViewHolder.rowContainer.setTag(localMatchCandidate);
      localViewHolder.smsButton.setTag(localMatchCandidate);
      localViewHolder.callButton.setTag(localMatchCandidate);
      bindResultItem(localMatchCandidate, localViewHolder);
    }
  }

  /**
   * Rank 1 binds as a contact entry, 3 as a group member and 2 as an SMS entry, and any other rank
   * binds no text. After that, the call button gets the phone icon whenever the candidate's
   * contact has at least one phone.
   */
  private void bindResultItem(MatchCandidate match, ViewHolder vh)
  {
    switch (match.rank)
    {
    case 1:
      bindContactEntry(match, vh);
      break;
    case 3:
      bindGroupMember(match, vh);
      break;
    case 2:
      bindSmsEntry(match, vh);
    }

    if ((match.contact != null) && (match.contact.getPhones() != null) && (match.contact.getPhones().length > 0))
      vh.callButton.setImageResource(R.drawable.call_button_phone_background_selector);
  }

  /**
   * The main line shows the highlighted match and the second line shows the first phone, if there
   * is one. The tag shows the group name looked up by the member's group id only when the contact
   * is a GrpMemContactAbstract.
   */
  private void bindGroupMember(MatchCandidate match, ViewHolder vh)
  {
    if (match.contact == null) {
      return;
    }
    // Cleared first, so a contact of any other type leaves the tag empty instead of keeping the
    // previous row's text.
    vh.tagText.setText("");
    if ((match.contact != null) && ((match.contact instanceof GrpMemContactAbstract))) {
      GrpMemContactAbstract member = (GrpMemContactAbstract)match.contact;
      CharSequence groupName = CloudGroupManager.getInstance().getGrpName(member.getGroupId());
      vh.tagText.setText(groupName);
    }
    CharSequence showText = StringUtils.highlightChars(match.matchedText, match.mMatchBegin, match.mMatchLength, 
      this.mHighlightColor);
    vh.primaryText.setText(showText);
    if ((match.contact.getPhones() != null) && (match.contact.getPhones().length > 0)) {
      vh.secondaryText.setText(match.contact.getPhones()[0]);
      // space out the characters so screen readers read them one by one
      vh.secondaryText.setContentDescription(match.contact.getPhones()[0].replaceAll("\\w(?=\\w)", "$0 "));
    }
  }

  /**
   * Level 1 puts the colored match on the main line and picks the second line by priority. Every
   * other level shows the display name on the main line and the colored match on the second.
   */
  private void bindContactEntry(MatchCandidate match, ViewHolder vh) {
    if (match.contact == null)
      return;
    vh.tagText.setText("");
    if (match.level != 1) {
      vh.primaryText.setText(match.contact.getDisplayName());
      CharSequence showText = StringUtils.setColorSpan(match.matchedText, match.mMatchBegin, match.mMatchLength, 
        this.mHighlightColor);
      vh.secondaryText.setText(showText);
      // String.valueOf drops the color span, and the regex then adds a space after each word
      // character that is followed by another, so "138" becomes "1 3 8".
      vh.secondaryText.setContentDescription(String.valueOf(showText).replaceAll("\\w(?=\\w)", "$0 "));
    } else {
      CharSequence showText = StringUtils.setColorSpan(match.matchedText, match.mMatchBegin, match.mMatchLength, 
        this.mHighlightColor);
      vh.primaryText.setText(showText);
      // When the contact id is above 0, the second line is mName, or the location found for the
      // matched text if mName is blank. When the id is 0 or below, it is mNotes, else mName, else
      // that location.
      if (match.contact.mContactId > 0)
      {
        if (StringUtils.isBlank(match.contact.mName))
        {
          String showLocation = TelLocationFinder.getInstance().getFullLocation(
            match.matchedText);

          vh.secondaryText.setText(showLocation);
          vh.secondaryText.setContentDescription(showLocation.replaceAll("\\w(?=\\w)", "$0 "));
        }
        else {
          vh.secondaryText.setText(match.contact.mName);
          vh.secondaryText.setContentDescription(match.contact.mName.replaceAll("\\w(?=\\w)", "$0 "));
        }
      }
      else if (!StringUtils.isBlank(match.contact.mNotes)) {
        vh.secondaryText.setText(match.contact.mNotes);
        vh.secondaryText.setContentDescription(match.contact.mNotes.replaceAll("\\w(?=\\w)", "$0 "));
      }
      else if (!StringUtils.isBlank(match.contact.mName)) {
        vh.secondaryText.setText(match.contact.mName);
        vh.secondaryText.setContentDescription(match.contact.mName.replaceAll("\\w(?=\\w)", "$0 "));
      }
      else {
        String showLocation = TelLocationFinder.getInstance().getFullLocation(
          match.matchedText);

        vh.secondaryText.setText(showLocation);
        vh.secondaryText.setContentDescription(showLocation.replaceAll("\\w(?=\\w)", "$0 "));
      }
    }
  }

  /**
   * Sets text only for level 3: the display name on the main line, the highlighted match as the
   * tag, and the first phone on the second line when there is one.
   */
  private void bindSmsEntry(MatchCandidate match, ViewHolder vh) {
    if (match.contact == null)
      return;
    if (match.level == 3) {
      vh.primaryText.setText(match.contact.getDisplayName());
      CharSequence showText = StringUtils.highlightChars(match.matchedText, match.mMatchBegin, match.mMatchLength, 
        this.mHighlightColor);
      vh.tagText.setText(showText);
      if ((match.contact.getPhones() != null) && (match.contact.getPhones().length > 0))
        vh.secondaryText.setText(match.contact.getPhones()[0]);
    }
  }

  /**
   * Callback stored by setOpListener; each method receives a candidate together with a
   * T9ResultOpType.
   */
  public static abstract interface OpListener
  {
    public abstract void onResultOp(MatchCandidate paramMatchCandidate, T9ResultsListAdapter.T9ResultOpType paramT9ResultOpType);

    public abstract void onResultLongOp(MatchCandidate paramMatchCandidate, T9ResultsListAdapter.T9ResultOpType paramT9ResultOpType);
  }

  public static enum T9ResultOpType
  {
    OP_CALL, OP_SMS;
  }

  /**
   * Per-row cache of the child views found once in newView, so bindView does not search the view
   * hierarchy on every bind.
   */
  class ViewHolder
  {
    ViewGroup rowContainer;
    TextView primaryText;
    TextView secondaryText;
    TextView tagText;
    ImageButton callButton;
    ImageButton smsButton;

    private ViewHolder()
    {
    }
  }
}
