/*
 * Runs a contact picker whose behaviour depends on the select type and the other extras read from
 * the launching intent. The picked contacts can go back to the caller as numbers, contact ids or a
 * contact card, go out as SMS invitations or a mobile-change notice, share a call or TV-group link
 * through the WX SDK engine, or start, join or fill a VoIP room. init stores the intent extras in
 * fields that initDataSource, setupAdapterHooks and initView then read to build the
 * GeneralContactSearchList, its header, footer and recent sections, and the top bar. Item clicks
 * keep two records of the selection: one in the list and one in mSelectedAddresses. onClick routes
 * the confirm button to a return path. Room-creation and share results come back through
 * onTPFEvent, and mTempGroupId, mLiveGrpId and mIsCreatingRoom link createVoipRoom, onRoomCreated,
 * closeGroup and back handling.
 */
package com.tencent.pb.contact.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.BottomSelectTabView;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.wecall.InviteFriendAbstract;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.multi.controller.MultiTvDetailActivity;
import com.tencent.pb.multi.util.MultiActivityListUtil;
import com.tencent.pb.setting.controller.AccountInfoActivity;
import com.tencent.pb.wxapi.WXSdkEngine;
import com.tencent.pb.wxapi.WXTokenEngine;
import com.tencent.wecall.talkroom.controller.TalkRoomActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CallRecordItem;
import unnamed.HotContact;
import unnamed.ResGroupInfo;
import unnamed.TvGroupCreateListener;
import unnamed.TvGroupCreateShareListener;
import unnamed.WxProfileInfo;
import unnamed.CloudGroupManager;
import unnamed.ConfigFactory;
import unnamed.DensityUtil;
import unnamed.GroupIdUtil;
import unnamed.StatReporter;
import unnamed.ToastUtil;
import unnamed.TvGroupEngine;
import unnamed.ContactCardSendCallback;
import unnamed.VoipEngineHolder;
import unnamed.WxAccountManager;
import unnamed.DialogUtil;
import unnamed.CollectionUtil;
import unnamed.CallNumberHelper;
import unnamed.StringUtils;
import unnamed.ThreadPool;
import unnamed.OverLimitConfirm;
import unnamed.SelectMenuCallback;
import unnamed.OverLimitReturnContact;
import unnamed.OverLimitSendNumbers;
import unnamed.InviteClickListener;
import unnamed.HeaderClickListener;
import unnamed.SubGroupEmptyClickListener;
import unnamed.EmptyClickListener;
import unnamed.FinishDelayRunnable;
import unnamed.MessageHandler;
import unnamed.FallbackRunnable;
import unnamed.ContactEngine2;
import unnamed.GeneralContactSearchList;
import unnamed.Conversation;
import unnamed.ConversationMsgEngine;
import unnamed.ToastHelper;
import unnamed.PrivateListManager;
import unnamed.ShareAppEngine;
import unnamed.ClickCallback;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.QcMsgEngine;
import unnamed.CallLogEngine;
import unnamed.ConfigKeys;
import unnamed.MobileChangeInfo;

public class ContactSelectListActivity extends SuperContactListActivity implements View.OnClickListener {
  /**
   * Taken from the "ability" extra, -1 when absent, and handed to the list through setAbility only
   * when the picker is not in VoIP mode.
   */
  private int abilityType = -1;
  /**
   * Comes from "contact_select_type" and is 0 when the extra is missing. The confirm button maps
   * it to a return path: 2 and other non-VoIP types return numbers, 3 returns a contact card, 4
   * returns contact ids, and 6 or 7 take the VoIP path. Type 5 returns the clicked contact at
   * once.
   */
  private int selectType;
  // Several contacts can be picked unless the caller asks for one.
  private boolean mMulti = true;
  private GeneralContactSearchList mContactList;
  private boolean showEmptyInvite = false;
  /**
   * Event topic dispatched in place of an immediate finish when a single contact is returned;
   * empty or null means finish straight away.
   */
  private String delayFinishAction = "";
  private boolean needRecent = false;
  private TopBarView mTopBarView;
  private BottomSelectTabView mBottomSelectTabView;
  /**
   * Time of the last accepted item click; onItemClick drops clicks that arrive within 200 ms of
   * it.
   */
  private long mLastClickTime;
  private TextView mFooterTv;
  private View mFooterView;
  private int mLastSelectedPosition = Integer.MIN_VALUE;
  private String mFooterMessage;
  /**
   * Cap on VoIP selections; isSelectionFull counts picked addresses plus members already in the
   * call against it.
   */
  private int mMaxSelectNum = 6;
  /**
   * Phone-number strings that form the result of most return paths. Being a set, it merges a
   * number picked twice, and it does not keep the order of picking. It is seeded from
   * "extra_already_member_list", from the preselected numbers, and from results of request 900.
   */
  HashSet<String> mSelectedAddresses = new HashSet(20);
  private Bitmap mShareThumb;
  /**
   * False only for select type 4. In that case setupAdapterHooks skips the summary, header,
   * footers and recent sections, and initDataSource builds an id-based list.
   */
  private boolean mLoadContacts = true;
  private boolean isShowHeaderView = false;
  private String mTeamName = null;
  private boolean mEditTeamMember = false;
  /**
   * Values 1 and 2 replace the last-call and draft entries with favourite contacts, and the value
   * is also passed to setSortType.
   */
  private int mWecallType = -1;
  private boolean mIsXMobileType = false;
  private int mSrcType = 0;
  private boolean showInviteEntry = true;
  private boolean mNeedPhoneNumberInList = false;
  private boolean mExtraSelectFlag = true;
  /**
   * Uuids of people already in the call plus the user's own uuid. They are hidden from the list,
   * ignored on click and dropped from the result. Null outside VoIP mode.
   */
  private List<Integer> mVoipMembers = null;
  private EventCenter mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
  private int mSubGrpSelectType = -1;
  private long mSubGrpId = -1L;

  /**
   * Topics subscribed in onCreate and removed in onDestroy through registerEvents; onTPFEvent
   * branches on each of them.
   */
  public String[] eventTopics = new String[] {
    "TOPIC_ASYNC_CREATE_ROOM_DONE", WXTokenEngine.TOPIC_VOIP_GROUP_SHARE_RET,
    WXTokenEngine.TOPIC_ORDER_TV_RET, "topic_xmobile_show_sms_result",
    "EVENT_VOIP_UI_LIFECYCLE"};

  private View.OnClickListener mSubGrpEmptyClickListener = new SubGroupEmptyClickListener(this);

  private View.OnClickListener mEmptyClickListener = new EmptyClickListener(this);

  /**
   * Handles the delayed message 7 that sendInvitation posts after sending the SMS batch.
   */
  private Handler mHandler = new MessageHandler(this);

  /**
   * Set only after a non-waiting room creation succeeds; onRoomCreated then skips the share step.
   */
  private boolean mIsRoomCreated = false;
  /**
   * True while a waiting room creation is in flight. Back and cancel are refused with a toast
   * until onRoomCreated or a failed creation clears it.
   */
  private boolean mIsCreatingRoom = false;
  /**
   * Client-side group id made for each createVoipRoom call. TOPIC_ASYNC_CREATE_ROOM_DONE events
   * whose tempGroupId differs are ignored, and closeGroup falls back to it when no live id exists
   * yet.
   */
  private String mTempGroupId = null;

  /**
   * Server group id stored when room creation succeeds. closeGroup prefers it, and
   * addSelectedToRoom needs it.
   */
  private String mLiveGrpId = null;

  /**
   * Share URL kept after a waiting room creation. A later confirm in type 6 shares it again rather
   * than creating a second room.
   */
  private String mTalkUrl = null;
  /**
   * From "contact_share_multi_type", -1 when absent. Any other value makes finishWithSelection
   * create, join or dial instead of only returning uuids.
   */
  private int mType = -1;
  private int playId = -1;
  private ClickCallback selectMenuListener = new SelectMenuCallback(this);
  /**
   * Numbers passed to the list through setSelectedNames when contacts are loaded.
   */
  private ArrayList<String> mExceptNumbers = null;
  static final int REQ_CODE_CREATE_GROUP = 3;

  // accessors for the listener classes outside this package
  public static long setTvGrpId(ContactSelectListActivity activity, long tvGrpId) {
    activity.mTvGrpId = tvGrpId;
    return tvGrpId;
  }

  public static void callConfirmSelection(ContactSelectListActivity activity) {
    activity.confirmSelection();
  }

  public static void callShowSelectMenu(ContactSelectListActivity activity, int rightBtnId) {
    activity.showSelectMenu(rightBtnId);
  }

  public static void callSendInvitation(ContactSelectListActivity activity, String invite) {
    activity.sendInvitation(invite);
  }

  public static void callShareMsgToWechat(ContactSelectListActivity activity, String shareUrl, String title, String desc, Bitmap shareThumb) {
    activity.shareMsgToWechat(shareUrl, title, desc, shareThumb);
  }

  public static void callReturnNumbers(ContactSelectListActivity activity, ArrayList<String> numbers) {
    // Passes bConfirm true, so returnNumbers skips its over-100 prompt and finishes with the given
    // list.
    activity.returnNumbers(numbers, true);
  }

  public static void callSendContacts(ContactSelectListActivity activity, List numbers, ContactAbstract contactAbstract) {
    activity.sendContacts(numbers, contactAbstract);
  }

  public static long getTvGrpId(ContactSelectListActivity activity) {
    return activity.mTvGrpId;
  }

  public static String setShareMsgContent(ContactSelectListActivity activity, String shareMsgContent) {
    activity.mShareMsgContent = shareMsgContent;
    return shareMsgContent;
  }

  /** The TV-group listeners' name: the share text, now filled with the group's name. */
  public static String setShareSmsContent(ContactSelectListActivity activity, String content) {
    return setShareMsgContent(activity, content);
  }

  public static void shareViaWeChatFor(ContactSelectListActivity activity, String shareUrl, String title, String desc, Bitmap shareThumb) {
    callShareMsgToWechat(activity, shareUrl, title, desc, shareThumb);
  }

  public static String getShareMsgContent(ContactSelectListActivity activity) {
    return activity.mShareMsgContent;
  }

  private final boolean isVoipMode() {
    // Types 6 and 7 share the VoIP behaviours: the member exclusion, the VoIP footer, the
    // favourite section and finishWithSelection on confirm.
    return 6 == selectType || selectType == 7;
  }

  @SuppressLint({"ResourceAsColor"})
  private void initView() {
    this.mTopBarView = ((TopBarView)findViewById(2131624261));

    // The team title is used only for type 4 with a team name. Type 5 shows no right-button label,
    // and XMobile mode shows the select-all label in place of the confirm label.
    if ((this.selectType == 4) && (this.mTeamName != null)) {
      String middleTitle = getResources().getString(2131428449, new Object[] { this.mTeamName });

      this.mTopBarView.setTopBarToStatus(1, 2130839085, -1, -1, -1, null, getString(2131428419), getString(2131427576), middleTitle, this);
    } else if (5 == this.selectType)
    {
      this.mTopBarView.setTopBarToStatus(1, 2130839085, -1, -1, -1, null, null, getString(2131427574), null, this);
    } else if (this.mIsXMobileType)
    {
      this.mTopBarView.setTopBarToStatus(1, 2130839085, -1, -1, -1, null, getString(2131428416), getString(2131427575), null, this);
    }
    else {
      this.mTopBarView.setTopBarToStatus(1, 2130839085, -1, -1, -1, null, getString(2131428419), getString(2131427574), null, this);
    }
    // Gives the left button the id that onClick treats as cancel, so a tap closes any pending
    // group and returns RESULT_CANCELED.
    this.mTopBarView.getLeftButton().setId(2131624295);

    // In XMobile mode the right button acts as select-all, so it is enabled before anything is
    // picked.
    this.mTopBarView.setRightBtnEnable((this.mIsConfirmButtonEnable) || (this.mIsXMobileType));
    this.emptyView = ((ListEmptyView)findViewById(2131624408));

    this.mBottomSelectTabView = ((BottomSelectTabView)findViewById(2131624253));
    String clear = getResources().getString(2131427601);
    this.mBottomSelectTabView.setButtonsImageAndListener(-1, -1, clear, "", this, this);
    // The bottom tab is shown (VISIBLE = 0) only in XMobile mode; otherwise it is GONE, and
    // updateBottomTab returns early.
    setBottomTabVisible(this.mIsXMobileType);
    // Turns the empty view into an invite prompt whose link runs InviteClickListener.
    if (this.showEmptyInvite) {
      this.emptyView.setLinkText(getString(2131428500), new InviteClickListener(this));

      this.emptyView.setText(2131427657);
      this.emptyView.setLinkTextBackground(2130838513);
      this.emptyView.setLinkTextPadding(DensityUtil.dip2px(18.0F), 0, DensityUtil.dip2px(18.0F), 0);

      this.emptyView.setLinkTextColor(2131362097);
    }
  }

  @Override
  protected boolean isListEmpty() {
    // A single-select type-6 picker for a sub-group of type 1, or with mType 0, counts as empty
    // when its list holds no contacts; every other case defers to the superclass.
    if ((this.selectType == 6) && ((this.mSubGrpSelectType == 1) || (this.mType == 0))
        && (this.mContactList.getContactCount() <= 0) && (!this.mMulti)) {
      return true;
    }
    return super.isListEmpty();
  }

  /**
   * Switches the right label between the two select-all texts according to isAllSelected, then
   * refreshes the bottom tab counts. Does nothing when addListView is false or the list is not
   * built.
   */
  private void refreshSelectAllButton(boolean addListView)
  {
    if ((addListView) && (this.mContactList != null)) {
      if (this.mContactList.isAllSelected())
        this.mTopBarView.setRightText(getString(2131428417));
      else {
        this.mTopBarView.setRightText(getString(2131428416));
      }
      updateBottomTab();
    }
  }

  /**
   * In normal mode the right label shows the selection count; for example, 3 selected ids give the
   * label followed by "(3)" and an enabled button. With none selected the plain label returns, and
   * the button goes back to mIsConfirmButtonEnable.
   */
  private void updateTopBarTitle() {
    if (this.mContactList != null)
      if (this.mIsXMobileType)
        refreshSelectAllButton(true);
      else {
        String selectTitle = getString(2131428419);

        int selectNum = 0;
        ArrayList<Integer> selectContactId = this.mContactList.getSelectedIdList();
        if (selectContactId != null) {
          selectNum = selectContactId.size();
        }
        if (selectNum > 0) {
          StringBuilder sb = new StringBuilder();
          sb.append(selectTitle);
          sb.append("(");
          sb.append(selectNum);
          sb.append(")");
          String newTitle = sb.toString();
          this.mTopBarView.setRightText(newTitle);
          this.mTopBarView.setRightBtnEnable(true);
        } else {
          this.mTopBarView.setRightText(selectTitle);

          this.mTopBarView.setRightBtnEnable(this.mIsConfirmButtonEnable);
        }
      }
  }

  @Override
  protected void setupAdapterHooks()
  {
    // Multi-select is switched on first; updateAddButton below turns it off again for type 5.
    this.contactAdapter.setMultiSelect(true);
    // An id-based picker (type 4) gets no summary, header, footers or extra sections.
    if (!this.mLoadContacts) {
      this.contactAdapter.setShowSummary(false);
      return;
    }
    checkShowHeaderView();
    this.contactAdapter.setShowSummary(true);
    updateAddButton();
    // The header is inflated only when checkShowHeaderView found conversations or cloud groups.
    // Adding it shifts list positions by one, which onItemClick corrects.
    if (this.isShowHeaderView) {
      View headerView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2130903126, null, false);
      this.listView.addHeaderView(headerView);
      headerView.setOnClickListener(new HeaderClickListener(this));
    }
    if (isVoipMode() && !isTalkRoomBannerHidden()) {
      this.mFooterView = LayoutInflater.from(this).inflate(2130903048, null);
      this.mFooterTv = (TextView) this.mFooterView.findViewById(2131624043);
      this.mFooterTv.setText(getString(2131429211));
      this.listView.addFooterView(this.mFooterView, null, false);
    }
    // This footer is separate from the VoIP one, so a VoIP picker with a footer message can end up
    // with two footers.
    if (!TextUtils.isEmpty(this.mFooterMessage) && !isTalkRoomBannerHidden()) {
      this.mFooterView = LayoutInflater.from(this).inflate(2130903048, null);
      this.mFooterTv = (TextView) this.mFooterView.findViewById(2131624043);
      this.mFooterTv.setText(this.mFooterMessage);
      this.listView.addFooterView(this.mFooterView, null, false);
    }
    // Collects entries for the titled recent section added at the end. A section is added only if
    // something was collected.
    List<ContactAbstract> recentContacts = new ArrayList<>();
    if (this.mWecallType != 1 && this.mWecallType != 2) {
      if (!isVoipMode() && !this.needRecent) {
        if (!this.mIsXMobileType) {
          // The last called number is shown as the first recent entry. If it matches no contact, a
          // placeholder with contact id -100 and the normalized number stands in, and it is
          // checked again if that number is already selected.
          String selfNumber = CallLogEngine.getInstance().getLastCallPhone();
          if (!TextUtils.isEmpty(selfNumber)) {
            ContactAbstract selfContact = ContactEngine2.getInstance().getContactByPhone("", selfNumber);
            if (selfContact == null) {
              selfContact = new ContactAbstract();
              selfContact.mContactId = -100;
              String[] numbers = selfContact.phones = new String[] { CallNumberHelper.getNormalizedNumber(selfNumber) };
              // keep the own number checked when it was already chosen
              for (String address : this.mSelectedAddresses) {
                if (StringUtils.isStringsEqual(numbers[0], address)) {
                  this.mContactList.selectContact(selfContact);
                  break;
                }
              }
            }
            recentContacts.add(selfContact);
          }
          if ((this.selectType == 8 || this.selectType == 5) && !this.mExtraSelectFlag) {
            return;
          }
          List<HotContact> drafts = ConversationMsgEngine.getInstance().getDraftList();
          if (drafts != null) {
            for (HotContact draft : drafts) {
              // Drafts to the last called number are skipped so that number is not listed twice;
              // drafts whose address matches no contact are dropped.
              if (draft.getAddress() != null
                  && (TextUtils.isEmpty(selfNumber) || !CallNumberHelper.getNormalizedNumber(selfNumber).equals(draft.getAddress()))) {
                ContactAbstract contact = ContactEngine2.getInstance().getContactByPhone("", draft.getAddress());
                if (contact != null) {
                  recentContacts.add(contact);
                }
              }
            }
          }
        }
      } else {
        // VoIP or need-recent mode starts with a section titled " " that holds one invite entry
        // with contact id -1, and then lists favourites as recents.
        if (this.showInviteEntry) {
          List inviteSection = new ArrayList<>();
          InviteFriendAbstract inviteEntry = new InviteFriendAbstract();
          inviteEntry.mContactId = -1;
          inviteEntry.mName = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428477);
          inviteSection.add(inviteEntry);
          Pair pair = new Pair<>(" ", inviteSection);
          this.contactAdapter.addSection(pair);
        }
        List<ContactAbstract> frequentContacts = ContactEngine2.getInstance().getFavoriteContacts();
        if (frequentContacts != null && frequentContacts.size() > 0) {
          recentContacts.addAll(frequentContacts);
        }
      }
    } else {
      List<ContactAbstract> frequentContacts = ContactEngine2.getInstance().getFavoriteContacts();
      if (frequentContacts != null && frequentContacts.size() > 0) {
        recentContacts.addAll(frequentContacts);
      }
    }
    // Redraws the letter index so it reflects the newly added section.
    if (recentContacts != null && recentContacts.size() > 0) {
      Pair pair = new Pair<>(getString(2131427955), recentContacts);
      this.contactAdapter.addSection(pair);
      this.letterListView.invalidate();
    }
  }

  /**
   * Sets isShowHeaderView only when contacts are loaded, the type is not 5, 8 or VoIP, the wecall
   * type is not 1, and there is at least one conversation or cloud group.
   */
  private boolean checkShowHeaderView()
  {
    boolean showHeader = false;
    if (this.mLoadContacts && 5 != this.selectType && 8 != this.selectType && this.mWecallType != 1 && !isVoipMode()) {
      List<Conversation> conversations = ConversationMsgEngine.getInstance().getConversations();
      if (conversations != null && conversations.size() > 0) {
        this.isShowHeaderView = true;
        showHeader = true;
      } else if (CloudGroupManager.getInstance().getGrpList2().size() > 0) {
        this.isShowHeaderView = true;
        showHeader = true;
      }
    }
    return showHeader;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (System.currentTimeMillis() - this.mLastClickTime > 200L)
    {
      this.mLastClickTime = System.currentTimeMillis();

      // Undoes the header's one-row shift. Types 4 and 5 never get a header, because type 4 loads
      // no contacts and type 5 is excluded in checkShowHeaderView.
      if ((this.selectType != 4) && (this.isShowHeaderView) && (this.selectType != 5)) {
        position--;
      }
      // A row with no contact behind it only shows a toast.
      Object obj = this.contactAdapter.getContact(position);
      if (obj != null)
      {
        if (5 == this.selectType) {
          returnSelectedContact(position, (int)id);
        } else {
          toggleContactSelection(position, (int)id);
        }
      } else
        ToastUtil.showToast(2131427562, 0);
    }
  }

  private void returnSelectedContact(int position, int id)
  {
    // Returns an empty number when the position has no contact.
    ContactAbstract contact = this.contactAdapter.getContact(position);
    String address = contact != null ? contact.getPhoneNumber() : "";

    Intent intent = new Intent();
    intent.putExtra("contact_select_number", address);

    setResult(-1, intent);
    // The delay-finish event receives this activity and the result intent. The intent's
    // "finish_time" is read after dispatch, so a listener can set it. A value of 0 or more
    // schedules finish after that many ms; if the extra is missing, the activity is not finished
    // here.
    if (!TextUtils.isEmpty(this.delayFinishAction))
    {
      ((EventCenter)ServiceLocator.getService("EventCenter"))
        .dispatchEvent(this.delayFinishAction, 0, 0, 0, new Object[] { this, intent });

      int timeMiSeconds = intent.getIntExtra("finish_time", -1);
      if (timeMiSeconds >= 0)
        this.mHandler.postDelayed(new FinishDelayRunnable(this), timeMiSeconds);
    }
    else
    {
      finish();
    }
  }

  protected void onSelectChanged(boolean isSelected)
  {
    updateTopBarTitle();
    // The confirm button is disabled only in multi-select mode, outside XMobile mode, when the
    // change was a selection.
    this.mTopBarView.setRightBtnEnable((!this.mMulti) || (!isSelected) || (this.mIsXMobileType));
  }

  /**
   * Marks the contact in the list and records its number. This always returns true, so the caller
   * always goes on to refresh the title and adapter.
   */
  private boolean onContactSelected(ContactAbstract selectedContact, int position, boolean isSelected)
  {
    if (isSelected) {
      this.mContactList.selectContact(selectedContact);

      String addr = selectedContact.getPhoneNumber();
      if (addr != null) {
        this.mSelectedAddresses.add(addr);
      }
    }
    return true;
  }

  /**
   * Besides the plain number, the "+86" and "0086" prefixed forms are removed when a country code
   * is set, so a preselected number stored with either prefix is cleared as well.
   */
  private void onContactDeselected(ContactAbstract selectedContact, int position, boolean isSelected)
  {
    if (isSelected) {
      this.mContactList.deselectContact(selectedContact);

      String addr = selectedContact.getPhoneNumber();
      if (addr != null) {
        this.mSelectedAddresses.remove(addr);

        if (!StringUtils.isWhitespaceOnly(WxAccountManager.getCountryCode())) {
          this.mSelectedAddresses.remove("+86" + addr);
          this.mSelectedAddresses.remove("0086" + addr);
        }
      }
    }
  }

  private void showNoNetwork()
  {
    // Runs FallbackRunnable on the UI thread so createVoipRoom can return at once without touching
    // views from another thread.
    ThreadPool.runOnUiThread(new FallbackRunnable(this));
  }

  /**
   * With waiting true, a progress dialog is shown and the activity stays open until
   * TOPIC_ASYNC_CREATE_ROOM_DONE arrives. With waiting false, it finishes with RESULT_OK as soon
   * as the request is accepted, or finishes after a failure toast.
   */
  private void createVoipRoom(int playId, int[] audiences, int type, boolean waiting)
  {
    if (!NetworkUtil.isNetworkConnected()) {
      showNoNetwork();
      return;
    }

    // A fresh temp id on each call, so a late event from an earlier attempt fails the tempGroupId
    // match in onTPFEvent.
    this.mTempGroupId = GroupIdUtil.generateClientGroupId();

    if (waiting) {
      String dialogTag = getString(2131429035);

      DialogUtil.showProgressDialog(this, null, dialogTag, null, null, null, null, null, 0);

      this.mIsCreatingRoom = true;
    }

    // A non-null return from createRoomWithGroupId counts as success. The inverse of waiting is
    // passed as one of the request flags.
    boolean result = VoipEngineHolder.getAudioManager().createRoomWithGroupId(this, audiences, this.mTempGroupId, null, GroupIdUtil.generateRouteId(), type, playId, true, null, false, !waiting, false) != null;

    if (!result) {
      ToastUtil.showToast(getString(2131429036), 0);

      if (!waiting)
        finish();
      else {
        this.mIsCreatingRoom = false;
        DialogUtil.dismissDialog();
      }
    } else if (!waiting) {
      setResult(-1, new Intent());
      finish();
    }

    // Only a successful non-waiting creation marks the room as created; a waiting one is finished
    // through onRoomCreated.
    if ((result) && (!waiting))
      this.mIsRoomCreated = true;
  }

  /**
   * Returns false and adds nobody when no live group id has been stored yet.
   */
  private boolean addSelectedToRoom(int[] audiences)
  {
    boolean result = false;
    if (!StringUtils.isNullOrZeroLength(this.mLiveGrpId)) {
      VoipEngineHolder.getAudioManager().addMembers(this.mLiveGrpId, audiences, this);
      result = true;
    }
    else {
      Log.w("ContactSelectListActivity", "addSelectedContactToRoom", "nogroupId");
    }

    return result;
  }

  /**
   * Exits the live room if there is one, otherwise the room whose creation is still pending under
   * the temp id; it only logs when neither exists.
   */
  private void closeGroup()
  {
    String closeGroupId = this.mLiveGrpId;

    if (StringUtils.isNullOrZeroLength(closeGroupId)) {
      closeGroupId = this.mTempGroupId;
    }

    if (!StringUtils.isNullOrZeroLength(closeGroupId)) {
      VoipEngineHolder.getAudioManager().exitRoom(closeGroupId, 1, 100);
      StringBuilder sb = new StringBuilder();
      sb.append("close");
      sb.append(closeGroupId);
      Log.d("ContactSelectListActivity", "closeCreatedOrPendingCreateGroup", sb.toString());
    } else {
      Log.w("ContactSelectListActivity", "closeCreatedOrPendingCreateGroup", "noGroupToClose");
    }
  }

  /**
   * Clears the progress state in every case. Sharing or the failure toast happens only while
   * mIsRoomCreated is false.
   */
  private void onRoomCreated(boolean result, String shareUrl, String smsShortUrl)
  {
    DialogUtil.dismissDialog();
    this.mIsCreatingRoom = false;
    if (!this.mIsRoomCreated) {
      if (result) {
        this.mTalkUrl = shareUrl;
        // The share puts mShareTitle in shareViaWeChat's desc slot and mShareDesc in its
        // friend-tip slot.
        shareViaWeChat(getString(2131427599), shareUrl, this.mShareTitle, this.mShareDesc, this.mShareThumb);
      } else {
        ToastUtil.showToast(getString(2131429036), 0);
      }
    }
  }

  /**
   * Null for every type but 6 and 7.
   */
  public String getWeChatTransactionType()
  {
    String wechatTransactionType = null;
    if (this.selectType == 6)
      wechatTransactionType = "transaction_voip_group";
    else if (this.selectType == 7) {
      wechatTransactionType = "transaction_order_tv";
    }

    return wechatTransactionType;
  }

  /**
   * The title argument does not reach sendMsgToWX. The confirm button is enabled only when the
   * send reports success.
   */
  private void shareViaWeChat(String title, String shareUrl, String desc, String friendTip, Bitmap shareThumb)
  {
    boolean result = WXSdkEngine.getSingleInstance().sendMsgToWX(shareUrl, desc, friendTip, shareThumb, false, getWeChatTransactionType(), null);

    Log.w("ContactSelectListActivity", "shareTalkRoomViaWechat mCurrentType: ", Integer.valueOf(this.selectType), result);
    if (result)
      enableConfirmButton();
  }

  /**
   * Acts only for type 7 with an empty share URL. An existing TV group is shared at once.
   * Otherwise a group is created and TvGroupCreateShareListener handles the reload that follows.
   */
  private void shareMultiTv(String title, String shareUrl, String desc, String friendTip, Bitmap shareThumb)
  {
    if ((this.selectType != 7) || (!StringUtils.isNullOrZeroLength(shareUrl))) {
      return;
    }

    if (this.mTvGrpId >= 0L) {
      ResGroupInfo tvItem = TvGroupEngine.getInstance().getGroupEntry(false, this.mTvGrpId);
      // Type 3 TV groups get their own title string. getGroupEntry's result is used without a null
      // check.
      shareMsgToWechat(tvItem.getGroupKey(), getString(tvItem.type == 3 ? 2131429045 : 2131429006), friendTip, shareThumb);

      if (tvItem.type == 2)
        StatReporter.report(626, 3, 1);
      else if (tvItem.type == 3)
        StatReporter.report(651, 3, 1);
    } else {
      // The share title holds the channel type and id, which TvGroupEngine reads back as the high
      // and low ints.
      int channelType = TvGroupEngine.parseHighInt(this.mShareTitle);
      int weieId = TvGroupEngine.parseLowInt(this.mShareTitle);

      if (channelType == 2)
        StatReporter.report(622, 3, 1);
      else if (channelType == 3) {
        StatReporter.report(637, 3, 1);
      }
      if (TvGroupEngine.getInstance().createGroupOrAddMember(this.mTvGrpId, channelType, weieId, null))
      {
        DialogUtil.showProgressDialog(this, getResources().getString(2131427404), getString(2131428650), null, null, null, null, null, 0);

        // The listener is given the one-slot array that holds it, so it has a reference to itself
        // once registered.
        TvGroupEngine.ReloadListener[] listeners = new TvGroupEngine.ReloadListener[1];
        listeners[0] = new TvGroupCreateShareListener(this, listeners, channelType, friendTip, shareThumb);
        TvGroupEngine.getInstance().addReloadListener(listeners[0]);
      }
    }
  }

  /**
   * Enables confirm and disables cancel together. onBackPressed ignores back while cancel is
   * disabled, and handleShareError undoes both.
   */
  private void enableConfirmButton()
  {
    this.mIsConfirmButtonEnable = true;
    this.mIsCancelEnable = false;
    this.mTopBarView.setRightBtnEnable(this.mIsConfirmButtonEnable);
    this.mTopBarView.getLeftBtn().setEnabled(this.mIsCancelEnable);
  }

  /**
   * Unlike shareViaWeChat, this enables confirm before sending, whatever the send returns.
   */
  private void shareMsgToWechat(String shareUrl, String title, String desc, Bitmap shareThumb)
  {
    enableConfirmButton();

    WXSdkEngine.getSingleInstance().sendMsgToWX(shareUrl, title, desc, shareThumb, false, getWeChatTransactionType(), null);
  }

  /**
   * Text sharing (op 0) is always offered; ops 1 and 2 are added when their config values are
   * non-zero. For example, WX on and QQ off gives ops [0, 1] with matching names, and the two
   * arrays stay aligned by index.
   */
  private void showSelectMenu(int rightBtnId)
  {
    int opType = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.SHARE_WECHAT_ENABLED);

    int operation = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.SHARE_QQ_ENABLED);

    String sWechat = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131428481);

    String sQQ = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131428482);

    String sText = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131428505);

    List operations = new ArrayList();
    List opNames = new ArrayList();
    operations.add(Integer.valueOf(0));
    opNames.add(sText);

    if (opType != 0) {
      operations.add(Integer.valueOf(1));
      opNames.add(sWechat);
    }
    if (operation != 0) {
      operations.add(Integer.valueOf(2));
      opNames.add(sQQ);
    }

    Integer[] intArr = (Integer[])operations.toArray(new Integer[operations.size()]);
    String[] stringArr = (String[])opNames.toArray(new String[opNames.size()]);

    ShareAppEngine.getInstance().showShareChooser(this, this.selectMenuListener, true, null, intArr, stringArr, rightBtnId);
  }

  private void toggleContactSelection(int position, int id)
  {
    ContactAbstract currContact = this.contactAdapter.getContact(position);
    if (currContact == null)
      return;
    this.mLastSelectedPosition = id;

    // Contacts of type 6 run the confirm flow first, and the toggle below still runs afterwards.
    if (currContact.getContactType() == 6)
      confirmSelection();
    if (isVoipMode()) {
      // A contact whose uuid is already in the call cannot be toggled.
      int uuid = ContactEngine2.getInstance().getUuidByAddress(currContact.getPhoneNumber());
      if (this.mVoipMembers.contains(uuid))
        return;
    }
    if (!this.mContactList.isContactSelected(currContact)) {
      // VoIP selection stops at mMaxSelectNum with a formatted toast; type 7 has no cap.
      if ((isVoipMode()) && (this.selectType != 7) && (isSelectionFull())) {
        String tip = String.format(getString(2131429193), new Object[] { Integer.valueOf(this.mMaxSelectNum) });
        ToastUtil.showToast(tip, 0);
        return;
      }
      if (!onContactSelected(currContact, position, true)) {
        return;
      }
    } else {
      onContactDeselected(currContact, position, true);
    }
    updateTopBarTitle();
    this.contactAdapter.notifyDataSetChanged();
  }

  /**
   * Only types 6 and 7 take the share or room path. With a share URL it is shared directly; type 7
   * without one goes through shareMultiTv; type 6 shares the stored talk URL or creates a room.
   * Other types open the share chooser.
   */
  private void confirmSelection()
  {
    if ((this.selectType == 6) || (this.selectType == 7)) {
      if (this.playId > 0) {
        ToastHelper.showPrompt(616, this.playId);
      }
      if (!StringUtils.isNullOrZeroLength(this.mShareUrl) && (this.mType == -1) && (this.mTalkingVoiceType >= 0)) {
        StatReporter.reportValue(594, 3, "" + this.mTalkingVoiceType);
      }
      if (!StringUtils.isNullOrZeroLength(this.mShareUrl)) {
        String htmlUrl = this.mShareUrl;

        // For type 7 the share URL holds a numeric TV group id that is swapped for the group key.
        // A parse or lookup failure is printed, and the raw value is shared.
        if (this.selectType == 7) {
          try {
            ResGroupInfo tvItem = TvGroupEngine.getInstance().getGroupEntry(false, Long.parseLong(htmlUrl));
            if (tvItem != null) {
              htmlUrl = tvItem.getGroupKey();
              if (tvItem.type == 2)
                StatReporter.report(626, 3, 1);
              else if (tvItem.type == 3)
                StatReporter.report(651, 3, 1);
            }
          }
          catch (Throwable t) {
            t.printStackTrace();
          }

        }

        shareViaWeChat(this.mShareTitle, htmlUrl, this.mShareTitle, this.mShareDesc, this.mShareThumb);
      }
      else if (this.selectType == 7) {
        shareMultiTv(getString(2131427599), null, this.mShareTitle, this.mShareDesc, this.mShareThumb);
      }
      else if (this.selectType == 6) {
        // With no talk URL yet, a type-1 sub-group with a positive id shares a web page. Otherwise
        // a room holding only the user is created in waiting mode, and its share URL arrives later
        // through onRoomCreated.
        if (StringUtils.isNullOrZeroLength(this.mTalkUrl)) {
          if ((this.mSubGrpSelectType == 1) && (this.mSubGrpId > 0L))
          {
            StatReporter.report(918, 3, 1);
            ShareAppEngine.getInstance().shareWebPage();
          } else {
            createVoipRoom(this.playId, new int[] { WxAccountManager.getUuid() }, this.mType, true);

            switch(this.mType){
            	case 0:{
            		StatReporter.report(592, 3, 1);
            		break;
            	}
            	case 2:{
            		StatReporter.report(633, 3, 1);
            		break;
            	}
            	default:
            		break;
            }
          }
        }
        else
          shareViaWeChat(getString(2131427599), this.mTalkUrl, this.mShareTitle, this.mShareDesc, this.mShareThumb);
      }
    } else {
      // The chooser is anchored at id 6, and its result goes to selectMenuListener.
      showSelectMenu(6);
    }
  }

  /**
   * For example, 2 picked numbers and 4 existing members make 6, which reaches the default cap of
   * 6 and blocks further picks.
   */
  private boolean isSelectionFull()
  {
    int count = 0;
    count = this.mSelectedAddresses == null ? 0 : this.mSelectedAddresses.size();
    count += (this.mVoipMembers == null ? 0 : this.mVoipMembers.size());

    return count >= this.mMaxSelectNum;
  }

  @Override
  protected void init()
  {
    // Without extras, every setting keeps its field default and only the type-4 check below runs.
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      this.mShareUrl = bundle.getString("share_talk_url");
      this.mShareDesc = bundle.getString("share_desc");
      this.mShareTitle = bundle.getString("share_title");
      this.mShareThumb = ((Bitmap)bundle.getParcelable("share_thumbnail"));
      this.mShareMsgContent = bundle.getString("share_sms_content");

      this.selectType = bundle.getInt("contact_select_type");
      this.mTalkingVoiceType = bundle.getInt("talking_voice_type", -1);
      this.mType = bundle.getInt("contact_share_multi_type", -1);
      this.playId = bundle.getInt("contact_share_playid", -1);
      this.mSingleToMultiVoiceType = bundle.getInt("extra_voip_single_to_multi", -1);
      updateMaxSelectCount();

      // The member list always gets the user's own uuid and never holds 90100, whatever the extras
      // say.
      if (isVoipMode()) {
        int[] memberIds = bundle.getIntArray("extra_voip_members");
        this.mVoipMembers = new ArrayList();

        if ((memberIds != null) && (memberIds.length > 0)) {
          for (int guid : memberIds) {
            this.mVoipMembers.add(Integer.valueOf(guid));
          }
        }
        int uuid = WxAccountManager.getUuid();
        if (!this.mVoipMembers.contains(Integer.valueOf(uuid))) {
          this.mVoipMembers.add(Integer.valueOf(uuid));
        }

        this.mVoipMembers.remove(Integer.valueOf(90100));
      }

      this.mTeamName = bundle.getString("extra_team_name");
      this.mEditTeamMember = bundle.getBoolean("extra_edit_team_member", false);

      // The extra flag is read only for types 5 and 8 and stays true for the others.
      if ((5 == this.selectType) || (8 == this.selectType))
      {
        this.mExtraSelectFlag = bundle.getBoolean("contact_select_extral", true);
      }

      this.mWecallType = bundle.getInt("contact_select_wecall_type", 0);
      this.mIsXMobileType = bundle.getBoolean("contact_select_xmobile_type", false);
      this.mSrcType = bundle.getInt("contact_select_src_type", 0);

      this.mNeedPhoneNumberInList = bundle.getBoolean("contact_xmobile_need_show_phone_number", false);

      this.showInviteEntry = bundle.getBoolean("extra_should_show_invite_entry", true);

      // Already-present members start out selected, so they count towards the cap and appear in
      // returned lists.
      String[] members = bundle.getStringArray("extra_already_member_list");
      if ((members != null) && (members.length > 0)) {
        this.mSelectedAddresses.addAll(Arrays.asList(members));
      }

      // setShouldAboveVoip is inherited; it is always set to true here.
      setShouldAboveVoip(true);

      this.mExceptNumbers = bundle.getStringArrayList("contact_select_except_number");
      this.abilityType = bundle.getInt("ability", -1);
      this.mFooterMessage = bundle.getString("footer");
      this.showEmptyInvite = bundle.getBoolean("empty_invite");
      this.mSubGrpSelectType = bundle.getInt("sub_grp_select_type", -1);
      this.mSubGrpId = bundle.getLong("sub_grp_select_id", -1L);

      this.delayFinishAction = bundle.getString("delay_finish");
      this.needRecent = bundle.getBoolean("need_recent", false);
    }
    // Type 4 works on contact ids rather than numbers and picks its own count string.
    if (this.selectType == 4) {
      this.mLoadContacts = false;
      this.contactCountStringId = 2131427414;
    } else {
      this.contactCountStringId = 2131427572;
    }
  }

  /**
   * Only logs the cap for type 1 or talking type 1; mMaxSelectNum is not changed here.
   */
  private void updateMaxSelectCount()
  {
    if ((this.mType == 1) || (this.mTalkingVoiceType == 1)) {

      Log.w("ContactSelectListActivity", "updateMaxNum VOIP_SELECT_MAX_COUNT: ", Integer.valueOf(this.mMaxSelectNum), " mPlayId: ", Integer.valueOf(this.playId), " mType: ", Integer.valueOf(this.mType), " mTalkingVoiceType: ", Integer.valueOf(this.mTalkingVoiceType));
    }
  }

  /**
   * A single locked number sends the card as the private type; any other list sends it as ENone.
   */
  private void sendContacts(List<String> numbers, ContactAbstract contactAbstract)
  {
    int pbType = PbType.ENone.ordinal();

    boolean isPrivateNumber = (numbers != null) && (numbers.size() == 1) && (PrivateListManager.getInstance().isLockedNumber(numbers.get(0)));
    if (isPrivateNumber) {
      pbType = PbType.EPrivate.ordinal();
    }
    CallNumberHelper.sendBusinessCard(this, numbers, contactAbstract, pbType, new ContactCardSendCallback(this));
  }

  private void openAccountInfo()
  {
    Intent intent = new Intent();
    // 335544320 is FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TOP.
    intent.setFlags(335544320);
    intent.setClass(this, AccountInfoActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * Sends the selected numbers the card taken from "contact_select_contact_detail". A missing
   * extra, or one that fails to read as a ContactDetail, sends nothing.
   */
  private void returnContactDetail()
  {
    ArrayList<String> nums = new ArrayList(this.mSelectedAddresses);

    ContactDetail contact = null;
    try {
      contact = (ContactDetail)getIntent().getSerializableExtra("contact_select_contact_detail");
    }
    catch (Exception ignored)
    {
    }

    if ((contact != null) && ((contact instanceof ContactDetail)))
    {
      ContactAbstract model = ContactEngine2.getInstance().toContactAbstract(contact);

      // More than 100 recipients opens a confirmation dialog, and OverLimitReturnContact carries
      // the list and card.
      if (nums.size() > 100) {
        DialogUtil.showCommonDialog(this, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427953), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427950), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427952), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427951), true, new OverLimitReturnContact(this, nums, model));
      }
      else
      sendContacts(nums, model);
    }
  }

  /**
   * When bConfirm is false and there are more than 100 numbers, the result waits behind a
   * confirmation dialog; otherwise the numbers finish the activity as RESULT_OK.
   */
  private void returnNumbers(ArrayList<String> nums, boolean bConfirm)
  {
    if (nums == null) {
      return;
    }
    if ((nums.size() > 100) && (!bConfirm)) {
      DialogUtil.showCommonDialog(this, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427953), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427950), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427952), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427951), true, new OverLimitSendNumbers(this, nums));
    }
    else
    {
      Intent intent = new Intent();
      intent.putExtra("contact_select_number", nums);
      setResult(-1, intent);
      finish();
    }
  }

  private void updateAddButton()
  {
    if (this.selectType == 5) {
      this.contactAdapter.setMultiSelect(false);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Subscribes right after the superclass setup so the room and share events reach onTPFEvent.
    registerEvents(true);
    this.mPopAnimation = true;
    doPopupAnimation();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();

    registerEvents(false);
  }

  public void registerEvents(boolean bIsSubscribe)
  {
    if (bIsSubscribe)
      this.mEventCenter.addListener(this, this.eventTopics);
    else
      this.mEventCenter.removeListener(this.eventTopics, this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);

    // Only RESULT_OK results are handled. Request 900 adds addresses and returns them,
    // REQ_CODE_CREATE_GROUP and 4 send SMS invitations.
    if (resultCode == -1)
    {
      if (requestCode == 900) {
        ArrayList<String> arrExpectsResult = intent
          .getStringArrayListExtra("RESULT_ADDRESS_LIST");
        if ((arrExpectsResult != null) && (arrExpectsResult.size() > 0)) {
          this.mSelectedAddresses.addAll(arrExpectsResult);

          // Type 3 returns the merged addresses as a contact card; other types return them as
          // numbers without the over-limit prompt.
          if (this.selectType == 3) {
            returnContactDetail();
          }
          else {
            returnNumbers(new ArrayList<String>(this.mSelectedAddresses), true);
          }
        }

      }
      else if (requestCode == REQ_CODE_CREATE_GROUP) {
        if (resultCode != 0) {
          if (resultCode == -1) {
            try {
              this.selectedNumbers = intent
                .getStringArrayListExtra("contact_select_number");
            } catch (Exception e) {
              e.printStackTrace();
            }
            if (this.selectedNumbers == null) {
              return;
            }
          }
          // Runs silently, so an empty selection shows no toast.
          checkAndInvite(PhoneBookUtils.getSupportUrl(this), true);
        }
      }
      else if (requestCode == 4) {
        if (resultCode == -1) {
          try {
            this.selectedNumbers = intent
              .getStringArrayListExtra("contact_select_number");
          } catch (Exception e) {
            e.printStackTrace();
          }
          if ((this.selectedNumbers != null)
            && (!StringUtils.isNullOrZeroLength(this.mShareMsgContent))) {
            checkAndInvite(this.mShareMsgContent, true);
            return;
          }
        }
        // Reached when request 4's number list or share text is missing; shows a fixed error
        // toast.
        ToastUtil.showToast("选择短信分享联系人错误", 0);
      }
    }
  }

  /**
   * When silent is false, an empty selection shows a toast. More than 100 numbers needs
   * confirmation through OverLimitConfirm before sendInvitation.
   */
  private void checkAndInvite(String invite, boolean silent) {
    if ((this.selectedNumbers == null) || (this.selectedNumbers.size() <= 0)) {
      if (!silent)
        ToastUtil.showToast(2131427563, 0);
      return;
    }
    if (this.selectedNumbers.size() > 100) {
      DialogUtil.showCommonDialog(this, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427953), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427950), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427952), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427951), true, new OverLimitConfirm(this, invite));
    }
    else
      sendInvitation(invite);
  }

  /**
   * After the SMS batch is handed off, message 7 carrying false is posted to mHandler one second
   * later.
   */
  private void sendInvitation(String invite) {
    if ((this.selectedNumbers != null) && (this.selectedNumbers.size() > 0)) {
      ConversationMsgEngine.getInstance().sendSmsToNumbers(this, this.selectedNumbers, invite);

      Message msg = this.mHandler.obtainMessage(7);
      msg.obj = Boolean.valueOf(false);
      this.mHandler.sendMessageDelayed(msg, 1000L);
    }
  }

  @Override
  protected void initLayout()
  {
    setContentView(2130903122);
    // The layout is the contact search's too: the picker shows its own top bar and list frame
    // instead of the search's list and search frame.
    findViewById(2131296406).setVisibility(8);
    // In Android's setVisibility, 8 is GONE and 0 is VISIBLE.
    findViewById(2131296498).setVisibility(8);
    findViewById(2131624261).setVisibility(0);
    findViewById(2131231069).setVisibility(0);

    initView();
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // The search bar is switched to picker styling with voice input off on each start; title state
    // is then refreshed.
    if (this.searchBar != null) {
      this.searchBar.setShowVoice(false);
      this.searchBar.setBackground(0);
      this.searchBar.setSearchInputBg();
    }
    updateTopBarTitle();

    // XMobile mode tells listeners the picker is showing each time it starts.
    if (this.mIsXMobileType)
      ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("topic_xmobile_contact_select_list_show", 0, 0, 0, null);
  }

  @Override
  protected void initDataSource()
  {
    // The list is built once and kept across calls; only the empty view is refreshed again.
    if (this.mContactList == null)
    {
      // Type-1 sub-group selection lists that team only, with recents off, the selection cleared
      // and the search bar hidden.
      if ((this.mSubGrpSelectType > 0) && (this.mSubGrpId > 0L))
      {
        if (this.mSubGrpSelectType == 1) {
          this.mContactList = new GeneralContactSearchList(false, false, true, false);

          this.mContactList.setDirty(true);
          this.mContactList.setNeedRecent(false);
          this.mContactList.setTeamId(this.mSubGrpId);
          this.mContactList.setSortType(0);
          selectAllContacts(false);
          this.searchBar.setVisibility(8);
        }
      }
      else if (this.mLoadContacts) {
        ArrayList<String> addressList = getIntent().getStringArrayListExtra("contact_select_number");
        GeneralContactSearchList contactList = new GeneralContactSearchList(true, false, false, false, isVoipMode(), this.mEditTeamMember);
        // VoIP mode filters with type 19 and hides existing members; other modes pass the ability
        // filter.
        if (isVoipMode()) {
          contactList.setFilterType(19);
          contactList.setVoipSelect(true);
          contactList.setExcludeUuids(this.mVoipMembers);
        }
        else {
          contactList.setExcludeUuids(null);
          contactList.setAbility(this.abilityType);
        }
        this.mContactList = contactList;

        this.mContactList.setNeedRecent((this.needRecent) || (isVoipMode()) || (this.mWecallType == 1) || (this.mWecallType == 2));
        this.mContactList.setSelectedNames(this.mExceptNumbers);

        if (this.mWecallType != 1) {
          this.mContactList.setSelectedIds(null);
        }
        // Preselected numbers are added to the set as given, and selectByNames fills
        // lostedContacts, whose numbers are added too.
        if ((addressList != null) && (addressList.size() > 0)) {
          ArrayList<ContactAbstract> lostedContacts = new ArrayList<>();
          this.mSelectedAddresses.addAll(addressList);
          this.mContactList.selectByNames(lostedContacts, addressList);

          if (lostedContacts.size() > 0)
            for (ContactAbstract contact : lostedContacts) {
              String address = contact.getPhoneNumber();
              if (address != null)
                this.mSelectedAddresses.add(address);
            }
        }
      }
      else {
        // Id-based selection preloads the ids passed in "contact_select_contact".
        ArrayList<Integer> idList = getIntent().getIntegerArrayListExtra("contact_select_contact");
        this.mContactList = new GeneralContactSearchList(false, false, false, false, false, this.mEditTeamMember);
        this.mContactList.setNeedRecent((this.needRecent) || (isVoipMode()));
        this.mContactList.setSelectedIds(idList);
      }
      this.mContactList.setSortType(this.mWecallType);
      // The same list serves as both the current and the default data source.
      this.dataSource = this.defaultDataSource = this.mContactList;
    }

    updateEmptyView();
  }

  @SuppressLint({"ResourceAsColor"})
  private void updateEmptyView() {
    // Only an empty list changes the empty view. Its link goes to the sub-group handler, which
    // also reports stat 918, or to the general one.
    if ((this.mContactList.getContactCount() <= 0) && (this.emptyView != null)) {
      this.emptyView.setText(2131427656);
      this.emptyView.setLinkTextBackground(2130838513);
      this.emptyView.setLinkTextPadding(DensityUtil.dip2px(18.0F), 0, DensityUtil.dip2px(18.0F), 0);

      this.emptyView.setLinkTextColor(2131362097);

      this.emptyView.setImage(2130838339);
      if (this.mSubGrpSelectType == 1) {
        this.emptyView.setLinkText(getString(2131428480), this.mSubGrpEmptyClickListener);

        StatReporter.report(918, 3, 1);
      } else {
        this.emptyView.setLinkText(getString(2131428480), this.mEmptyClickListener);
      }
    }
  }

  @Override
  public void onBackPressed()
  {
    Log.w("ContactSelectListActivity", "onBackPressed mIsCancelEnable is ", Boolean.valueOf(this.mIsCancelEnable));
    // While cancel is disabled, back does nothing. During room creation it only shows a toast;
    // otherwise the pending or live group is closed first.
    if (this.mIsCancelEnable) {
      if (this.mIsCreatingRoom) {
        ToastUtil.showToast(2131429041, 0);
      } else {
        closeGroup();
        super.onBackPressed();
      }
    }
  }

  private void setBottomTabVisible(boolean visible)
  {
    if (this.mBottomSelectTabView != null)
      if (visible)
        this.mBottomSelectTabView.setVisibility(0);
      else
        this.mBottomSelectTabView.setVisibility(8);
  }

  /**
   * The second button's label gets the count; for example, 2 selected ids give "label(2)". Tab 1
   * is shown and tab 4 hidden, each enabled only when something is selected.
   */
  private void updateBottomTab()
  {
    if ((this.mBottomSelectTabView == null) || (this.mBottomSelectTabView.getVisibility() == 8)) {
      return;
    }
    boolean isHasAnySelected = true;
    boolean isClearHasAnySelected = true;

    if (this.mContactList != null) {
      List selectedArrayList = this.mContactList.getSelectedIdList();
      if ((selectedArrayList == null) || (selectedArrayList.size() == 0)) {
        isHasAnySelected = false;
      }

      int isSelected = 0;
      if (selectedArrayList != null) {
        isSelected = selectedArrayList.size();
      }

      String strSelected = getString(2131427494);
      if (isSelected > 0) {
        strSelected = String.format("%s(%d)", new Object[] { strSelected, Integer.valueOf(isSelected) });
      }

      this.mBottomSelectTabView.setSecondButtonText(strSelected);
      isClearHasAnySelected = isHasAnySelected;
    } else {
      isHasAnySelected = false;
      isClearHasAnySelected = false;
    }
    this.mBottomSelectTabView.setVisible(true, 1);
    this.mBottomSelectTabView.setVisible(false, 4);
    this.mBottomSelectTabView.setEnable(isHasAnySelected, 4);
    this.mBottomSelectTabView.setEnable(isClearHasAnySelected, 1);
  }

  /**
   * Both branches update the top label and bottom tab and give the list back to the adapter;
   * deselecting also clears mSelectedAddresses.
   */
  private void selectAllContacts(boolean isSelectedAll)
  {
    if (this.mContactList == null) {
      return;
    }if (isSelectedAll) {
      this.mTopBarView.setRightText(getString(2131428417));
      this.mContactList.selectAll();

      if (this.mSelectedAddresses != null) {
        this.mSelectedAddresses.clear();

        // The address set is rebuilt by selecting indices 0 to getFooterCount()-1 one by one.
        for (int i = 0; i < this.mContactList.getFooterCount(); i++) {
          ContactAbstract selectedContact = this.mContactList.getContact(i);
          onContactSelected(selectedContact, i, true);
        }
      }
    } else {
      this.mTopBarView.setRightText(getString(2131428416));
      this.mContactList.clearSelection();
      if (this.mSelectedAddresses != null) {
        this.mSelectedAddresses.clear();
      }
    }
    updateBottomTab();
    this.contactAdapter.setDataModel(this.mContactList);
  }

  /**
   * Numbers whose uuid is positive are matched and get the mobile-change notice; the rest are kept
   * for SMS. Both lists are reused and cleared before each pass.
   */
  public void splitSelectedNumbers(ArrayList<String> selectedNumbers)
  {
    if (selectedNumbers == null) {
      return;
    }
    if (this.unmatchedNumbers == null)
      this.unmatchedNumbers = new ArrayList();
    else {
      this.unmatchedNumbers.clear();
    }
    if (this.matchedContactIds == null)
      this.matchedContactIds = new ArrayList();
    else {
      this.matchedContactIds.clear();
    }

    for (String num : selectedNumbers) {
      int uuid = ContactEngine2.getInstance().getUuidByAddress(num);
      if (uuid > 0)
        this.matchedContactIds.add(Integer.valueOf(uuid));
      else {
        this.unmatchedNumbers.add(num);
      }
    }

    int wecallSize = 0;
    if ((this.matchedContactIds != null) && (this.matchedContactIds.size() > 0)) {
      wecallSize = this.matchedContactIds.size();

      reportSelectedContacts();
    }
    sendSelectedResult(wecallSize);
  }

  /**
   * Nothing happens without a profile. Only unmatched numbers send the invite SMS; any matched
   * number opens the result screen with the unmatched ones.
   */
  public void sendSelectedResult(int wecallSize)
  {
    String inviteWord = "";

    int unwecallSize = 0;
    if ((this.unmatchedNumbers != null) && (this.unmatchedNumbers.size() > 0)) {
      unwecallSize = this.unmatchedNumbers.size();
    }
    WxProfileInfo accountInfo = ContactEngine2.getInstance().getWxProfileInfo();
    if (accountInfo != null) {
      String nickName = "";

      if ((accountInfo.nickName != null) && (accountInfo.nickName.length() > 0))
        nickName = accountInfo.nickName;
      inviteWord = getString(2131427425, new Object[] { nickName, WxAccountManager.getBindMobile() });

      if ((wecallSize == 0) && (unwecallSize > 0))
        sendToUnmatched(inviteWord, -1, true);
      else
        openNotifyResult(wecallSize);
    }
  }

  private void sendToUnmatched(final String inviteWord, int id, final boolean isSlient)
  {
    if ((this.unmatchedNumbers != null) && (this.unmatchedNumbers.size() > 0))
    {
      sendInviteSms(inviteWord, id);
    } else
      if (!isSlient)
        ToastUtil.showToast(2131427563, 0);
  }

  private void sendInviteSms(String inviteWord, int id)
  {
    if ((this.unmatchedNumbers != null) && (this.unmatchedNumbers.size() > 0))
      ConversationMsgEngine.getInstance().sendSmsToNumbers(this, this.unmatchedNumbers, inviteWord, true, true, this.mNeedPhoneNumberInList ? 32767 : 65535);
  }

  private void openNotifyResult(int wecallSize)
  {
    // The result screen receives the matched count and the unmatched numbers, and this picker
    // finishes.
    Intent sendFinish = new Intent(this, ChangeMobileNotifyResultActivity.class);
    sendFinish.putExtra("contact_xmobile_wecall_size_notify", wecallSize);
    sendFinish.putExtra("contact_select_number", this.unmatchedNumbers);
    sendFinish.putExtra("contact_xmobile_need_show_phone_number", this.mNeedPhoneNumberInList);

    startActivity(sendFinish);
    finish();
  }

  /**
   * Sends the current and old country code and number, uuid and nickname to each matched uuid, one
   * message each; a missing or blank nickname is sent as "".
   */
  private void reportSelectedContacts()
  {
    WxProfileInfo accountInfo = ContactEngine2.getInstance().getWxProfileInfo();
    MobileChangeInfo info = new MobileChangeInfo();
    info.countryCode = WxAccountManager.getCountryCode();

    info.phone = WxAccountManager.getBindMobile();
    info.oldCountryCode = WxAccountManager.getOldCountryCode();
    info.oldPhone = WxAccountManager.getOldMobile();

    info.userId = WxAccountManager.getUuid();

    info.nickName = ((accountInfo == null) || StringUtils.isWhitespaceOnly(accountInfo.nickName) ? "" : accountInfo.nickName);

    if ((this.matchedContactIds != null) && (this.matchedContactIds.size() > 0))
      for (Iterator<Integer> iterator = this.matchedContactIds.iterator(); iterator.hasNext(); ) { int receiver = iterator.next().intValue();
        QcMsgEngine.getInstance().sendMobileChangeMsg(receiver, info);
      }
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {

      // Sends the selection to splitSelectedNumbers only in XMobile mode; otherwise the click does
      // nothing.
      case 2131624050: {
        ArrayList selected = new ArrayList(this.mSelectedAddresses);
        if (this.mIsXMobileType) {
          splitSelectedNumbers(selected);
        }
        break;
      }
      case 2131624293:
      // Scrolls the list back to its first row.
      case 2131624298:
        if (this.listView != null) {
          this.listView.setSelection(0);
        }
        break;

      case 2131624295:
      case 2131624296:
        // Cancel is refused while a room is being created. XMobile pickers not started from source
        // 1 open account info; all others close any group and return RESULT_CANCELED.
        if (this.mIsCreatingRoom) {
          ToastUtil.showToast(2131429041, 0);
          break;
        }

        if ((this.mIsXMobileType) && (this.mSrcType != 1)) {
          openAccountInfo();
        } else {
          closeGroup();

          setResult(0, new Intent());
          finish();
        }

        break;
      case 2131624302:
      case R.id.right_text: {
        // In XMobile mode this toggles select-all instead of returning. The other branches follow
        // selectType, and type 2 asks for confirmation above 100 numbers.
        ArrayList map = new ArrayList(this.mSelectedAddresses);
        if (this.mIsXMobileType) {
          if (this.mContactList != null) {
            selectAllContacts(!this.mContactList.isAllSelected());
          }
        }
        else if (this.selectType == 2) {
          returnNumbers(map, false);
        } else if (this.selectType == 3) {
          returnContactDetail();
        } else if (this.selectType == 4) {
          returnContactIds();
        } else if (isVoipMode()) {
          finishWithSelection(map);
        } else {
          returnNumbers(map, true);
        }
        break;
      }
      default:
        break;
    }
  }

  private void returnContactIds()
  {
    // Returns the list's selected contact ids rather than numbers.
    ArrayList<Integer> contactIds = this.mContactList.getSelectedIdList();
    Intent intent = new Intent();
    intent.putIntegerArrayListExtra("contact_select_contact", contactIds);

    setResult(-1, intent);
    finish();
  }

  /**
   * Converts addresses to uuids, dropping members already in the call and repeated uuids; for
   * example, two numbers of one contact with uuid 5 give [5].
   */
  private void finishWithSelection(ArrayList<String> numbers)
  {
    if (numbers == null) {
      return;
    }
    Intent data = new Intent();
    ArrayList<Integer> numList = new ArrayList<>();

    for (String address : numbers) {
      int uuid = ContactEngine2.getInstance().getUuidByAddress(address);

      if ((!this.mVoipMembers.contains(uuid)) && (!numList.contains(Integer.valueOf(uuid)))) {
        numList.add(Integer.valueOf(uuid));
      }
    }
    data.putIntegerArrayListExtra("contact_select_number", numList);
    if (this.playId > 0) {
      ToastHelper.showPrompt(617, this.playId);
    }
    if (this.mSingleToMultiVoiceType > 0) {
      if (this.mSingleToMultiVoiceType == 1) {
        StatReporter.report(667, 3, 1);
      }
      else if (this.mSingleToMultiVoiceType == 2)
        StatReporter.report(655, 3, 1);
    }
    if ((numList != null) && (numList.size() > 0) && (this.mSubGrpSelectType == 1)) {
      StatReporter.report(919, 3, 1);
    }
    // A set mType means a room action. Otherwise the uuids are only returned to the caller, except
    // for the type-7 TV cases.
    if (this.mType != -1) {
      if ((this.mIsConfirmButtonEnable) && (this.selectType == 6)) {
        // After a successful share enabled the confirm button, the special member 90100 goes into
        // the result with the real picks, 
        numList.add(Integer.valueOf(90100));
      }

      // With a live room, an empty pick just opens it. Otherwise members are added first, and a
      // failed add shows a toast and keeps the picker open.
      if (!StringUtils.isNullOrZeroLength(this.mLiveGrpId)) {
        if ((numList == null) || (numList.size() == 0)) {
          VoipEngineHolder.getAudioManager().openTalkRoom(this, this.mLiveGrpId, false);

          setResult(-1, data);
          finish();
        }
        else if (addSelectedToRoom(CollectionUtil.toIntArray(numList))) {
          VoipEngineHolder.getAudioManager().openTalkRoom(this, this.mLiveGrpId, false);

          setResult(-1, data);
          finish();
        } else {
          Toast.makeText(this, getString(2131429043), 0).show();
        }
      }
      else {
        if (this.mType == 2) {
          StatReporter.report(634, 3, 1);
        }
        if ((this.mType == 0) && (numList.size() > 1)) {
          StatReporter.report(593, 3, 1);
        }
        // A type-0 pick of exactly one person is dialled directly using the first address; the
        // picker closes early only when the line is busy.
        if ((this.mType == 0) && (numList.size() == 1))
        {
          boolean result = startCallWith(numbers.get(0));
          if (!result)
          finish();
        }
        else {
          createVoipRoom(this.playId, CollectionUtil.toIntArray(numList), this.mType, false); }
      }
	} else {
      if ((this.selectType == 6) && (this.mTalkingVoiceType >= 0)) {
        StatReporter.reportValue(595, 3, "" + this.mTalkingVoiceType);
      }

      if (this.selectType == 7) {
        int tvType = TvGroupEngine.parseHighInt(this.mShareTitle);

        int weieId = TvGroupEngine.parseLowInt(this.mShareTitle);

        // Type-7 custom channels create a group when none exists and wait for
        // TvGroupCreateListener; an existing group gets the members and opens its detail page.
        if ((weieId >= 0) && (tvType == 3)) {
        	if (this.mTvGrpId < 0L) {
            StatReporter.report(638, 3, 1);
            if (TvGroupEngine.getInstance().createGroupOrAddMember(this.mTvGrpId, tvType, weieId, numList))
            {
              DialogUtil.showProgressDialog(this, getResources().getString(2131427404), getString(2131428650), null, null, null, null, null, 0);

              TvGroupEngine.ReloadListener[] listeners = new TvGroupEngine.ReloadListener[1];
              listeners[0] = new TvGroupCreateListener(this, listeners);
              TvGroupEngine.getInstance().addReloadListener(listeners[0]);
            }
            return;
          }
        	TvGroupEngine.getInstance().createGroupOrAddMember(this.mTvGrpId, tvType, weieId, numList);

            CallRecordItem item = TvGroupEngine.getInstance().getGroupById(this.mTvGrpId, false);

            ToastUtil.showToast(2131428655, 3000);
            startActivity(MultiTvDetailActivity.createIntent(item));

            ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("topic_finish_create", 0, 0, 0, null);

            finish();
            StatReporter.report(652, 3, 1);
            return;
          }
      }
      else if ((this.mIsConfirmButtonEnable) && (this.selectType == 6)) {
        numList.add(Integer.valueOf(90100));
      }
      // When the call had exactly one other member, that member's uuid is returned alongside the
      // selection.
      Bundle args = getIntent().getExtras();
      int[] members = args.getIntArray("extra_voip_members");

      if ((members != null) && (members.length == 1)) {
        data.putExtra("contact_select_number_single_peer_uuid", members[0]);
      }
      setResult(-1, data);
      finish();
    }
  }

  @Override
  public void onTPFEvent(String tpf, int code1, int code2, int code3, Object obj)
  {
    // The superclass sees every event first; "topic_talk_room" code 3 finishes the picker.
    super.onTPFEvent(tpf, code1, code2, code3, obj);

    if ("topic_talk_room".equals(tpf))
      switch (code1) {
      case 3:
        finish();
        break;
      default:
        break;
      }
    else if (StringUtils.equals(tpf, "TOPIC_ASYNC_CREATE_ROOM_DONE"))
    {
      Map data = (Map)obj;
      Log.d("ContactSelectListActivity", "ingame", "create done map: ", data);

      String tempGroupId = (String)data.get("tempGroupId");
      // Events for another temp id are only logged, so an earlier attempt cannot update this
      // picker.
      if (!StringUtils.equals(tempGroupId, this.mTempGroupId)) {
        Log.w("ContactSelectListActivity", "ingame", "create done tempGroupId is not same tempGroupId: ", tempGroupId, " clientTempGroupId: ", this.mTempGroupId);
      }
      else
      {
        // Success needs the exact string "true". On success, the share URL and live group id are
        // read and the link is shared.
        if (!"true".equals(data.get("result")))
        {
          onRoomCreated(false, null, null);
        } else {
          String shareUrl = ((String)data.get("shareUrl")).toString();
          String smsShortUrl = ((String)data.get("smsShortUrl")).toString();

          this.mLiveGrpId = ((String)data.get("groupId")).toString();
          onRoomCreated(true, shareUrl, smsShortUrl);
        }
      }
    } else if (WXTokenEngine.TOPIC_VOIP_GROUP_SHARE_RET.equals(tpf)) {
      Log.w("ContactSelectListActivity", "TOPIC_VOIP_GROUP_SHARE_RET createdGameOrLiveGroupId: ", this.mLiveGrpId, " msgCode: ", Integer.valueOf(code1));
      try {
        // A successful share adds 90100 to the live room and opens it. With no room, 90100 is the
        // only result.
        if (code1 == 0) {
          if (!StringUtils.isNullOrZeroLength(this.mLiveGrpId)) {
            addSelectedToRoom(new int[] { 90100 });
            VoipEngineHolder.getAudioManager().openTalkRoom(this, this.mLiveGrpId, false);
          } else {
            Intent data = new Intent();
            ArrayList<Integer> contactIds = new ArrayList<>();
            contactIds.add(Integer.valueOf(90100));
            data.putIntegerArrayListExtra("contact_select_number", contactIds);
            setResult(-1, data);
          }
        }
        else {
          handleShareError();
        }
      }
      catch (Exception e) {
        Log.w("ContactSelectListActivity", "TOPIC_VOIP_GROUP_SHARE_SUCC ", e);
      }
      finally {
        // Finishes on success even if the body threw; failures keep the picker open through
        // handleShareError.
        if (code1 == 0) {
          finish();
        }
      }
    } else if (WXTokenEngine.TOPIC_ORDER_TV_RET.equals(tpf)) {
      Log.w("ContactSelectListActivity", "TOPIC_ORDER_TV_RET mTvGrpId: ", Long.valueOf(this.mTvGrpId), " msgCode: ", Integer.valueOf(code1));
      // A successful TV share opens the detail page of a type-3 group and finishes on success; any
      // other code restores the buttons.
      if (code1 == 0) {
        if (this.mTvGrpId != -1L) {
          CallRecordItem item = TvGroupEngine.getInstance().getGroupById(this.mTvGrpId, false);

          if ((item != null) && (item.getType() == 3)) {
            Log.d("ContactSelectListActivity", "TOPIC_ORDER_TV_RET item.getType() == ProtocolContacts.EM_PLAT_CUSTOM_TYPE");
            startActivity(MultiTvDetailActivity.createIntent(item));
            ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("topic_finish_create", 0, 0, 0, null);
          }
        }

        ToastUtil.showToast(2131428655, 3000);
        finish();
      } else {
        handleShareError();
      }
    } else if (tpf.equals("topic_xmobile_show_sms_result")) {
      finish();
    } else if ((this.mSingleToMultiVoiceType > 0) && (StringUtils.equals(tpf, "EVENT_VOIP_UI_LIFECYCLE")) && (1029 == code1))
    {
      finish();
    }
  }

  /**
   * Returns false only when the line is busy. Offline with a bound account shows a dialog; a
   * failed dial shows a toast; both keep true. The argument is used both as the number and to look
   * up the uuid.
   */
  public boolean startCallWith(String uuid)
  {
    boolean ret = true;
    if (!StringUtils.isNullOrZeroLength(uuid)) {
      if ((!NetworkUtil.isNetworkConnected()) && (WxAccountManager.isLoggedIn()) && (WxAccountManager.isBindMobile()))
      {
        DialogUtil.showCommonDialog(this, getString(2131427404), getString(2131427408), getString(2131427601), null, true, null);
      }
      else {
        if (VoipEngineHolder.getAudioManager().isBusy())
        {
          ToastUtil.showToast(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429206), 1);
          ret = false;
        } else if (!VoipEngineHolder.getVoipEngine().dial(this, "", uuid, ContactEngine2.getInstance().getUuidByAddress(uuid), null, null))
        {
          ToastUtil.showToast(2131428992, 0);
        }
        else
        {
          setResult(-1, new Intent());
          finish();
        }
      }
    } else ToastUtil.showToast(2131429042, 0);

    return ret;
  }

  /**
   * Restores the state from before the share: confirm off and cancel on. The confirm button is
   * disabled only when nothing is selected.
   */
  private void handleShareError()
  {
    this.mIsConfirmButtonEnable = false;
    this.mIsCancelEnable = true;
    this.mTopBarView.getLeftBtn().setEnabled(this.mIsCancelEnable);

    int selectNum = 0;
    ArrayList<Integer> arrayList = this.mContactList.getSelectedIdList();
    if (arrayList != null) {
      selectNum = arrayList.size();
    }
    Log.w("ContactSelectListActivity", "wxShareErrorHandle selectNum: ", Integer.valueOf(selectNum));

    if (selectNum <= 0)
      this.mTopBarView.setRightBtnEnable(this.mIsConfirmButtonEnable);
  }

  private boolean isTalkRoomBannerHidden()
  {
    // The "talk_room_banner_hiden" config flag, false by default, suppresses both list footers.
    return ConfigFactory.getInstance().getCommonConfig().getBoolean("talk_room_banner_hiden", false);
  }

  /**
   * Share URL from the intent. It is a web link for type 6, and for type 7 confirmSelection parses
   * it as a TV group id.
   */
  private String mShareUrl;
  private String mShareTitle;
  private String mShareDesc;
  private String mShareMsgContent;
  private ArrayList<String> selectedNumbers;
  private int mTalkingVoiceType = -1;
  private long mTvGrpId = -1L;
  /**
   * Set after a share is sent, so finishWithSelection adds 90100 to type-6 results.
   */
  private boolean mIsConfirmButtonEnable = false;
  /**
   * Gates back and cancel; enableConfirmButton clears it and handleShareError sets it again.
   */
  private boolean mIsCancelEnable = true;
  private ArrayList<Integer> matchedContactIds;
  private ArrayList<String> unmatchedNumbers;
  /**
   * From "extra_voip_single_to_multi". Values 1 and 2 pick a stat report, and any positive value
   * lets the VoIP lifecycle event finish the picker.
   */
  private int mSingleToMultiVoiceType = -1;
}
