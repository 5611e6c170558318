/*
 * Shows one contact's details, either for a stored contact chosen by a contacts URI or id extra,
 * or for the number of a call-log item passed as serialized bytes; a number that matches no stored
 * contact is shown as a stranger, using a ContactDetail filled in from the call log. onCreate
 * reads the intent in initIntentData, builds the header, list and footer views, registers for
 * event-center events and call-log changes, then reloadContactData resolves the contact and
 * updateView pushes contactDetail into the summary view, list adapter and footer. The many public
 * static helpers give the separate listener, runnable and callback classes access to private state
 * and methods. Edit, photo, crop and business-card flows return through onActivityResult by
 * request code. Favorite changes are written back only in onStop and onDestroy, and the note is
 * saved when its field loses focus.
 */
package com.tencent.pb.contact.controller;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.PbWebView;
import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.config.ContactDefine;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.ContactDetailListFooterView;
import com.tencent.pb.contact.view.ContactSummaryInfoView;
import com.tencent.pb.contact.view.PhotoImageView;
import com.tencent.pb.msg.controller.NewConversationActivity;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.wxapi.WXTokenEngine;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.CloudGroupManager;
import unnamed.ConfigKeys;
import unnamed.ImageCache;
import unnamed.PermActivityUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.ConfigFactory;
import unnamed.ContactUtil;
import unnamed.DialogUtil;
import unnamed.BitmapUtil;
import unnamed.InterceptChecker;
import unnamed.CallNumberHelper;
import unnamed.PopupMenuWindow;
import unnamed.SoundVibrator;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.TakePhotoUtil;
import unnamed.TelLocationFinder;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import android.support.v4.view.ViewCompat;
import unnamed.ContactDetailAdapter;
import unnamed.AvatarFaceGenRunnable;
import unnamed.NewContactDetailClickListener;
import unnamed.NewContactDetailDialogListener;
import unnamed.NewContactDetailActionListener;
import unnamed.NewContactDetailGroupItemListener;
import unnamed.NewContactDetailSheetListener;
import unnamed.NewContactDetailExitListener;
import unnamed.NewContactDetailPageListener;
import unnamed.NewContactDetailAnimationListener;
import unnamed.NewContactDetailNameListener;
import unnamed.NewContactDetailRefreshRunnable;
import unnamed.NewContactDetailRingtoneTask;
import unnamed.NewContactDetailPhotoSourceListener;
import unnamed.NewContactDetailResultRunnable;
import unnamed.NewContactDetailDelayRunnable;
import unnamed.NewContactDetailLayoutRunnable;
import unnamed.NewContactDetailLoadRunnable;
import unnamed.NewContactDetailKeyListener;
import unnamed.NewContactDetailShareCallback;
import unnamed.NewContactDetailSendCallback;
import unnamed.NewContactDetailHandlerCallback;
import unnamed.NewContactDetailUiRunnable;
import unnamed.NewContactDetailExtraInfoRunnable;
import unnamed.NewContactDetailBindRunnable;
import unnamed.NewContactDetailReloadRunnable;
import unnamed.NewContactDetailTopBarRunnable;
import unnamed.NewContactDetailTopBarListener;
import unnamed.NewContactDetailHeadRunnable;
import unnamed.NewContactDetailAvatarClickListener;
import unnamed.NewContactDetailRecentDialListener;
import unnamed.NewContactDetailListRunnable;
import unnamed.WxAccountManager;
import unnamed.ContactEngine2;
import unnamed.HeadImageLoader;
import unnamed.BlackListManager;
import unnamed.YellowPageEngine;
import unnamed.ShareAppEngine;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.SpecialVoipEngine;
import unnamed.RecentSelectedManager;
import unnamed.VoiceMsgEngine;
import unnamed.NoTraceContactManager;
import unnamed.ThemeManager;
import unnamed.CallLogAdapter;
import unnamed.CallLogItem;
import unnamed.CallLogEngine;
import unnamed.PhoneExtraInfoEngine;
import unnamed.ContactsCacheLoader;
import unnamed.CallNumberHelper;
import unnamed.ContactDialogs;

/*
 * 显示联系人详情的页面
 */
public class NewContactDetailActivity extends SuperActivity
        implements
        View.OnClickListener,
        View.OnFocusChangeListener,
        View.OnTouchListener,
        CallLogEngine.DataChangeListener {
    /**
     * Filled at the start of initIntentData and used afterwards for labels and menu strings, so
     * nothing may read it before that call.
     */
    private Resources resources = null;

    /**
     * The model every view renders. It is replaced by reloads, edit results and the call-log
     * lookup; for a stranger number it is a blank ContactDetail that resolveContactFromCallLog
     * fills in place.
     */
    private ContactDetail contactDetail = null;

    /**
     * Created as the last step of initIntentData with NewContactDetailHandlerCallback, which
     * handles the numeric message codes sent here. Any code that posts to it must run after
     * initIntentData has returned true.
     */
    private Handler mHandler = null;

    /**
     * Set up in initIntentData, with a 480 argument on platform versions that PhoneBookUtils
     * reports as newer than 4.0. It owns the temporary photo and crop files that the picker and
     * crop flows read and delete.
     */
    private TakePhotoUtil photoHelper;

    /**
     * Written from outside through setRingtoneItem and read back through getRingtoneItem.
     */
    private SingleSelectItem mRingtone = null;

    /**
     * Built once in initIntentData. updateView then feeds it new data and the number to highlight
     * on every refresh.
     */
    private ContactDetailAdapter contactAdapter = null;

    /**
     * Non-null means the page was opened from a call-log entry. Most branches on titles, menus,
     * action buttons and recent calls test this field.
     */
    private CallLogItem callLogItem = null;

    /**
     * True when the call-log number matches no stored contact. Each change of this flag in
     * resolveContactFromCallLog also clears themeDataLoaded, so the theme rows are rebuilt for the
     * new state.
     */
    public boolean isStrangerCallLog = false;

    /**
     * Read from the intent extra. The adapter highlights it when there is no call-log item or the
     * contact has at most one phone, and updateView falls back to it when there is no call-log
     * item.
     */
    private String markedPhoneNumber = null;

    // 编辑联系人返回后，跳过一次按号码重新查找联系人
    private boolean skipContactLookup = false;

    /**
     * Only canShowReportOption reads this; while it is false the risk menu entry never appears.
     */
    private boolean fromInterceptorFolder = false;

    /**
     * Found in bindView. updateTopBar sets its buttons, title and listener again on every refresh.
     */
    private TopBarView topBar = null;

    /**
     * Looked up again in each updateTopBar call. It is hidden for strangers and SIM contacts, and
     * its image follows the favorite field.
     */
    private ImageView favoriteButton = null;

    /**
     * The list header view. It is built in setupListView and holds the avatar, name, company,
     * recent calls and caller-tag icon.
     */
    private ContactSummaryInfoView summaryInfoView = null;

    /**
     * Holds the note editor, the invite button and the theme rows. It is created even when
     * setupListView does not attach it to the list, so updateNotesAndThemes can always call it.
     */
    private ContactDetailListFooterView listFooterView = null;

    /**
     * The main list. It carries summaryInfoView as header, listFooterView as footer and
     * contactAdapter as adapter.
     */
    private SuperListView contactListView = null;

    /**
     * Rebuilt from scratch in showPopupMenuAt each time the menu is asked for. Listeners reach it
     * through getPopupMenu or getMenuDialog.
     */
    private PopupMenuWindow popupMenu = null;

    private RelativeLayout headerLayout = null;

    private LinearLayout themeLayout = null;

    /**
     * From the intent extra, defaulting to true. When false, updateTopBar passes -1 for the more
     * button and setupListView skips the button containers and the theme layout move.
     */
    private boolean showPopMenu = true;

    /**
     * From the intent extra, defaulting to -1. Any value above zero replaces the title that
     * updateTopBar computes; that method's local variable of the same name shadows this field
     * until the final override check.
     */
    private int middleTitleRes = -1;

    /**
     * The same array is passed to both register and unregister, and onTPFEvent has a branch for
     * each of these six names.
     */
    private static final String[] eventNames = {"contact_event", "self_extra_info_refresh",
            "topic_bind_mobile_change", "EVENT_VOIP_CHANGE_THEME",
            "SEND_CHANGE_THEME", "EVENT_NOTRACE_PROTECTED"};

    /**
     * Snapshot of the stored favorite state taken in initIntentData. saveFavoriteStatus writes
     * only when favorite differs from it, then updates it so a second save does nothing.
     */
    private boolean originalFavorite = false;

    /**
     * In-memory favorite state that toggleFavorite flips. It reaches storage only through
     * saveFavoriteStatus.
     */
    private boolean favorite = false;

    /**
     * Copied from contactDetail in initIntentData. It hides the favorite button and shows the SIM
     * icon in the summary view.
     */
    private boolean contactFromSim = false;

    /**
     * From the intent extra. It makes updateView read recent calls from NoTraceContactManager, and
     * makes onPause arm returnFromProtected.
     */
    private boolean noTraceMode = false;

    /**
     * Set in onPause while noTraceMode is on. onResume then opens the no-trace setting page and
     * finishes, unless onActivityResult or an EVENT_NOTRACE_PROTECTED event has cleared the flag
     * first, which keeps the page open after a child activity returns.
     */
    private boolean returnFromProtected = false;

    /**
     * The static helpers from here down give the separate listener, runnable and callback classes
     * access to this activity's private fields and methods. Each one only reads a field, writes a
     * field and returns the written value, or forwards to the private method of the same purpose.
     */
    public static String getMarkedPhoneNumber(NewContactDetailActivity act) {
        return act.markedPhoneNumber;
    }

    public static void invokeUpdateInviteButton(NewContactDetailActivity act) {
        act.updateInviteRegisterButton();
    }

    public static SingleSelectItem setRingtoneItem(NewContactDetailActivity act, SingleSelectItem item) {
        act.mRingtone = item;
        return item;
    }

    public static String invokeSavePhotoToCache(NewContactDetailActivity act, String fileName,
            ContactDetail contactDetail) {
        return act.savePhotoToCache(fileName, contactDetail);
    }

    public static CallLogItem setCallLogItem(NewContactDetailActivity act, CallLogItem item) {
        act.callLogItem = item;
        return item;
    }

    public static void resolveCallLogContact(NewContactDetailActivity act) {
        act.resolveContactFromCallLog();
    }

    public static void invokeMenuAction(NewContactDetailActivity act, int group, int id) {
        act.handleMenuAction(group, id);
    }

    public static void invokeShowPopupMenu(NewContactDetailActivity act, View view) {
        act.showPopupMenuAt(view);
    }

    public static void invokeToggleBlock(NewContactDetailActivity act, String phone) {
        act.toggleBlockState(phone);
    }

    public static void invokeAddPhoneContact(NewContactDetailActivity act, String number, boolean newContact) {
        act.addPhoneContact(number, newContact);
    }

    public static void invokeNoteFocusChanged(NewContactDetailActivity act, boolean hasFocus) {
        act.onNoteFocusChanged(hasFocus);
    }

    public static void invokeLoadRingtone(NewContactDetailActivity act) {
        act.loadRingtone();
    }

    public static void invokeReportPhone(NewContactDetailActivity act, String phone) {
        act.reportPhoneNumber(phone);
    }

    public static void invokeReloadAndRefresh(NewContactDetailActivity act, boolean cache) {
        act.reloadAndRefresh(cache);
    }

    public static void invokeUpdateView(NewContactDetailActivity act) {
        act.updateView();
    }

    public static void invokeCorrectPhone(NewContactDetailActivity act, String phone) {
        act.correctPhoneNumber(phone);
    }

    public static void invokeReloadContact(NewContactDetailActivity act, boolean hasFocus) {
        act.reloadContactData(hasFocus);
    }

    /**
     * mCreateTime is not declared in this class, so this reads the field inherited from
     * SuperActivity.
     */
    public static long getCreateTime(NewContactDetailActivity act) {
        return act.mCreateTime;
    }

    public static void invokeMarkSpam(NewContactDetailActivity act, String phone) {
        act.markPhoneAsSpam(phone);
    }

    /**
     * Lets the spam-mark callback record the new state. createActionItems reads it to choose
     * between the mark and unmark label.
     */
    public static boolean setSpamFlag(NewContactDetailActivity act, boolean spam) {
        act.isSpamMarked = spam;
        return spam;
    }

    public static void invokeToggleFavorite(NewContactDetailActivity act) {
        act.toggleFavorite();
    }

    public static void invokeOpenCorrectionPage(NewContactDetailActivity act, String phone) {
        act.openCorrectionWebPage(phone);
    }

    /**
     * Lets the animation listener change the flag that reportPhoneNumber checks to ignore taps
     * while an animation runs.
     */
    public static boolean setAnimatingFlag(NewContactDetailActivity act, boolean flag) {
        act.isAnimating = flag;
        return flag;
    }

    public static void invokeSendText(NewContactDetailActivity act, String phone) {
        act.sendTextMessage(phone);
    }

    public static boolean isSearchYellowPage(NewContactDetailActivity act) {
        return act.searchYellowPage;
    }

    public static void invokeLoadHeadPhoto(NewContactDetailActivity act) {
        act.loadHeadPhoto();
    }

    public static ContactDetail getContactDetail(NewContactDetailActivity act) {
        return act.contactDetail;
    }

    public static void invokeUpdateTopBar(NewContactDetailActivity act) {
        act.updateTopBar();
    }

    public static ContactSummaryInfoView getSummaryInfoView(NewContactDetailActivity act) {
        return act.summaryInfoView;
    }

    public static CallLogItem getCallLogItem(NewContactDetailActivity act) {
        return act.callLogItem;
    }

    public static boolean isFromSim(NewContactDetailActivity act) {
        return act.contactFromSim;
    }

    public static TakePhotoUtil getPhotoHelper(NewContactDetailActivity act) {
        return act.photoHelper;
    }

    public static boolean isNoTraceProtected(NewContactDetailActivity act) {
        return act.noTraceMode;
    }

    public static PopupMenuWindow getPopupMenu(NewContactDetailActivity act) {
        return act.popupMenu;
    }

    public static void invokeStartContactEdit(NewContactDetailActivity act) {
        act.openEditContact();
    }

    public static void invokeShowNameConfirmDialog(NewContactDetailActivity act) {
        act.showNameConfirmDialog();
    }

    public static void invokePhotoSourceDialog(NewContactDetailActivity act) {
        act.showPhotoSourceDialog();
    }

    public static boolean invokeCanShowReport(NewContactDetailActivity act) {
        return act.canShowReportOption();
    }

    public static SingleSelectItem getRingtoneItem(NewContactDetailActivity act) {
        return act.mRingtone;
    }

    public static void invokeShareBusinessCard(NewContactDetailActivity act) {
        act.shareBusinessCard();
    }

    public static void invokeShareToWeChat(NewContactDetailActivity act) {
        act.shareToWeChat();
    }

    public static void invokePickPhoto(NewContactDetailActivity act) {
        act.pickPhotoFromGallery();
    }

    public static void invokeOpenPhotoPreview(NewContactDetailActivity act) {
        act.openPhotoPreview();
    }

    public static void invokeRefreshAsync(NewContactDetailActivity act) {
        act.refreshAsync();
    }

    // The names the menu and button listeners use for the members above.

    public static CallLogItem getContact(NewContactDetailActivity act) {
        // Despite its name, this returns the call-log item and not contactDetail.
        return act.callLogItem;
    }

    public static PopupMenuWindow getMenuDialog(NewContactDetailActivity act) {
        return act.popupMenu;
    }

    /**
     * Reads the cached flag that updateBlockAndSpamState and toggleBlockState keep. It does not
     * query the blacklist itself.
     */
    public static boolean isBlocked(NewContactDetailActivity act) {
        return act.isBlocked;
    }

    /**
     * Forwards to the private handleMenuAction with both arguments unchanged.
     */
    public static void handleMenuAction(NewContactDetailActivity act, int actionMode, int id) {
        act.handleMenuAction(actionMode, id);
    }

    /**
     * The entry that no other action claims: the number of the call log goes into a new contact.
     */
    public static void handleDefaultAction(NewContactDetailActivity act) {
        // With no call-log item there is no number to add, so this does nothing.
        if (act.callLogItem != null) {
            act.addPhoneContact(act.callLogItem.getPhone(), true);
        }
    }

    /**
     * Both this and unblockPhone forward to toggleBlockState, which picks the direction from
     * current blacklist membership, not from which helper was called.
     */
    public static void blockPhone(NewContactDetailActivity act, String phone) {
        act.toggleBlockState(phone);
    }

    public static void unblockPhone(NewContactDetailActivity act, String phone) {
        act.toggleBlockState(phone);
    }

    /**
     * The verify flag is passed to CallNumberHelper.dial as its second argument; dialPhone always
     * passes false.
     */
    public static void callPhone(NewContactDetailActivity act, String phone, boolean verify) {
        CallNumberHelper.dial(act, verify, phone);
    }

    public static void dialPhone(NewContactDetailActivity act, String phone) {
        CallNumberHelper.dial(act, false, phone);
    }

    /**
     * Forwards the phone as the argument of sendTextMessage, which uses it as the message body.
     */
    public static void sendSms(NewContactDetailActivity act, String phone) {
        act.sendTextMessage(phone);
    }

    public static void copyPhone(NewContactDetailActivity act, String phone) {
        StringUtils.copyToClipboard(phone);
    }

    public static void editContact(NewContactDetailActivity act) {
        act.openEditContact();
    }

    /**
     * Goes through invokeShareBusinessCard, so it ends in the card-revise activity with request
     * code 5.
     */
    public static void shareContact(NewContactDetailActivity act) {
        invokeShareBusinessCard(act);
    }

    public static ContactDetailAdapter getContactAdapter(NewContactDetailActivity act) {
        return act.contactAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The speedtest logs only print when WxAccountManager reports timing as enabled.
        if (WxAccountManager.isTimingEnabled()) {
            Log.d("speedtest", "NewContactDetailActivity onCreate() start=", System.currentTimeMillis());
        }
        // initIntentData returns false when the extras cannot be read or no contact was found. No
        // layout is set in either case, and both cases have already called finish.
        if (!initIntentData()) {
            return;
        }
        // Runs only after initIntentData succeeded, because the layout needs contactDetail and the
        // adapter that it builds.
        setContentView(R.layout.activity_contactdetail_new);

        // bindView must run first, because initView and everything after it use topBar,
        // contactListView and headerLayout.
        bindView();
        initView();
        registerEvents();
        // Makes onDataChanged fire on call-log changes. onDestroy removes the listener again.
        CallLogEngine.getInstance().addListener(this, false);
        // Passing false resolves through the call log only, without fetching the contact again by
        // id, since initIntentData has just loaded it.
        reloadContactData(false);
        if (WxAccountManager.isTimingEnabled()) {
            Log.d("speedtest", "NewContactDetailActivity onCreate() end=", System.currentTimeMillis());
        }
        scheduleDelayedLoad();
    }

    /**
     * Posts AvatarFaceGenRunnable about 100 ms later, so it runs after onCreate has finished. It
     * needs the mHandler built in initIntentData.
     */
    private void scheduleDelayedLoad() {
        mHandler.postDelayed(new AvatarFaceGenRunnable(this), 100);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Favorite is saved on each stop as well as in onDestroy. The second save only writes if
        // the state changed again in between.
        saveFavoriteStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the tone and any playing voice message when the page leaves the foreground, and
        // drops reads the recent-call adapter still has pending.
        SoundVibrator.getInstance().releaseTone();
        VoiceMsgEngine.getInstance().stopPlayVoice(false);
        if (recentCallLogAdapter != null) {
            recentCallLogAdapter.clearPendingReads();
        }
        // Arming the flag here lets onResume tell a plain return to this page apart from a child
        // activity that reports a result.
        if (noTraceMode) {
            returnFromProtected = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (WxAccountManager.isTimingEnabled()) {
            Log.d("speedtest", "NewContactDetailActivity onStart() start=:", System.currentTimeMillis());
        }
        // The adapter exists only for call-log launches outside yellow-page search.
        if (recentCallLogAdapter != null) {
            recentCallLogAdapter.resetSection();
        }
        if (WxAccountManager.isTimingEnabled()) {
            Log.d("speedtest", "NewContactDetailActivity onStart() end=", System.currentTimeMillis());
        }
    }

    /**
     * With hasFocus true and a loaded contact, the contact is fetched again by id; a null lookup
     * keeps the old detail. resolveContactFromCallLog may then replace it again, the ringtone
     * loads in the background, and updateView redraws.
     */
    private void reloadContactData(boolean hasFocus) {
        if (contactDetail != null && hasFocus) {
            ContactDetail detailIns = ContactEngine2.getInstance().getContactDetailById(contactDetail.getId());
            if (detailIns != null) {
                contactDetail = detailIns;
            }
        }
        resolveContactFromCallLog();
        loadRingtone();
        updateView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removing the pending message before resending means several resumes within 300 ms leave
        // only one message 345681 for the handler callback.
        mHandler.removeMessages(345681);
        mHandler.sendEmptyMessageDelayed(345681, 300);
        // 刷新便签和主题
        themeDataLoaded = false;
        // Clearing the flag forces updateNotesAndThemes to rebuild the theme rows, so changes made
        // on other pages show up.
        updateNotesAndThemes();
        // Set only when the page was paused in no-trace mode and nothing cleared it since. The
        // page then sends the user to the no-trace setting page and closes itself.
        if (returnFromProtected) {
            NoTraceContactManager.launchSettingActivity(this);
            finish();
        }
    }

    private void refreshAsync() {
        // Runs the refresh later on the handler's looper instead of inside the current call.
        mHandler.post(new NewContactDetailRefreshRunnable(this));
    }

    // 联系人的详细电话是否跟从通话记录获取的一致
    private boolean hasMatchingPhone(ContactDetail detail) {
        // Returns true when any phone of the given detail has the same normalized form as the
        // call-log number. A null detail, a missing call-log item or a null normalized number all
        // give false.
        if (detail == null) {
            return false;
        }

        if (this.callLogItem == null) {
            return false;
        }

        String sourceNumber = CallNumberHelper.keepDialChars(this.callLogItem.getPhone());
        sourceNumber = CallNumberHelper.getNormalizedNumber(this.callLogItem.getPhone());
        if (sourceNumber == null) {
            return false;
        }

        // Assumes getPhones never returns null for a non-null detail.
        List<ContactValueItem> phoneList = detail.getPhones();
        for (ContactValueItem cviTmp : phoneList) {
            String checkNumber = CallNumberHelper
                    .keepDialChars(cviTmp.mValue);
            checkNumber = CallNumberHelper.getNormalizedNumber(cviTmp.mValue);
            // Comparing the normalized forms lets numbers that differ only in formatting match.
            if (sourceNumber.equals(checkNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves who the call-log number belongs to and updates contactDetail to match. Without a
     * call-log item it only clears skipContactLookup.
     */
    private void resolveContactFromCallLog() {
        if (this.callLogItem != null) {
            // 从通话记录加载联系人
            List<ContactAbstract> list = ContactEngine2.getInstance().getContactsByPhone(this.callLogItem.getPhone());
            // If the number as stored matches nothing, the lookup is retried with the country code
            // stripped. initIntentData uses the same two-step lookup.
            if (list == null || list.size() <= 0) {
                list = ContactEngine2.getInstance()
                        .getContactsByPhone(CallNumberHelper.stripCountryCode(this.callLogItem.getPhone()));
            }
            // Stranger branch: the current contactDetail is rewritten in place as a pseudo-contact
            // built from the call log.
            if (list == null || list.size() < 1) {
                // 陌生号码
                if (!isStrangerCallLog) {
                    themeDataLoaded = false;
                }
                isStrangerCallLog = true;

                StringBuffer tag = new StringBuffer();
                // A result other than -1 means the tag buffer was filled, and its text becomes the
                // head URL. The special-VoIP check below runs afterwards, so for a special number
                // its head URL wins.
                int resId = InterceptChecker.queryInterceptInfo(callLogItem.getPhone(), tag);
                if (resId != -1) {
                    contactDetail.mHeadUrl = tag.toString();
                }
                if (SpecialVoipEngine.isSpecialPhone(callLogItem.getPhone())) {
                    contactDetail.mHeadUrl = SpecialVoipEngine.getHeadUrl(callLogItem.getPhone(), false);
                }
                ContactValueItem valueItem = new ContactValueItem();
                // For an active talk room, the email/VoIP list is cleared and receives one type-14
                // item holding the formatted phone and the room id. Otherwise the phone list is
                // cleared and receives one type-1 item. Clearing first keeps repeated reloads from
                // piling up copies.
                if (callLogItem.isTalkRoomActive()) {
                    contactDetail.mEmailVoipList.clear();
                    valueItem.mItemType = 14;
                    valueItem.setValue(callLogItem.getFormattedPhone());
                    valueItem.setValue2(callLogItem.getTalkRoomId());
                    contactDetail.addEmailVoip(valueItem);
                } else {
                    contactDetail.mPhones.clear();
                    valueItem.mItemType = 1;
                    valueItem.mLabelId = 0;
                    // valueItem was just created, so this always fills the label with the first
                    // entry of the phone label array.
                    if (StringUtils.isEmpty(valueItem.mLabelValue)) {
                        valueItem.mLabelValue = resources
                                .getStringArray(R.array.contact_value_item_phone_label)[0];
                    }
                    valueItem.setValue(callLogItem.getFormattedPhone());
                    // Special numbers get "sv:" as value2.
                    if (callLogItem.isSpecialNumber()) {
                        valueItem.setValue2("sv:");
                    }
                    contactDetail.addPhones(valueItem);

                    // A non-special number also gets one org row holding the cached display name,
                    // or the number's full location when that name is blank. updateView shows the
                    // first org row as the company line.
                    if (!callLogItem.isSpecialNumber()) {
                        // 但是如果是特殊通道，则无需添加ORG
                        String address = callLogItem.getDisplayName();
                        if (StringUtils.isTrimmedEmpty(address)) {
                            // 如果没有缓存的姓名，使用归属地作为姓名
                            address = TelLocationFinder.getInstance().getFullLocation(callLogItem.getPhone());
                        }
                        contactDetail.mOrgs.clear();
                        valueItem = new ContactValueItem();
                        valueItem.mItemType = 4;
                        valueItem.setValue(address);
                        contactDetail.mOrgs.add(valueItem);
                    }
                }
                // The call-log title becomes the displayed name of the pseudo-contact.
                String title = callLogItem.getTitle();
                contactDetail.mName.mValue = title;
            } else {
                // Leaving the stranger state also forces the theme rows to be rebuilt.
                if (isStrangerCallLog) {
                    themeDataLoaded = false;
                }

                isStrangerCallLog = false;
                // Only the first match is used. An id of zero or below leaves contactDetail as it
                // is.
                int id = list.get(0).getContactId();
                if (id > 0) {
                    // skipContactLookup is set after an edit returns a detail that still contains
                    // the call-log number. Skipping keeps that returned detail instead of fetching
                    // an older copy.
                    if (!skipContactLookup) {
                        // A pending detail from ContactEngine2 is used when its id matches;
                        // otherwise the contact is fetched by id.
                        ContactDetail detail = ContactEngine2.getInstance().takePendingDetail();
                        if (detail == null || id != detail.mContactId) {
                            detail = ContactEngine2.getInstance().getContactDetailById(id);
                        }
                        if (detail != null && detail.getId() > 0) {
                            contactDetail = detail;
                            // A stored contact without a head URL borrows the one from the contact
                            // abstract found for the call-log number, when that abstract has a
                            // non-empty URL.
                            if (contactDetail.getId() > 0
                                    && StringUtils.isTrimmedEmpty(contactDetail.mHeadUrl)) {
                                ContactAbstract ca = ContactEngine2.getInstance()
                                        .getOrCreateContactByPhone("", callLogItem.getPhone());
                                if (ca != null) {
                                    if (ca.getHeadUrl() != null && ca.getHeadUrl().length() > 0) {
                                        contactDetail.mHeadUrl = ca.getHeadUrl();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Cleared on every path, so each edit result skips exactly one lookup.
        skipContactLookup = false;
    }

    // 根据传入的Intent信息，载入要展示的联系人资料
    private boolean initIntentData() {
        // Resources and photoHelper are set before the extras are read, so they are ready even on
        // the paths that finish early.
        resources = getResources();
        if (!PhoneBookUtils.isSDKVersionMore4_0()) {
            photoHelper = new TakePhotoUtil(this);
        } else {
            photoHelper = new TakePhotoUtil(this, 480);
        }

        long rowContactId = 0;
        Intent intent = this.getIntent();
        Uri uri = intent.getData();
        // Any exception while reading extras, such as CallLogItem.parseFrom failing on bad bytes,
        // finishes the activity and makes onCreate return before any layout is set.
        try {
            markedPhoneNumber = intent.getStringExtra("extra_marked_phone_number");
            showPopMenu = intent.getBooleanExtra("extra_is_show_pop_menu", true);
            middleTitleRes = intent.getIntExtra("extra_middle_title_customed", -1);
            fromInterceptorFolder = intent
                    .getBooleanExtra("extra_call_log_item_from_intercepter_folder", false);
            // The call-log entry arrives as serialized bytes. When the extra is absent,
            // callLogItem stays null and the page works as a plain contact view.
            byte[] bytes = intent.getByteArrayExtra("extra_call_log_item");
            if (bytes != null) {
                callLogItem = CallLogItem.parseFrom(bytes);
            }
            noTraceMode = intent.getBooleanExtra("extra_no_trace_to_protected", false);
            searchYellowPage = intent.getBooleanExtra("search_yellow_page", false);
        } catch (Exception e) {
            finish();
            return false;
        }

        // True only on the URI path. When no contact is found it decides whether the intent is
        // handed on to the system contacts app.
        boolean loadFromDevice = false;
        try {
            // Without a URI the id comes either from the call-log lookup or from the
            // "action_contact_id" extra, which defaults to -1.
            if (uri == null) {
                long contactId = -1;
                try {
                    if (callLogItem != null) {
                        List<ContactAbstract> list = ContactEngine2.getInstance().getContactsByPhone(
                                this.callLogItem.getPhone());
                        if (list == null || list.size() < 1) {
                            list = ContactEngine2.getInstance().getContactsByPhone(
                                    CallNumberHelper.stripCountryCode(this.callLogItem.getPhone()));
                        }
                        if (list != null && list.size() >= 1) {
                            ContactAbstract ca = list.get(0);
                            rowContactId = ca.getContactId();
                            isStrangerCallLog = false;
                        } else {
                            // A stranger gets a fresh empty ContactDetail here, so the null check
                            // below passes and resolveContactFromCallLog fills it later.
                            contactDetail = new ContactDetail();
                            isStrangerCallLog = true;
                        }
                        contactId = rowContactId;
                    } else {
                        contactId = intent.getLongExtra("action_contact_id", -1);
                    }
                } catch (Exception e) {
                }
                // If the lookup threw, contactId is still -1 and overwrites any id found before
                // the exception.
                rowContactId = contactId;
            } else {
                try {
                    String authority = uri.getAuthority();
                    loadFromDevice = true;
                    int rawContactId = -1;
                    // A contacts-provider URI is parsed by its path segments and, if that fails,
                    // converted and parsed again. The legacy "contacts" authority uses
                    // ContentUris.parseId. The raw id is then mapped to a contact id, and the
                    // detail is loaded.
                    if (authority != null) {
                        if (ContactsContract.AUTHORITY.equals(authority)) {
                            rawContactId = parseContactIdFromUri(uri);
                            if (rawContactId == -1) {
                                rawContactId = parseContactIdFromUri(ContactEngine2.convertContactUri(uri));
                            }
                        } else if ("contacts".equals(authority)) {
                            rawContactId = (int) ContentUris.parseId(uri);
                        }
                    }
                    rowContactId = ContactEngine2.getContactIdByRowId(rawContactId);
                    contactDetail = ContactEngine2.getInstance().getContactDetailById((int) rowContactId);
                } catch (Throwable th) {
                    Log.d(NewContactDetailActivity.class.getSimpleName(), "initData", th.getMessage());
                }
            }
            Log.d(NewContactDetailActivity.class.getSimpleName(), "rowContactId:" + rowContactId);
            // This fetch is the main load for a call-log number that matched a stored contact,
            // since that branch sets only rowContactId.
            if (contactDetail == null) {
                contactDetail = ContactEngine2.getInstance().getContactDetailById((int) rowContactId);
            }
            // Nothing could be loaded: URI launches are handed to the system contacts app, with a
            // toast for profile URIs. Contact permissions are then requested at runtime with
            // request code 1, or guide pages are opened on older setups, and the activity
            // finishes.
            if (contactDetail == null) {
                if (loadFromDevice) {
                    ContactUtil.gotoSystemContactApp(this, intent);
                    if (ContactUtil.isProfileUri(uri)) {
                        ToastUtil.showToast(R.string.upload_contact, Toast.LENGTH_LONG);
                    }
                }
                String[] permissions = new String[] {"android.permission.READ_CONTACTS",
                        "android.permission.WRITE_CONTACTS"};
                // With stored permission component names, a saved permission activity is tried
                // before the root guide page. If it starts, the permission guide is opened as
                // well.
                if (PermActivityUtil.hasPermComponentNames()) {
                    if (IssueSettings.supportsRuntimePermissions()) {
                        IssueSettings.requestPermissionsCompat(this, permissions, 0x1);
                    } else if (!PermActivityUtil.startSavedPermActivity(this)) {
                        PhoneBookUtils.openRootGuideWeb(this);
                    } else {
                        PhoneBookUtils.openPermissionGuide(this);
                    }
                } else {
                    if (IssueSettings.supportsRuntimePermissions()) {
                        IssueSettings.requestPermissionsCompat(this, permissions, 0x1);
                    } else {
                        PhoneBookUtils.openRootGuideWeb(this);
                    }
                }
                finish();
                return false;
            } else if (!isStrangerCallLog && contactDetail.isEmpty()) {
                Log.w("NewContactDetailActivity", "contact detail is empty");
            }
        } catch (Throwable th) {
            Log.d(NewContactDetailActivity.class.getSimpleName(), "initData", th.getMessage());
        }
        // Snapshot taken once, so saveFavoriteStatus can detect later toggles.
        favorite = originalFavorite = contactDetail.isFavorite();
        contactFromSim = contactDetail.isFromSim();
        // The adapter highlights the call-log number only when the contact has more than one
        // phone. For example, a two-number contact opened from a call to its second number
        // highlights that number, while a single-number contact gets markedPhoneNumber.
        if (this.callLogItem == null || contactDetail.getPhones().size() <= 1) {
            this.contactAdapter = new ContactDetailAdapter(this, contactDetail, markedPhoneNumber,
                    callLogItem != null);
        } else {
            this.contactAdapter = new ContactDetailAdapter(this, contactDetail, this.callLogItem.getPhone(),
                    callLogItem != null);
        }

        // The recent-call adapter is created only for call-log launches outside yellow-page
        // search, and starts folded.
        this.contactAdapter.setYellowPageMode(searchYellowPage);
        if (!searchYellowPage) {
            if (this.callLogItem != null) {
                if (this.recentCallLogAdapter == null) {
                    recentCallLogAdapter = new CallLogAdapter(this, true);
                }
                recentCallLogAdapter.setFolded(true);
            }
        }
        // Created last, so runnables and callbacks that use mHandler can only run after the rest
        // of the state is set.
        mHandler = new Handler(new NewContactDetailHandlerCallback(this));
        return true;
    }

    /**
     * The views found here are used by initView and by all later refreshes.
     */
    private void bindView() {
        headerLayout = (RelativeLayout) findViewById(R.id.ll_head_layout);
        topBar = (TopBarView) findViewById(R.id.rl_topbar);
        contactListView = (SuperListView) findViewById(R.id.lv_main);
    }

    private void initView() {
        initTopBar();
        setupListView();
        setDefaultOpacityBackground();
    }

    private void initTopBar() {
        // The top bar is set once now and again from a runnable posted to it, which runs after the
        // view is attached.
        updateTopBar();
        topBar.post(new NewContactDetailTopBarRunnable(this));
    }

    /**
     * Picks the title: a call-log number with a valid yellow-page match gets the yellow-page
     * title, other call-log numbers get the dial title outside search, or the yellow-page title in
     * search when no stored contact exists, and no call log gives the contact title. A positive
     * field middleTitleRes overrides all of these.
     */
    private void updateTopBar() {
        int id = contactDetail != null ? (contactDetail.getId()) : 0;

        int middleTitleRes = R.string.contact_view_new;
        if (callLogItem != null) {
            if (YellowPageEngine.isValidMatch(YellowPageEngine.getInstance().getValidCloudBean(callLogItem.getPhone()))) {
                middleTitleRes = R.string.yellow_page_title;
            } else {
                if (!searchYellowPage) {
                    middleTitleRes = R.string.call_dial_call;
                } else {
                    if (id <= 0) {
                        middleTitleRes = R.string.yellow_page_title;
                    }
                }
            }
        }
        if (this.middleTitleRes > 0) {
            middleTitleRes = this.middleTitleRes;
        }
        // Search mode without a stored contact uses a different more-button icon, and showPopMenu
        // false removes the button by passing -1.
        int more = R.drawable.bar_icon_more_one;
        if (id <= 0 && searchYellowPage) {
            more = 2131165563;
        } else {
            more = R.drawable.bar_icon_more_one;
        }

        if (!showPopMenu) {
            more = -1;
        }

        // The listener gets the contact id as it is now, so it keeps that id until the next
        // updateTopBar call.
        topBar.setTopBarToStatus(1, R.drawable.topbar_back,
                2131165992, more, -1, null,
                null, getResources().getString(middleTitleRes), null,
                new NewContactDetailTopBarListener(this, id));
        topBar.getLeftButton().setId(R.id.topbar_left_btn);

        // Strangers and SIM contacts cannot be favorites here, so the button is hidden for them.
        favoriteButton = (ImageView) findViewById(2131230876);
        favoriteButton.setImageResource(favorite ? 2131165991 : 2131165992);
        if (isStrangerCallLog || contactFromSim) {
            favoriteButton.setVisibility(View.GONE);
        } else {
            favoriteButton.setVisibility(View.VISIBLE);
        }
    }

    // 如果普通缓存的头像文件存在，则将头像附加存入本地自定义头像缓存目录
    private String savePhotoToCache(String target, ContactDetail detail) {
        // Copies the head image cached for target into a new time-stamped folder, as a large "/0"
        // file and a small "/132" file, and returns the folder path. A blank target or a missing
        // local file returns null.
        if (StringUtils.isTrimmedEmpty(target)) {
            return null;
        }
        File srcFile = HeadImageLoader.getInstance().getLocalFile(target);
        if (srcFile == null || !srcFile.exists()) {
            return null;
        }

        String dstPath = ImageCache.getDir("contactphoto").getPath() + "/"
                + System.currentTimeMillis();
        // The decoded bitmaps are recycled right away, since only the files written to dstPath are
        // needed.
        Bitmap b = BitmapUtil.decodeScaledFile(srcFile.getAbsolutePath(), dstPath + "/0",
                ContactDefine.HEAD_PHOTO_SIZE_LARGE, 90);
        if (b == null) {
            return dstPath;
        }
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
        b = BitmapUtil.decodeScaledFile(srcFile.getAbsolutePath(), dstPath + "/132",
                ContactDefine.HEAD_PHOTO_SIZE_SMALL, 90);
        if (b == null) {
            return dstPath;
        }
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }

        // detail's head URL is rewritten only when both decodes returned a bitmap; it then adds
        // the new folder under the "local" key to target's head JSON.
        if (detail != null) {
            detail.mHeadUrl = HeadImageLoader.addToHeadJson("local", dstPath, target);
        }

        return dstPath;
    }

    /**
     * The head photo loads on the shared thread pool, off the UI thread.
     */
    private void loadHeadPhoto() {
        ThreadPool.executor.execute(new NewContactDetailHeadRunnable(this));
    }

    /**
     * Builds the header and footer views and attaches them before setAdapter, since older platform
     * list views accept headers and footers only before an adapter is set.
     */
    private void setupListView() {
        summaryInfoView = new ContactSummaryInfoView(this);
        summaryInfoView.getAvatarView().setOnClickListener(new NewContactDetailAvatarClickListener(this));
        summaryInfoView.setRecentDialButtonLisener(new NewContactDetailRecentDialListener(this));
        summaryInfoView.setOnClickListener(this);
        contactListView.addHeaderView(summaryInfoView);

        contactListView.setOnTouchListener(this);

        listFooterView = new ContactDetailListFooterView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        listFooterView.setLayoutParams(params);
        listFooterView.setNoteEditFocusChangeListener(this);
        // The footer is left off the list for active talk rooms and special numbers, though it is
        // still created and updated.
        if (callLogItem == null || (!callLogItem.isTalkRoomActive() && !callLogItem.isSpecialNumber())) {
            contactListView.addFooterView(listFooterView);
        }
        contactListView.setAdapter(contactAdapter);
        summaryInfoView.setHeaderExpanded(true);
        // The posted runnable runs after the list has been laid out.
        contactListView.post(new NewContactDetailListRunnable(this));

        // 设置便签，主题和邀请注册按钮
        updateNotesAndThemes();
        updateInviteRegisterButton();
        // Without the popup menu, the button containers stay null, which makes
        // refreshActionButtons do nothing.
        if (showPopMenu) {
            leftButtonContainer = (LinearLayout) findViewById(R.id.ll_buttonlayout_left);
            rightButtonContainer = (LinearLayout) findViewById(R.id.ll_buttonlayout_right);
            themeLayout = (LinearLayout) findViewById(R.id.ll_theme_galary);

            // The theme gallery is moved from its place in the layout into the list footer, so it
            // scrolls with the list. Action buttons are only built for call-log launches.
            if (themeLayout != null) {
                // 将themeLayout放到listview的底部显示
                ((ViewGroup) themeLayout.getParent()).removeView(themeLayout);
                listFooterView.addView(themeLayout);
                if (callLogItem != null) {
                    updateBlockAndSpamState();
                    refreshActionButtons();
                }
            }
        }
    }

    /**
     * Decides whether the footer shows the invite button and with which label.
     */
    private void updateInviteRegisterButton() {
        boolean isInternational = false;
        boolean exist = false;
        boolean myRegister = false;
        boolean registerWecall = false;
        int resId = R.string.invite_register_enterprise_friends;

        // A registered account with a bound mobile gets the invite-setting label and enables the
        // per-number registration check.
        if (WxAccountManager.isRegistered() && WxAccountManager.isBindMobile()) {
            myRegister = true;
            resId = R.string.invite_setting_invite;
        }

        String phone;
        // isInternational is true only when the account country code equals "86". In that case
        // only phones that isCompleteNumber accepts count, and each accepted one sets exist.
        if ("86".equals(WxAccountManager.getCountryCode())) {
            isInternational = true;
        }
        if (contactDetail.getPhones() != null && contactDetail.getPhones().size() > 0) {
            for (ContactValueItem valueItem : contactDetail.getPhones()) {
                phone = CallNumberHelper.keepDialChars(valueItem.getValue());
                phone = CallNumberHelper.getNormalizedNumber(phone);
                if (isInternational) {
                    if (CallNumberHelper.isCompleteNumber(phone)) {
                        exist = true;
                    } else {
                        continue;
                    }
                }
                // The loop stops at the first phone with a positive wecall uid, which marks the
                // contact as already registered.
                if (myRegister && ContactEngine2.getInstance().getWecallUidByPhone(phone) > 0) {
                    registerWecall = true;
                    break;
                }
            }
        }

        Log.d(NewContactDetailActivity.class.getSimpleName(),
                "bIsChinaUser", isInternational, "hasMobile", exist, "isMyRegister",
                myRegister, "hasRegisterWecall", registerWecall, "mIsStrangerCallLog", isStrangerCallLog);
        // Strangers never see the button. Otherwise it shows unless both the account and the
        // contact are registered, and for a "86" account at least one phone must also be complete.
        // For example, a "86" account viewing a contact whose only number isCompleteNumber rejects
        // hides it.
        if (listFooterView != null && !isStrangerCallLog) {
            if ((isInternational && exist && !(myRegister && registerWecall)) ||
                    (!isInternational && !(myRegister && registerWecall))) {
                listFooterView.setInviteRegisterWecallButtonVisible(true, resId);
                listFooterView.setInviteRegisterWecallButtonListener(this);
            } else {
                if (listFooterView != null) {
                    listFooterView.setInviteRegisterWecallButtonVisible(false, resId);
                }
            }
        } else {
            if (listFooterView != null) {
                listFooterView.setInviteRegisterWecallButtonVisible(false, resId);
            }
        }
    }

    /**
     * Rebuilds the call-log action buttons. It does nothing without the containers, without a
     * call-log item, or in yellow-page search.
     */
    public void refreshActionButtons() {
        if (leftButtonContainer != null) {
            if (callLogItem != null && !searchYellowPage) {
                addActionButtons();
            }
        }
    }

    /**
     * These containers are found only when showPopMenu is true, so they can stay null.
     */
    private LinearLayout leftButtonContainer;

    private LinearLayout rightButtonContainer;

    /**
     * One call-log action button: its label and the action type that addActionButtons stores as
     * the button tag for the click listener.
     */
    public static class ActionItem {
        public String label;

        public int actionType;

        public ActionItem(String label, int actionType) {
            this.label = label;
            this.actionType = actionType;
        }

        /**
         * This constructor resolves the label through the application context, so it does not need
         * an activity.
         */
        public ActionItem(int resId, int actionType) {
            this.label = PhoneBookUtils.APPLICATION_CONTEXT.getString(resId);
            this.actionType = actionType;
        }
    }

    /**
     * Clears both containers and rebuilds the buttons for the current mode. Type 7 goes into the
     * left container with the cancel-style look, and all other types go into the right container.
     */
    private void addActionButtons() {
        leftButtonContainer.removeAllViews();
        rightButtonContainer.removeAllViews();
        List<ActionItem> itemList = createActionItems(computeButtonMode());
        // Buttons share width by weight and are 46 dp tall; the right-side buttons have no right
        // margin.
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        leftLayoutParams.leftMargin = PermActivityUtil.dip2px(8.0f);
        leftLayoutParams.rightMargin = PermActivityUtil.dip2px(8.0f);
        leftLayoutParams.weight = 1.0f;
        leftLayoutParams.gravity = Gravity.CENTER;
        leftLayoutParams.height = PermActivityUtil.dip2px(46.0f);
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rightLayoutParams.leftMargin = PermActivityUtil.dip2px(8.0f);
        rightLayoutParams.rightMargin = PermActivityUtil.dip2px(0.0f);
        rightLayoutParams.weight = 1.0f;
        rightLayoutParams.gravity = Gravity.CENTER;
        rightLayoutParams.height = PermActivityUtil.dip2px(46.0f);
        for (ActionItem item : itemList) {
            if (item.actionType == 7) {
                Button button = new Button(this);
                ViewCompat.setBackground(button,
                        getResources().getDrawable(R.drawable.jb_button_cancel_bg_selector));
                button.setTextColor(getBaseContext().getResources().getColorStateList(R.color.text_color_white_grey));
                button.setText(item.label);
                button.setTag(item.actionType);
                button.setOnClickListener(buttonClickListener);
                button.setLayoutParams(leftLayoutParams);
                leftButtonContainer.addView(button);
            } else {
                Button button = new Button(this);
                ViewCompat.setBackground(button,
                        getResources().getDrawable(R.drawable.jb_button_bg_none));
                button.setTextColor(getBaseContext()
                        .getResources().getColorStateList(R.color.text_color_green_grey));
                button.setText(item.label);
                button.setTag(item.actionType);
                button.setOnClickListener(buttonClickListener);
                button.setLayoutParams(rightLayoutParams);
                rightButtonContainer.addView(button);
            }
        }
    }

    /**
     * Built when the field is initialized, before onCreate, and shared by every action button.
     * Each button's tag tells it which action was pressed.
     */
    public View.OnClickListener buttonClickListener = new NewContactDetailClickListener(this);

    /**
     * Needs a non-null callLogItem, since its phone becomes the dialog title. The list has two
     * entries, call and SMS.
     */
    public void showPhoneActionDialog() {
        String[] labelIds = {getString(R.string.contact_button_label_phone_call),
                getString(R.string.contact_button_label_phone_sms)};

        DialogUtil.showListDialog(NewContactDetailActivity.this,
                callLogItem.getPhone(),
                labelIds, new NewContactDetailDialogListener(this));
    }

    /**
     * Modes produced by computeButtonMode and consumed by createActionItems, createPopupMenuItems
     * and createItemClickListener.
     */
    private static final int ACTIONMODE_UNKNOWN = 999;

    private static final int ACTIONMODE_REPEAT_CALL = 1000;

    private static final int ACTIONMODE_ADD_CONTACT = 1001;

    private static final int ACTIONMODE_MARK = 1002;

    private static final int ACTIONMODE_MARK_AND_CHECK_RISK = 1003;

    private static final int ACTIONMODE_SHOW_RISK = 1004;

    // 根据通话记录号码的类型决定显示哪些操作
    private int computeButtonMode() {
        // No call log, or a stranger whose formatted phone equals the unknown-number string, gives
        // ACTIONMODE_UNKNOWN.
        if (this.callLogItem == null) {
            return ACTIONMODE_UNKNOWN;
        }
        String unknownNumber = getString(2131625605);
        if (callLogItem != null && isStrangerCallLog
                && unknownNumber.equalsIgnoreCase(callLogItem.getFormattedPhone())) {
            return ACTIONMODE_UNKNOWN;
        }
        // A number that belongs to a stored contact keeps ACTIONMODE_REPEAT_CALL.
        int actionMode = ACTIONMODE_REPEAT_CALL;
        // For a stranger, a cloud group member name gives ACTIONMODE_ADD_CONTACT. Otherwise the
        // phone's extra-info type decides, and a missing record gives ACTIONMODE_MARK.
        if (isStrangerCallLog) {
            String memberName = CloudGroupManager.getInstance().getGrpMemNameByPhone(callLogItem.getPhone());
            if (memberName != null && memberName.length() > 0) {
                actionMode = ACTIONMODE_ADD_CONTACT;
            } else {
                PhoneExtraInfoDataItem extraInfo = PhoneExtraInfoEngine.getInstance()
                        .getPhoneExtraInfo(callLogItem.getPhone());
                if (extraInfo == null) {
                    actionMode = ACTIONMODE_MARK;
                } else {
                    // For example, a stranger whose extra info has type 4 gets
                    // ACTIONMODE_MARK_AND_CHECK_RISK, and type 7 gets ACTIONMODE_SHOW_RISK.
                    switch (extraInfo.getType()) {
                        case 256:
                            actionMode = ACTIONMODE_ADD_CONTACT;
                            break;
                        case 3:
                        case 4:
                        case 6:
                            actionMode = ACTIONMODE_MARK_AND_CHECK_RISK;
                            break;
                        case 7:
                            actionMode = ACTIONMODE_SHOW_RISK;
                            break;
                        default:
                            actionMode = ACTIONMODE_MARK;
                            break;
                    }
                }
            }
        }
        return actionMode;
    }

    /**
     * Maps a mode to the list of action buttons, with block and mark labels that follow the
     * current state.
     */
    private List<ActionItem> createActionItems(int actionMode) {
        List<ActionItem> itemList = new ArrayList<ActionItem>();
        String blockLabel = getString(2131623955);
        int blockAction;
        // Blocked numbers get the unblock label and action 4, others action 3. Spam-marked numbers
        // get action 6 instead of 5.
        if (isBlocked) {
            blockLabel = getString(2131625354);
            blockAction = 4;
        } else {
            blockAction = 3;
        }
        String markLabel = getString(2131624838);
        int markAction = 5;
        if (isSpamMarked) {
            markLabel = getString(2131625834);
            markAction = 6;
        }
        // For example, an unblocked, unmarked stranger in ACTIONMODE_MARK gets three buttons, type
        // 7 on the left and types 3 and 5 on the right. ACTIONMODE_REPEAT_CALL shows a button only
        // while the number is blocked, and ACTIONMODE_UNKNOWN leaves both containers empty.
        switch (actionMode) {
            case ACTIONMODE_REPEAT_CALL:
                if (isBlocked) {
                    itemList.add(new ActionItem(blockLabel, blockAction));
                }
                break;
            case ACTIONMODE_ADD_CONTACT:
                itemList.add(new ActionItem(2131623964, 7));
                itemList.add(new ActionItem(blockLabel, blockAction));
                break;
            case ACTIONMODE_MARK:
                itemList.add(new ActionItem(2131623964, 7));
                itemList.add(new ActionItem(blockLabel, blockAction));
                itemList.add(new ActionItem(markLabel, markAction));
                break;
            case ACTIONMODE_MARK_AND_CHECK_RISK:
                itemList.add(new ActionItem(2131623964, 7));
                itemList.add(new ActionItem(blockLabel, blockAction));
                itemList.add(new ActionItem(markLabel, markAction));
                break;
            case ACTIONMODE_SHOW_RISK:
                itemList.add(new ActionItem(2131623964, 7));
                itemList.add(new ActionItem(blockLabel, blockAction));
                break;
            default:
                break;
        }
        return itemList;
    }

    /**
     * Holds the items of the most recently built popup menu.
     */
    private PopupMenuWindow.MenuItem[] menuItems = null;

    /**
     * Builds the popup entries for a mode. The tags 1 to 6 identify each entry, and the risk entry
     * is added only when canShowReportOption allows it.
     */
    private PopupMenuWindow.MenuItem[] createPopupMenuItems(int actionMode) {
        List<PopupMenuWindow.MenuItem> list = new ArrayList<PopupMenuWindow.MenuItem>();

        PopupMenuWindow.MenuItem editContactItem = new PopupMenuWindow.MenuItem(resources
                .getString(R.string.action_edit_contact));
        editContactItem.setIconRes(R.drawable.action_bar_edit_green);
        editContactItem.setTag(1);
        PopupMenuWindow.MenuItem correctItem = new PopupMenuWindow.MenuItem(resources
                .getString(2131625576));
        correctItem.setIconRes(R.drawable.action_bar_correct_contact_green);
        correctItem.setTag(2);
        PopupMenuWindow.MenuItem reportItem = new PopupMenuWindow.MenuItem(resources
                .getString(2131624235));
        reportItem.setIconRes(2131165453);
        reportItem.setTag(6);
        PopupMenuWindow.MenuItem addContactItem = new PopupMenuWindow.MenuItem(resources.getString(2131624050));
        addContactItem.setIconRes(R.drawable.contact_action_add_new_green);
        addContactItem.setTag(3);
        PopupMenuWindow.MenuItem addNameItem = new PopupMenuWindow.MenuItem(resources
                .getString(2131624328));
        addNameItem.setIconRes(R.drawable.action_bar_add_name_green);
        addNameItem.setTag(4);
        PopupMenuWindow.MenuItem risk = new PopupMenuWindow.MenuItem(getString(R.string.risk_info));
        risk.setIconRes(R.drawable.ic_contact_menu_risk);
        risk.setTag(5);
        // For example, a known contact in ACTIONMODE_REPEAT_CALL gets edit, report, add-contact
        // and correct, in that order.
        switch (actionMode) {
            case ACTIONMODE_UNKNOWN:
                list.add(addContactItem);
                break;
            case ACTIONMODE_REPEAT_CALL:
                list.add(editContactItem);
                list.add(reportItem);
                list.add(addContactItem);
                list.add(correctItem);
                break;
            case ACTIONMODE_ADD_CONTACT:
                list.add(addContactItem);
                break;
            case ACTIONMODE_MARK:
                if (canShowReportOption()) {
                    list.add(risk);
                }
                list.add(addContactItem);
                break;
            case ACTIONMODE_MARK_AND_CHECK_RISK:
            case ACTIONMODE_SHOW_RISK:
                if (canShowReportOption()) {
                    list.add(risk);
                }
                list.add(addNameItem);
                list.add(addContactItem);
                break;
            default:
                break;
        }
        return list.toArray(new PopupMenuWindow.MenuItem[list.size()]);
    }

    /**
     * Request code 1 is handled in onActivityResult. addPhoneContact uses the same code, so both
     * flows share that handling.
     */
    private void openEditContact() {
        Intent intent = new Intent(this, ContactEditActivity.class);
        intent.putExtra("contact_update_contact_with_detail", contactDetail);
        intent.putExtra("popupAnimation", true);
        startActivityForResult(intent, 1);
    }

    /**
     * True only for pages opened from the interceptor folder, for numbers that are neither
     * whitelisted (flag 1) nor blocked. Since callLogItem is dereferenced here, callers must have
     * one.
     */
    private boolean canShowReportOption() {
        if (!fromInterceptorFolder) {
            return false;
        }
        if (1 == CallLogEngine.getInstance().getWhiteListFlag(callLogItem.getPhone())) {
            return false;
        }
        if (isBlocked) {
            // 已拉黑
            return false;
        }
        return true;
    }

    /**
     * The repeat-call mode uses the action listener; every other mode gets the group-item listener
     * with the mode passed in.
     */
    private AdapterView.OnItemClickListener createItemClickListener(int actionMode) {
        AdapterView.OnItemClickListener listener = null;
        if (actionMode == ACTIONMODE_REPEAT_CALL) {
            listener = new NewContactDetailActionListener(this);
        } else {
            listener = new NewContactDetailGroupItemListener(this, actionMode);
        }

        return listener;
    }

    /**
     * Maps ids 1 to 5 to edit, photo source, name confirmation, correction page and spam marking;
     * other ids do nothing. Ids 4 and 5 read the call-log phone, so they need a call-log item.
     */
    private void handleMenuAction(int actionMode, int id) {
        switch (id) {
            case 1:
                openEditContact();
                break;
            case 2:
                showPhotoSourceDialog();
                break;
            case 3:
                showNameConfirmDialog();
                break;
            case 4:
                openCorrectionWebPage(callLogItem.getPhone());
                break;
            case 5:
                markPhoneAsSpam(callLogItem.getPhone());
                break;
            default:
                break;
        }
    }

    /**
     * The stat event is reported even when the phone is blank. A non-blank phone has its call logs
     * deleted, then a success toast is shown.
     */
    private void markPhoneAsSpam(String phone) {
        StatReporter.reportEvent(849, 6, 1);
        if (!StringUtils.isTrimmedEmpty(phone)) {
            CallLogEngine.getInstance().deleteCallLogs(java.util.Collections.singletonList(phone));
            ToastUtil.showShortToast(R.string.weixin_report_mark_succeed);
        }
    }

    /**
     * The menu content comes from the current mode, so it follows block, spam and stranger state
     * at the moment it opens.
     */
    private void showPopupMenu() {
        popupMenu = new PopupMenuWindow(this);
        int actionMode = computeButtonMode();
        PopupMenuWindow.MenuItem[] items = createPopupMenuItems(actionMode);
        if (items != null) {
            menuItems = items;
            popupMenu.setItemsAndRefresh(items, true);
            AdapterView.OnItemClickListener listener = createItemClickListener(actionMode);
            if (listener != null) {
                popupMenu.setOnItemClickListener(listener);
            }
        }
    }

    /**
     * The menu for plain contact views and yellow-page search: three fixed entries without tags, a
     * width of 175 dp, and the sheet listener.
     */
    private void showDefaultPopupMenu() {
        popupMenu = new PopupMenuWindow(this);
        List<PopupMenuWindow.MenuItem> list = new ArrayList<PopupMenuWindow.MenuItem>();
        PopupMenuWindow.MenuItem editContactItem = new PopupMenuWindow.MenuItem(resources
                .getString(R.string.action_edit_contact));
        editContactItem.setIconRes(R.drawable.action_bar_edit_green);
        PopupMenuWindow.MenuItem correctItem = new PopupMenuWindow.MenuItem(resources
                .getString(2131625576));
        correctItem.setIconRes(R.drawable.action_bar_correct_contact_green);
        PopupMenuWindow.MenuItem addNameItem = new PopupMenuWindow.MenuItem(resources
                .getString(2131624413));
        addNameItem.setIconRes(2131165453);
        list.add(editContactItem);
        list.add(addNameItem);
        list.add(correctItem);
        PopupMenuWindow.MenuItem[] items = new PopupMenuWindow.MenuItem[list.size()];
        items = list.toArray(items);
        menuItems = items;
        popupMenu.setItemsAndRefresh(items, true);
        popupMenu.setWidthDp(175);
        popupMenu.setOnItemClickListener(new NewContactDetailSheetListener(this));
    }

    /**
     * A confirm dialog whose positive button goes to NewContactDetailExitListener.
     */
    public void showConfirmDialog() {
        DialogUtil.showMessageDialog(NewContactDetailActivity.this,
                resources.getString(2131624235),
                resources.getString(R.string.contact_delete_confirm_message),
                resources.getString(R.string.button_sure),
                resources.getString(2131624413),
                new NewContactDetailExitListener(this), true);
    }

    /**
     * Flips the phone's blacklist membership based on its current state, updates isBlocked, and
     * reports a separate stat event for each direction.
     */
    private void toggleBlockState(String phone) {
        if (BlackListManager.getInstance().isInBlackList(phone)) {
            BlackListManager.getBlackList().remove(phone);
            ToastUtil.showShortToast(R.string.block_disable_message);
            isBlocked = false;
            StatReporter.reportEvent(233, 7, 1);
        } else {
            BlackListManager.getInstance().addToBlackList(phone);
            ToastUtil.showShortToast(R.string.block_enable_message);
            isBlocked = true;
            StatReporter.reportEvent(232, 7, 1);
        }

        // Rebuilding the buttons swaps the block and unblock label right away.
        refreshActionButtons();
    }

    // 陌生号码显示标记类型的图标
    private void updateCallerTag() {
        // Needs both the header view and a call-log item.
        if (this.summaryInfoView == null || this.callLogItem == null) {
            return;
        }
        ImageView iv = this.summaryInfoView.getCalllogIconView();
        // The icon is hidden first, so a tag shown for an earlier state does not remain.
        iv.setVisibility(View.GONE);
        if (!this.isStrangerCallLog) {
            return;
        }
        // The extra-info lookup uses the number with its country code stripped, while the group
        // member check uses the original number.
        String phone = PhoneBookUtils.stripCountryCode(this.callLogItem.getPhone());
        String memberName = CloudGroupManager.getInstance().getGrpMemNameByPhone(this.callLogItem.getPhone());
        if (!StringUtils.isBlank(memberName)) {
            return;
        }
        // Type 2 records get an icon chosen by slot id, and type 1 records with a non-blank
        // contact name get the default icon. Anything else leaves the icon hidden.
        PhoneExtraInfoDataItem extraInfo = ContactsCacheLoader.getExtraInfo(phone);
        int iconResId = -1;
        if (extraInfo != null) {
            if (2 == extraInfo.getType()) {
                iconResId = getIconResId(extraInfo.getSlotId(), false);
            } else if (1 == extraInfo.getType() && !StringUtils.isTrimmedEmpty(extraInfo.getContactName())) {
                iconResId = getIconResId(-1, true);
            }
        }
        if (iconResId != -1) {
            this.summaryInfoView.setCallerTagIcon(iconResId);
            iv.setVisibility(View.VISIBLE);
        }
    }

    // 纠错电话
    private void correctPhoneNumber(String phone) {
        // Correction simply opens the correction web page for the number.
        openCorrectionWebPage(phone);
    }

    /**
     * Receives the mark type chosen in the dialog that reportPhoneNumber opens.
     */
    private ContactDialogs.SelectionCallback spamCallback = new NewContactDetailPageListener(this);

    /**
     * Cached blacklist state of the call-log number. It decides block labels, menu contents and
     * canShowReportOption.
     */
    private boolean isBlocked = false;

    /**
     * Cached spam-mark state, set by updateBlockAndSpamState, reportPhoneNumber and the static
     * setter.
     */
    private boolean isSpamMarked = false;

    /**
     * Set while the loading animation runs, so reportPhoneNumber ignores taps until it is cleared.
     */
    private boolean isAnimating = false;

    // 标记为骚扰电话
    private void reportPhoneNumber(String phone) {
        // Taps during the loading animation are ignored.
        if (isAnimating) {
            return;
        }

        // A type 1 or 2 record counts as an existing mark, which is cleared by refreshing the
        // extra info. Any other state opens the mark-type choice dialog. The record is looked up
        // by the call-log phone, while the refresh and the dialog use the argument.
        PhoneExtraInfoDataItem extraInfo = ContactsCacheLoader.getExtraInfo(callLogItem.getPhone());
        if (extraInfo != null && (2 == extraInfo.getType() || 1 == extraInfo.getType())) {
            // 可取消已经标记
            PhoneExtraInfoEngine.getInstance().refreshExtraInfo(phone);
            isSpamMarked = false;
        } else {
            ContactDialogs
                    .showPhoneChoiceDialog(this, phone, PhoneExtraInfoEngine.getInstance().getUsefulMarkTypeList(),
                            spamCallback);
        }
    }

    /**
     * Without a view or a loadable animation the buttons are refreshed at once. Otherwise
     * isAnimating stays true and the animation listener takes over.
     */
    public void playViewAnimation(ImageView loadingView) {
        if (loadingView == null) {
            refreshActionButtons();
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading_animation_repeat);
        if (anim == null) {
            isAnimating = false;
            refreshActionButtons();
            return;
        }

        isAnimating = true;
        anim.setAnimationListener(new NewContactDetailAnimationListener(this));

        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation(anim);
    }

    /**
     * Opens the correction web page in PbWebView, appending the URL-encoded phone as the "phone"
     * parameter.
     */
    private void openCorrectionWebPage(String phone) {
        Intent intent = new Intent();
        intent.setClass(NewContactDetailActivity.this, PbWebView.class);
        intent.putExtra("contact_create_contact_with_phone", "");
        String correctUrl = "http://phone.example/cgi-bin/readtemplate?lang=&t=w_phone_correct";

        String curPhone;
        // If encoding fails, the page opens without the phone parameter.
        try {
            curPhone = "&phone=" + URLEncoder.encode(phone, "UTF-8");
            correctUrl += curPhone;
        } catch (Exception e) {
        }
        intent.putExtra("url", correctUrl);
        intent.putExtra("title_id", R.string.title_correct_phone);
        startActivity(intent);
    }

    /**
     * The confirmation names the contact, or the call-log phone when the name is blank, so a blank
     * name needs a call-log item.
     */
    private void showNameConfirmDialog() {
        String title = getString(2131624050);
        String name = contactDetail.mName.mValue;
        if (StringUtils.isBlank(name)) {
            name = callLogItem.getPhone();
        }
        String msg = getString(R.string.contact_add_name_confirm_message, name);

        DialogUtil.showMessageDialog(this,
                title,
                msg,
                PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.button_sure),
                PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624413),
                new NewContactDetailNameListener(this), true);
    }

    /**
     * Folder written by savePhotoToCache during addPhoneContact. A cancelled result for request 1
     * deletes it, and an OK result forgets it.
     */
    private String tempPhotoPath = null;

    /**
     * With newContact true, the system insert screen opens with just the number. Otherwise a
     * detail is prefilled with name, head photo and note and sent to the update flow with request
     * code 1.
     */
    private void addPhoneContact(String number, boolean newContact) {
        ContactDetail contactDetail = new ContactDetail();
        ContactValueItem valueItem = null;
        List<ContactValueItem> phones = new ArrayList<ContactValueItem>();
        valueItem = new ContactValueItem();
        valueItem.setItemType(1);
        valueItem.setValue(number);
        phones.add(valueItem);
        contactDetail.setPhones(phones);
        if (!newContact) {
            // Name priority: cloud group member name first. Then, with no call log or no wecall
            // uid for the number, the cached mark name or else the cloud mark name. Otherwise the
            // name of the contact abstract found for the call-log phone.
            if (!StringUtils.isBlank(CloudGroupManager.getInstance().getGrpMemNameByPhone(number))) {
                String name = CloudGroupManager.getInstance().getGrpMemNameByPhone(number);
                valueItem = new ContactValueItem();
                valueItem.setValue(name);
                contactDetail.setName(valueItem);
            } else if (callLogItem == null || ContactEngine2.getInstance().getWecallUidByPhone(number) <= 0) {
                String cacheName = CallLogEngine.getMarkNameForPhone(number);
                if (cacheName != null && cacheName.length() != 0) {
                    valueItem = new ContactValueItem();
                    valueItem.setItemType(8);
                    valueItem.setValue(cacheName);
                    contactDetail.setName(valueItem);
                } else {
                    String name = PhoneExtraInfoEngine.getInstance().getCloudMarkName(number);
                    if (!StringUtils.isTrimmedEmpty(name)) {
                        valueItem = new ContactValueItem();
                        valueItem.setValue(name);
                        contactDetail.setName(valueItem);
                    }
                }
            } else {
                ContactAbstract c = ContactEngine2.getInstance()
                        .getOrCreateContactByPhone("", callLogItem.getPhone());
                if (c != null && !StringUtils.isBlank(c.mName)) {
                    valueItem = new ContactValueItem();
                    valueItem.setValue(c.mName);
                    contactDetail.setName(valueItem);
                }
            }

            // update picture
            if (callLogItem != null) {
                // The head photo is copied only when the current head URL equals the intercept
                // head URL for the number. The copy rewrites the new detail's head URL and records
                // the folder in tempPhotoPath.
                contactDetail.mHeadUrl = this.contactDetail.mHeadUrl;
                String localUrl = InterceptChecker.getPhoneHeadUrl(callLogItem.getPhone());
                if (StringUtils.isStringsEqual(contactDetail.mHeadUrl, localUrl)) {
                    tempPhotoPath = savePhotoToCache(this.contactDetail.mHeadUrl, contactDetail);
                }
            }

            // update note
            appendNoteItem(number, contactDetail);

            // Same request code as openEditContact, so the result reloads this page the same way.
            ContactEngine2.startUpdateContactForResult(this, contactDetail, 1);
        } else {
            ContactEngine2.openContactInsert(this, contactDetail);
        }
    }

    /**
     * Adds the extra name stored for the number, with spaces removed, as a type-6 note. Null or
     * empty input, or an empty name, adds nothing.
     */
    private void appendNoteItem(String number, ContactDetail contactDetail) {
        if (number == null || contactDetail == null || number.length() <= 0) {
            return;
        }
        String normalizedNumber = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(number));
        String note = CallLogEngine.getInstance().getPhoneExtraNameByPhone(normalizedNumber);
        note = StringUtils.removeSpaces(note);
        if (note != null && note.length() > 0) {
            ContactValueItem valueItem = new ContactValueItem();
            valueItem.setItemType(6);
            valueItem.setValue(note);
            contactDetail.mNotes.add(valueItem);
        }
    }

    // 添加便签和主题数据
    private void updateNotesAndThemes() {
        // Refreshes the note text every time. The theme rows are rebuilt only while
        // themeDataLoaded is false.
        if (contactDetail == null) {
            return;
        }

        // add notes
        listFooterView.reset();
        List<ContactValueItem> notes = contactDetail.getNotes();
        if (notes == null || notes.size() < 1) {
            listFooterView.setNoteText(null);
        } else {
            listFooterView.setNoteText(notes.get(0).getValue());
        }

        // Theme rows are built only for known contacts when the account has a bound mobile. Other
        // cases get empty lists once, so the footer never keeps stale rows.
        if (!isStrangerCallLog && !themeDataLoaded && WxAccountManager.isBindMobile()) {
            Log.d("alger", "themeDataseted begin");
            List<ContactValueItem> phoneList = contactDetail.mPhones;
            List<String> titles = new ArrayList<String>();
            List<Intent> intents = new ArrayList<Intent>();
            List<String> titlesNoTheme = new ArrayList<String>();
            List<Intent> intentsNoTheme = new ArrayList<Intent>();
            String name = getDisplayName(contactDetail);
            // Only phones with a positive wecall uid and flag 8 set count. Themed phones get a
            // title, with the phone appended when the contact has more than one number, and the
            // others go into the no-theme lists.
            for (ContactValueItem item : phoneList) {
                String phone = item.mValue;
                int wecallId = ContactEngine2.getInstance().getWecallUidByPhone(phone);
                boolean flag8 = ContactEngine2.getInstance()
                        .checkWecallFlagById(wecallId, 8);
                if (wecallId > 0 && flag8) {
                    ThemeManager.Theme theme = ThemeManager.getInstance().getThemeByNumber(phone);
                    Intent intent = BackgroundSelectActivity.buildIntent(contactDetail.mHeadUrl, name, phone, phone,
                            wecallId, false);
                    if (theme == null) {
                        titlesNoTheme.add(phone);
                        intentsNoTheme.add(intent);
                    } else {
                        if (phoneList.size() == 1)
                            titles.add(String.format("%s", theme.name));
                        else
                            titles.add(String.format("%s(%s)", theme.name, phone));
                        intents.add(intent);
                    }
                }

            }
            // A single phone without a theme is merged into the themed rows as a setting entry
            // when at least one themed row exists. For example, phone A themed "Sea" and phone B
            // without a theme give the rows "Sea(A)" and the setting row for B.
            if (titlesNoTheme.size() == 1 && intents.size() > 0) {
                String phone = titlesNoTheme.get(0);
                titles.add(String.format("%s(%s)", getString(R.string.background_record_setting), phone));
                intents.add(intentsNoTheme.get(0));
                titlesNoTheme.clear();
                intentsNoTheme.clear();
            }
            listFooterView.setThemeData(titles, intents, titlesNoTheme, intentsNoTheme);
            themeDataLoaded = true;
        } else if (!themeDataLoaded) {
            // Each list is passed empty, so the footer clears its theme rows.
            ArrayList<String> titles = new ArrayList<String>();
            ArrayList<Intent> intents = new ArrayList<Intent>();
            ArrayList<String> titlesNoTheme = new ArrayList<String>();
            ArrayList<Intent> intentsNoTheme = new ArrayList<Intent>();
            listFooterView.setThemeData(titles, intents, titlesNoTheme, intentsNoTheme);
            themeDataLoaded = true;
            Log.d("alger", "themeDataseted ignore");
        }
    }

    /**
     * Uses the first phone when the name is blank. A contact with a blank name and no phones
     * returns the blank name.
     */
    private String getDisplayName(ContactDetail contactDetail) {
        String name = contactDetail.getName().getValue();
        if (StringUtils.isTrimmedEmpty(name)) {
            List<ContactValueItem> list = contactDetail.getPhones();
            if (list != null && list.size() > 0) {
                name = list.get(0).getValue();
                return name;
            }
        }
        return name;
    }

    /**
     * Public so runnables and event handlers can force a theme rebuild by clearing it.
     */
    public boolean themeDataLoaded = false;

    /**
     * Key listener built once and shared by dialogs this page opens.
     */
    DialogInterface.OnKeyListener mDialogKeyListener = new NewContactDetailKeyListener(this);

    /**
     * Created in initIntentData only for call-log launches outside search. It stays null
     * otherwise, and every user checks for that.
     */
    public CallLogAdapter recentCallLogAdapter = null;

    /**
     * Redraws everything from contactDetail: top bar, header name and org, favorite icon, avatar,
     * SIM icon, recent calls, adapter data, notes and themes, and caller tag.
     */
    private void updateView() {
        if (this.contactDetail == null) {
            return;
        }

        updateTopBar();
        summaryInfoView.resetView();
        String name = getDisplayName(contactDetail);
        summaryInfoView.setName(name);
        // Only the first org row is shown, its value as company and value2 as job.
        if (contactDetail.getOrgs() != null) {
            Iterator<ContactValueItem> it = contactDetail.getOrgs().iterator();
            if (it.hasNext()) {
                ContactValueItem valueItem = it.next();
                String company = valueItem.getValue();
                String job = valueItem.getValue2();
                if (company != null) {
                    summaryInfoView.setCompany(company);
                }
                if (job != null) {
                    summaryInfoView.setJob(job);
                }
            }
        }
        favoriteButton.setImageResource(favorite ? 2131165991 : 2131165992);
        summaryInfoView.setHeaderExpanded(isStrangerCallLog);
        summaryInfoView.setHeaderExpanded(true);
        if (isStrangerCallLog && contactDetail.mHeadUrl != null && contactDetail.mHeadUrl.toLowerCase()
                .startsWith("http://")) {
            if (callLogItem.isTalkRoomActive()) {
                summaryInfoView.getAvatarView().setMailPhoto(contactDetail.mHeadUrl);
            } else {
                summaryInfoView.getAvatarView().setYellowPageHead(contactDetail.mHeadUrl);
            }
        } else {
            summaryInfoView.getAvatarView().setContact(contactDetail.mHeadUrl);
        }
        // 设置SIM卡联系人标志
        if (contactFromSim) {
            summaryInfoView.setSimIconVisible(true);
        } else {
            summaryInfoView.setSimIconVisible(false);
        }

        // Recent calls come from the no-trace store in no-trace mode, otherwise from the call-log
        // engine. An empty result, search mode or no call log shows zero.
        if (!searchYellowPage && callLogItem != null) {
            List<CallLogItem> list = null;
            if (noTraceMode) {
                list = NoTraceContactManager.getInstance().getCallLogsByKeyword(callLogItem.getPhone());
            } else {
                list = CallLogEngine.getInstance().getCalllogListByPhone(callLogItem.getPhone());
            }
            if (list != null && list.size() > 0) {
                summaryInfoView.setRecentCalllogShow(list.size());
                if (recentCallLogAdapter != null) {
                    recentCallLogAdapter.setItemsAndFit(list, true, summaryInfoView.getRecentListView());
                    summaryInfoView.getRecentListView().setAdapter(recentCallLogAdapter);
                }
            } else {
                summaryInfoView.setRecentCalllogShow(0);
            }
        } else {
            summaryInfoView.setRecentCalllogShow(0);
        }
        if (this.callLogItem != null) {
            summaryInfoView.setCalllogNumber(callLogItem.getPhone());
        }

        // The highlighted number is the call-log phone, or markedPhoneNumber without a call log.
        this.contactAdapter.setYellowPageMode(searchYellowPage);
        this.contactAdapter
                .updateData(contactDetail, callLogItem != null ? callLogItem.getPhone() : markedPhoneNumber);
        this.contactAdapter.notifyDataSetChanged();
        updateNotesAndThemes();
        updateCallerTag();

    }

    /**
     * The blank item makes the platform call onMenuOpened when the menu key is pressed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d("gyz", "onCreateOptionsMenu ", getClass().getName());
        menu.add("");
        return true;
    }

    /**
     * Shows the custom popup under the top bar instead, and returns false so the system menu
     * itself never opens.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        Log.d("gyz", "onMenuOpened ", getClass().getName());
        int id = contactDetail != null ? contactDetail.getId() : 0;
        // Search mode without a stored contact has no menu.
        if (searchYellowPage && id <= 0) {
            return false;
        }

        TopBarView topBar = this.topBar;
        if (topBar != null) {
            View view = topBar.getMenuAnchor();
            showPopupMenuAt(view);
        }
        return false;
    }

    /**
     * Builds a new menu on each call: the default menu with no call log or in search, otherwise
     * the mode-based one. It drops down 10 units below the anchor.
     */
    private void showPopupMenuAt(View view) {
        if (contactDetail == null) {
            return;
        }
        popupMenu = null;
        if (callLogItem == null || searchYellowPage) {
            showDefaultPopupMenu();
        } else {
            showPopupMenu();
        }
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            if (view != null) {
                // 偏移10dp
                popupMenu.showAsDropDown(view, 0f, 10f);
            }
        }
    }

    /**
     * Strangers have no stored ringtone, so theirs is cleared. Stored contacts load theirs on the
     * thread pool.
     */
    private void loadRingtone() {
        if (contactDetail == null || isStrangerCallLog) {
            if (contactDetail != null)
                contactDetail.setRingtone(null);
            return;
        }

        ThreadPool.executor.execute(new NewContactDetailRingtoneTask(this));
    }

    /**
     * The chosen entry is handled by NewContactDetailPhotoSourceListener.
     */
    private void showPhotoSourceDialog() {
        DialogUtil.showListDialog(this, getResources().getString(2131625576),
                getResources().getStringArray(R.array.photo_source_item), new NewContactDetailPhotoSourceListener(this));
    }

    /**
     * Collects the name and non-null phones into a BusinessCard, then opens the card-revise page
     * for the contact id with request code 5.
     */
    private void shareBusinessCard() {
        BusinessCard business = new BusinessCard();
        if (contactDetail.getName() != null)
            business.setName(contactDetail.getName().mValue);
        List<ContactValueItem> list = contactDetail.getPhones();
        ArrayList<String> phoneList = new ArrayList<>();
        if (list != null) {
            for (ContactValueItem item : list) {
                if (item.mValue != null)
                    phoneList.add(item.mValue);
            }
        }
        business.setAddressList(phoneList);
        // The result comes back in onActivityResult case 5, which forwards the card to a new
        // conversation.
        Intent it = ReviseVCardActivity.createIntent(contactDetail.getId());
        startActivityForResult(it, 5);
    }

    /**
     * Without the app that WXTokenEngine shares to, only a failure toast is shown.
     */
    private void shareToWeChat() {
        if (!WXTokenEngine.getSingleInstance().isWXInstalled()) {
            Toast.makeText(this, this.getString(R.string.wx_share_failed), Toast.LENGTH_LONG).show();
            return;
        }

        // The avatar bitmap is attached only when a real photo is shown. Any failure, such as a
        // drawable that is not a BitmapDrawable, is logged, and the card is shared without an
        // image.
        Bitmap bitmap = null;
        try {
            PhotoImageView imageView = summaryInfoView.getAvatarView();
            if (imageView != null && !imageView.isPlaceholder()) {
                BitmapDrawable drawable = (BitmapDrawable) (imageView.getDrawable());
                bitmap = drawable.getBitmap();
                Log.i(NewContactDetailActivity.class.getSimpleName(), "did shareUseWX photo bmp: ", bitmap);
            }
        } catch (Exception e) {
            Log.w(NewContactDetailActivity.class.getSimpleName(), "shareUseWX err: ", e);
        }

        WXTokenEngine.getSingleInstance().shareCardUrlToWX(contactDetail, bitmap, null, false);
    }

    /**
     * Accepts only paths with exactly four segments and parses the fourth, so "a/b/c/42" gives 42.
     * Other lengths give -1, and a non-numeric fourth segment gives 0.
     */
    private int parseContactIdFromUri(Uri uri) {
        if (uri == null)
            return -1;
        List<String> segments = uri.getPathSegments();
        int size = segments.size();
        if (size != 4) {
            return -1;
        }
        int id = 0;
        try {
            id = Integer.parseInt(segments.get(3));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Sends the existing temp photo to the crop screen. Request code 6021 saves the result as the
     * avatar.
     */
    private void pickPhotoFromGallery() {
        File file = photoHelper.getTempPhotoFile();
        if (file != null && file.exists()) {
            Intent i = photoHelper.createCropIntent(Uri.fromFile(file), true);
            startActivityForResult(i, 6021);
        }
    }

    /**
     * Opens the preview for the temp photo, marked as not from the gallery. Request code 335
     * stores the result as a business card.
     */
    private void openPhotoPreview() {
        File file = photoHelper.getTempPhotoFile();
        if (file != null && file.exists()) {
            Intent in = new Intent(this, SelectedPhotoPreviewActivity.class);
            in.putExtra("contact_card_url", Uri.fromFile(file));
            in.putExtra("is_from_gallery", false);
            startActivityForResult(in, 335);
        }
    }

    /**
     * Saves the footer note when it differs from the first stored note, or when forced, replacing
     * all notes with that one. It returns whether the new note is blank; for example, an empty
     * field over no stored note writes nothing and returns true. getNoteText is assumed not to
     * return null.
     */
    private boolean saveNoteAndCheckEmpty(boolean forceUpdate) {
        String oldNote = "";
        List<ContactValueItem> notes = contactDetail.getNotes();
        if (notes.size() > 0) {
            ContactValueItem noteItem = notes.get(0);
            if (!StringUtils.isBlank(noteItem.getValue())) {
                oldNote = noteItem.getValue();
            }
        }
        String newNote = listFooterView.getNoteText();

        // A blank stored note counts as "", so clearing an already blank note does not trigger a
        // write.
        if (!newNote.equals(oldNote) || forceUpdate) {
            ContactValueItem noteItem = new ContactValueItem();
            noteItem.setValue(newNote);
            contactDetail.getNotes().clear();
            contactDetail.getNotes().add(noteItem);
            ContactEngine2.getInstance().updateContact(contactDetail, contactDetail, false, false, false);
        }

        return StringUtils.isBlank(newNote);
    }

    /**
     * Focus loss saves the note. A blank note also empties the notes list and refreshes the
     * footer, then the soft keyboard is hidden.
     */
    private void onNoteFocusChanged(boolean hasFocus) {
        Log.d(NewContactDetailActivity.class.getSimpleName(), "onListFooterViewFocusChange:hasFocus:" + hasFocus);
        if (!hasFocus) { // focus lost
            boolean empty = saveNoteAndCheckEmpty(false);
            if (empty) {
                contactDetail.getNotes().clear();
                updateNotesAndThemes();
            }
            PhoneBookUtils.hideSoftInput(this);
        }
    }

    /**
     * Saves the favorite once more and detaches from the event center and the call-log engine that
     * onCreate joined.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        saveFavoriteStatus();
        unregisterEvents();
        CallLogEngine.getInstance().removeListener(this);
        noTraceMode = false;
    }

    /**
     * Writes the favorite state only when it differs from the last saved value, and updates that
     * value first so later calls do nothing.
     */
    private void saveFavoriteStatus() {
        if (contactDetail == null) {
            return;
        }

        if (originalFavorite != favorite) {
            originalFavorite = favorite;
            contactDetail.setFavorite(favorite);
            boolean success = ContactEngine2.getInstance().setContactFavorite2(contactDetail);
            Log.d(NewContactDetailActivity.class.getSimpleName(), "checkIfNeedUpdateFavorite()... update Favorite, ",
                    contactDetail.isFavorite(),
                    success);
        }
    }

    /**
     * Routes child results by request code. Clearing returnFromProtected here keeps onResume from
     * closing the page after a child activity returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        returnFromProtected = false;
        // Result code 3333 from any request clears the business card list and saves the contact.
        if (3333 == resultCode) {
            // 清除本地的名片缓存
            contactDetail.mBuinessCardUrl.clear();
            updateNotesAndThemes();
            ContactEngine2.getInstance().updateContact(contactDetail, contactDetail, false, false, true);
        }
        // Failures and cancels: a crop (6021) deletes the temp files and with code 2376 starts the
        // photo flow again, code 3267 opens record authorisation, and a cancelled edit (1) deletes
        // the copied head photo folder.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 6021) {
                photoHelper.deleteTempPhoto();
                photoHelper.deleteTempCropPhoto();
                if (2376 == resultCode) {
                    HeadImageLoader.tryStartActivity(this, photoHelper);
                }
            } else if (3267 == resultCode) {
                PhoneBookUtils.startRecordAuthActivity(this, photoHelper);
            }

            // tempPhotoPath may be null here; the catch ignores any failure of the delete.
            if (1 == requestCode) {
                try {
                    FileUtil.delDir(new File(tempPhotoPath));
                } catch (Throwable th) {
                    // ignore
                }
            }
            return;
        }

        // Successful results only from here on.
        switch (requestCode) {
            case 1:
                try {
                    tempPhotoPath = null;
                    Bundle bundle = data.getExtras();
                    ContactDetail detail = (ContactDetail) bundle
                            .get("action_contact_detail");
                    if (detail != null) {
                        contactDetail = detail;
                    }
                    // Keeps the returned detail for one reload if it still contains the call-log
                    // number, then forces a theme rebuild and sends message 345680 with arg1 0,
                    // replacing any pending one.
                    skipContactLookup = hasMatchingPhone(contactDetail);
                    themeDataLoaded = false;
                    mHandler.removeMessages(345680);
                    Message msg = mHandler.obtainMessage(345680);
                    msg.arg1 = 0;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 333:
                try {
                    // A picked gallery image goes to the preview as a business card, which comes
                    // back as request 335.
                    Uri cardUrl = TakePhotoUtil.getUriFromIntent(this, data);
                    Intent it = new Intent(this, SelectedPhotoPreviewActivity.class);
                    it.putExtra("contact_card_url", cardUrl);
                    it.putExtra("is_from_gallery", true);
                    startActivityForResult(it, 335);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    if (data != null) {
                        // Code 6023 from the chooser opens the photo flow or shows a toast, and
                        // code 6020 tries to start it.
                        int code = data.getIntExtra("code", 0);
                        if (code == 6023) {
                            HeadImageLoader.startActivityOrToast(this, photoHelper);
                        }
                        if (code == 6020) {
                            HeadImageLoader.tryStartActivity(this, photoHelper);
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // A picked image is sent to the crop screen, which comes back as request 6021.
            case 6020:
                try {
                    if (data != null) {
                        Uri uri = TakePhotoUtil.getUriFromIntent(this, data);
                        if (uri != null) {
                            startActivityForResult(photoHelper.createCropIntent(uri, true), 6021);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6021:
                try {
                    File file = photoHelper.getTempCropFile();
                    if (file != null && file.exists()) {
                        // The crop is written as a large "/0" file and a small "/132" file in a
                        // new time-stamped folder under "contactphoto".
                        String dstPath = ImageCache.getDir("contactphoto").getPath() + "/"
                                + System.currentTimeMillis();
                        Bitmap b = BitmapUtil.decodeScaledFile(file.getAbsolutePath(),
                                dstPath + "/0", ContactDefine.HEAD_PHOTO_SIZE_LARGE, 90);
                        if (b != null && !b.isRecycled()) {
                            b.recycle();
                        }

                        b = BitmapUtil.decodeScaledFile(file.getAbsolutePath(),
                                dstPath + "/132", ContactDefine.HEAD_PHOTO_SIZE_SMALL, 90);

                        // The head JSON gains the new folder under "local" and loses its "roam"
                        // entry, so the local photo is used.
                        this.contactDetail.mHeadUrl = HeadImageLoader.addToHeadJson("local", dstPath,
                                this.contactDetail.mHeadUrl);

                        // 移除 key 为 roam 的值
                        this.contactDetail.mHeadUrl = HeadImageLoader.removeJsonKey("roam",
                                this.contactDetail.mHeadUrl);

                        // The avatar and the stored contact are updated only when the small decode
                        // succeeded; the head URL change made above stays on the in-memory detail
                        // either way.
                        if (b != null) {
                            summaryInfoView.getAvatarView().setContact(contactDetail.mHeadUrl);
                            ContactEngine2.getInstance()
                                    .updateContact(contactDetail, contactDetail, true, false, false);
                        }
                        if (b != null && !b.isRecycled()) {
                            b.recycle();
                        }
                    }
                    // The temp files are deleted on this path whether or not a crop was found.
                    photoHelper.deleteTempPhoto();
                    photoHelper.deleteTempCropPhoto();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Requests 334 and 6023 run their follow-up runnable after a 10 ms delay on the
            // handler.
            case 334:
                try {
                    mHandler.postDelayed(new NewContactDetailDelayRunnable(this), 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6023:
                try {
                    mHandler.postDelayed(new NewContactDetailResultRunnable(this), 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 335:
                try {
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // The card image is saved as a time-stamped jpg under the "BusinessCard"
                    // folder. The card list then holds only this one type-10 entry, and the
                    // contact is saved.
                    String cardPath = ImageCache.getDir("BusinessCard").getPath() + "/"
                            + System.currentTimeMillis() + ".jpg";
                    Bitmap b = BitmapUtil.decodeScaledUri(this, uri, cardPath,
                            ContactDefine.HEAD_PHOTO_SIZE_LARGE, 90);
                    if (b != null) {
                        contactDetail.mBuinessCardUrl.clear();
                        ContactValueItem valueItem = new ContactValueItem();
                        valueItem.mItemType = 10;
                        valueItem.setValue(cardPath);
                        contactDetail.mBuinessCardUrl.add(valueItem);
                        ContactEngine2.getInstance().updateContact(contactDetail, contactDetail, false, false, false);
                    }
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    Parcelable content = data.getParcelableExtra("extra_result_businesscard");
                    // When the extra is missing, the contact id defaults to the current contact's
                    // id. The card opens a new conversation in a new task.
                    int contactId = data.getIntExtra("extra_contact_id",
                            contactDetail.mContactId);
                    Intent it = new Intent();
                    it.setClass(PhoneBookUtils.APPLICATION_CONTEXT, NewConversationActivity.class);
                    it.putExtra("popupAnimation", true);
                    it.putStringArrayListExtra("MSG_ADDRESS_LIST", null);
                    it.putExtra("MSG_FORWARD_CONVID", -1);
                    it.putExtra("MSG_FORWARD_PBTYPE", -1);
                    it.putExtra("EXTRA_MSG_BUSSINESS_CARD_CONTACT_ID", contactId);
                    it.putExtra("MSG_BUSSINESS_CARD_CONTENT", content);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * From the "search_yellow_page" extra. It changes the title, menus, recent calls and adapter
     * mode.
     */
    private boolean searchYellowPage = false;

    /**
     * Needs a call-log item. Blocked state comes from the blacklist and spam state from the extra
     * info.
     */
    public void updateBlockAndSpamState() {
        isBlocked = BlackListManager.getInstance().isInBlackList(callLogItem.getPhone());
        isSpamMarked = false;

        PhoneExtraInfoDataItem extraInfo = ContactsCacheLoader.getExtraInfo(callLogItem.getPhone());
        // Because && binds tighter than ||, type 2 always counts as marked, while type 1 counts
        // only with a non-blank contact name.
        if (extraInfo != null && (2 == extraInfo.getType() || 1 == extraInfo.getType() && !StringUtils
                .isTrimmedEmpty(extraInfo.getContactName()))) {
            isSpamMarked = true;
        }
    }

    /**
     * Skipped while the recent-call adapter plays a voice item, so playback is not disturbed.
     * Otherwise the layout runs on the header view and the reload runs on the handler.
     */
    @Override
    public void onDataChanged() {
        if (summaryInfoView == null) {
            return;
        }
        if (recentCallLogAdapter != null && recentCallLogAdapter.getPlayingId() > 0) {
            return;
        }
        summaryInfoView.post(new NewContactDetailLayoutRunnable(this));
        mHandler.post(new NewContactDetailLoadRunnable(this));
    }

    /**
     * Changes only the in-memory detail and the icon. Storage is updated later by
     * saveFavoriteStatus.
     */
    private void toggleFavorite() {
        contactDetail.setFavorite(!favorite);
        favorite = !favorite;
        favoriteButton.setImageResource(favorite ? 2131165991 : 2131165992);
    }

    /**
     * Handles the favorite button and the footer invite button, whose listener
     * updateInviteRegisterButton sets to this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131231124:
                toggleFavorite();
                break;
            case R.id.btn_invite_register_wecall:
                startInviteFlow();
                break;
        }
    }

    /**
     * A registered account with a bound mobile gets the share chooser, with type 4 for call-log
     * pages and 5 otherwise. Any other account reports stat 2215 or 364 and goes to the bind flow
     * inherited from SuperActivity.
     */
    private void startInviteFlow() {
        if (WxAccountManager.isRegistered() && WxAccountManager.isBindMobile()) {
            int optType = 5;
            if (callLogItem != null) {
                optType = 4;
            }
            Integer[] arrayOfInt;
            String[] arrayOfString;
            // A non-zero share-channel config flag offers two channels (ids 1 and 0); otherwise
            // only channel 0 is offered.
            int flag = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.Key.SHARE_CHANNEL_FLAG);
            if (flag != 0) {
                arrayOfInt = new Integer[] {1, 0};
                arrayOfString = new String[] {getString(R.string.card_share_channel_wing_chat),
                        getString(R.string.card_share_channel_wecall)};
            } else {
                arrayOfInt = new Integer[] {0};
                arrayOfString = new String[] {getString(R.string.card_share_channel_wecall)};
            }
            ShareAppEngine.getInstance()
                    .showShareChooser(this, new NewContactDetailShareCallback(this), true,
                            this.getString(R.string.card_share_title), arrayOfInt, arrayOfString, optType);
        } else {
            int optType = callLogItem != null ? 2215 : 364;
            StatReporter.reportEvent(optType, 9, 1);
            gotoWXPermitAndBindMobileView();
        }
    }

    /**
     * The argument is used as the message body. The recipients are the most recently called number
     * if it is complete, otherwise every complete normalized phone of the contact.
     */
    private void sendTextMessage(String smsBody) {
        List<String> phoneList = new ArrayList<String>();
        String phone = "";
        String primaryPhone = pickPrimaryPhone();
        // pickPrimaryPhone returns "" for contacts with fewer than two phones, so those always
        // take the loop below.
        if (!StringUtils.isTrimmedEmpty(primaryPhone) && CallNumberHelper.isCompleteNumber(primaryPhone)) {
            phoneList.add(primaryPhone);
        } else {
            if (contactDetail != null && contactDetail.mPhones != null && contactDetail.mPhones.size() > 0) {
                for (ContactValueItem item : contactDetail.mPhones) {
                    phone = item.getValue();
                    if (StringUtils.isTrimmedEmpty(phone)) {
                        continue;
                    }

                    phone = CallNumberHelper.keepDialChars(phone);
                    phone = CallNumberHelper.getNormalizedNumber(phone);
                    if (!CallNumberHelper.isCompleteNumber(phone)) {
                        continue;
                    }
                    phoneList.add(phone);
                }
            }
        }
        MsgItem msgItem = new MsgItem();
        msgItem.setBody(smsBody);
        CallNumberHelper.sendMessageItem(this, phoneList, msgItem, -1, new NewContactDetailSendCallback(this));
    }

    /**
     * Handles the six event names registered in registerEvents; names and contact event types not
     * listed are ignored.
     */
    @Override
    public void onTPFEvent(String eventName, int eventType, int arg1, int arg2, Object object) {
        Log.d(NewContactDetailActivity.class.getSimpleName(), "onTPFEvent()... ", eventName, eventType, arg1, arg2);
        super.onTPFEvent(eventName, eventType, arg1, arg2, object);
        // Type 6 redraws directly. Types 0 and 14 force a theme rebuild and send message 345680
        // with arg1 1, replacing any pending one. Type 9 runs a runnable on the UI thread.
        if (eventName.equals("contact_event")) {
            switch (eventType) {
                case 6:
                    updateView();
                    break;
                case 0:
                case 14:
                    Log.d("alger", "incomingwecallLoaded");
                    themeDataLoaded = false;
                    mHandler.removeMessages(345680);
                    Message msg = mHandler.obtainMessage(345680);
                    msg.arg1 = 1;
                    mHandler.sendMessage(msg);
                    break;
                case 9:
                    runOnUiThread(new NewContactDetailUiRunnable(this));
                    break;
            }
        } else if ("self_extra_info_refresh".equals(eventName)) {
            // Extra-info refreshes are handled later on the handler.
            mHandler.post(new NewContactDetailExtraInfoRunnable(this));
        } else if (StringUtils.equals(eventName, "topic_bind_mobile_change")) {
            // Only arg1 0 on a bind-mobile change triggers the UI runnable.
            if (arg1 == 0) {
                runOnUiThread(new NewContactDetailBindRunnable(this));
            }
        } else if (StringUtils.equals(eventName, "EVENT_VOIP_CHANGE_THEME")
                || StringUtils.equals(eventName, "SEND_CHANGE_THEME")) {
            // Theme changes rebuild the theme rows at once.
            themeDataLoaded = false;
            updateNotesAndThemes();
        } else if (StringUtils.equals(eventName, "EVENT_NOTRACE_PROTECTED")) {
            // This event cancels the redirect that onResume would otherwise do in no-trace mode.
            returnFromProtected = false;
        }
    }

    /**
     * Reloads the contact data, then runs the refresh runnable on the UI thread.
     */
    private void reloadAndRefresh(boolean hasFocus) {
        reloadContactData(hasFocus);
        runOnUiThread(new NewContactDetailReloadRunnable(this));
    }

    /**
     * Picks the contact's most recently called number, normalized, for contacts with at least two
     * phones. "" means no choice could be made.
     */
    private String pickPrimaryPhone() {
        if (contactDetail == null || (contactDetail.mPhones == null) || (contactDetail.mPhones.size() < 2)) {
            return "";
        }

        ContactAbstract contact = ContactEngine2.getInstance().getContactById(contactDetail.mContactId);
        String primaryPhone = null;
        String recentPhone;
        // Recent call times are loaded into a map, and RecentSelectedManager picks the number with
        // the latest time among the contact's phones.
        if (contact != null && contact.phones != null && contact.phones.length > 1) {
            HashMap<String, Long> list = new HashMap<String, Long>(20);
            RecentSelectedManager.loadLatestCallTimes(list);
            recentPhone = RecentSelectedManager.findMostRecentNumber(contact.phones, list);
        } else {
            recentPhone = null;
        }
        if (recentPhone != null && recentPhone.length() > 0) {
            for (String number : contact.phones) {
                // 取回原始号码
                if (number == recentPhone) {
                    primaryPhone = number;
                }
            }
        }
        // A normalization that fails also gives "", so callers only need to check for empty.
        if (primaryPhone == null || primaryPhone.length() < 1) {
            primaryPhone = "";
        } else {
            primaryPhone = CallNumberHelper
                    .getNormalizedNumber(CallNumberHelper.keepDialChars(primaryPhone));
            if (primaryPhone == null)
                primaryPhone = "";
        }
        return primaryPhone;
    }

    /**
     * Note focus changes are debounced. A pending message 345679 is dropped, and a new one
     * carrying the view and the focus state (arg1 1 or 0) is sent 150 ms later, so only the last
     * change within that time is handled.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.et_note) {
            Message msg = mHandler.obtainMessage();
            msg.what = 345679;
            if (mHandler.hasMessages(msg.what)) {
                mHandler.removeMessages(msg.what);
            }
            msg.obj = v;
            msg.arg1 = hasFocus ? 1 : 0;
            mHandler.sendMessageDelayed(msg, 150);
        }
    }

    /**
     * A touch on the list hides the keyboard and clears the footer focus, which leads to the note
     * being saved through the focus-change path.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PhoneBookUtils.hideSoftInput(this);
            listFooterView.clearFocus();
        }
        // Returning false lets the list still scroll and handle the touch.
        return false;
    }

    /**
     * The event center comes from ServiceLocator. onTPFEvent receives the names in eventNames
     * until unregisterEvents runs in onDestroy.
     */
    private void registerEvents() {
        EventCenter ec = (EventCenter) ServiceLocator.getService("EventCenter");
        ec.register(NewContactDetailActivity.this, eventNames);
    }

    private void unregisterEvents() {
        EventCenter ec = (EventCenter) ServiceLocator.getService("EventCenter");
        ec.unregister(eventNames, this);
    }

    // 根据标记类型选择来电标志图标
    public int getIconResId(int slotId, boolean defaultIcon) {
        int iconResId = 2131166476;
        if (!defaultIcon) {
            if (slotId == 0) {
                iconResId = 2131166467;
            } else if (slotId == 1) {
                iconResId = 2131166473;
            } else if (slotId == 2) {
                iconResId = 2131166471;
            } else if (slotId == 3) {
                iconResId = 2131166477;
            }
        }
        return iconResId;
    }

}
