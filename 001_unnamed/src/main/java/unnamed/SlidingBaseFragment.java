/*
 * Base fragment that ties lifecycle callbacks to event-bus registration, pending tip dialogs and a
 * right-swipe close gesture. With no parent activity it listens to the five event topics from
 * onStart to onStop; when hosted inside a parent activity it listens from onResume to onPause
 * instead, so each register must stay paired with its unregister. onTPFEvent and superOnResume
 * feed the same show*Dlg methods, which read pending tips from AppContext and build dialogs whose
 * buttons small listener classes handle. onScroll counts vertical steps and calls the overridable
 * close() once a rightward drag passes a share of the screen width.
 */
package unnamed;

import android.content.Intent;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.wxapi.WXTokenEngine;

import java.util.List;

public class SlidingBaseFragment extends Fragment implements GestureDetector.OnGestureListener, EventListener2
{
  private static boolean sFirstStart = true;
  private OptionsMenu mOptionsMenu;
  /**
   * Registered and removed together as one array; onTPFEvent has a branch for each of the five
   * topics.
   */
  private final String[] mEventTopics = { "topic_account_info", "topic_bind_mobile_other", "topic_wx_permit_to_suspend_process", "globalevent_call_fresh_todo", "topic_wxacctount_account_success" };
  private final String TAG = getClass().getSimpleName();

  private GestureDetector mGestureDetector = null;
  /**
   * Counts scroll steps that were mostly vertical. At 5, swipe handling stops, and a close sets it
   * straight to 5. onDown resets it at the start of each gesture.
   */
  private int mScrollLimit = 0;
  private boolean mIsHorizontalScrolling = false;

  private EventCenter mEventCenter = null;
  /**
   * Set on each onResume; onPause subtracts it to get the visible time reported for the page.
   */
  private long mStartTime = 0L;
  protected long mCreateTime = 0L;
  /**
   * Read from the popupAnimation intent extra in onCreate. It selects the popup theme and
   * transition, and onStart clears the window background when it is set.
   */
  protected boolean mPopAnimation = false;

  /**
   * While true, onScroll never closes the page, even after the exit distance is passed.
   */
  private boolean mIsChildScrolling = false;

  /**
   * Cached exit distance; 0 means not yet computed, so getMinExitScrollX works it out on the next
   * call.
   */
  private int mMinExitScrollX = 0;
  /**
   * True between onStart and onStop; the star invite event shows its dialog only while this holds.
   */
  private boolean mIsStarted = false;
  /**
   * Shared back-key handler given to the country-code and voice message dialogs.
   */
  DialogInterface.OnKeyListener mDialogKeyListener = new BackKeyListener2(this);

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    StatReporter.log(0, "Activity OnCreate BOOT_USER_CLICK");
    StatReporter.markBootStart();
    super.onCreate(savedInstanceState);
    this.mCreateTime = System.currentTimeMillis();
    // Reads the host activity's launch intent, so the fragment must already be attached to its
    // activity here.
    this.mPopAnimation = getActivity().getIntent().getBooleanExtra("popupAnimation", false);

    doPopupAnimation();
    AppContext.sUiCreated = true;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();

    // Unregisters on destroy whichever pairing, start/stop or resume/pause, was in use, even if
    // that pairing has already removed the listener.
    unregisterEventListener();
  }

  /**
   * onStop hides the soft keyboard only when this returns true; subclasses can return false to
   * keep it open.
   */
  public boolean isHideSoftInput() {
    return true;
  }

  /**
   * Expects a Long wait count from the account-info event; null data does nothing. A count of 0
   * launches the auth screen at once, and any other count shows a dialog whose button runs the
   * same launcher. Data that is not a Long, such as an Integer 5, fails the cast and falls back to
   * 0, so the screen also opens at once.
   */
  public void goAccountRegister(Object data)
  {
    if (data == null) {
      return;
    }
    long count = 0L;
    try {
      count = ((Long)data).longValue();
    }
    catch (Exception e)
    {
      count = 0L;
    }

    Runnable runable = new AuthActiveLauncher(this);

    if (count == 0L)
      runable.run();
    else
      DialogUtil.showMessageDialog(getActivity(), getString(2131625358), DateFormat.format(
        getString(2131624019), count).toString(), 
        null, getString(2131625169), 
        new RunnableClickListener(this, runable), 
        false, null);
  }

  protected void doPopupAnimation()
  {
    if (this.mPopAnimation) {
      getActivity().setTheme(2131689477);
      getActivity().overridePendingTransition(2130771975, 2130772020);
    }
  }

  /**
   * Runs only while AppContext.sNeedInitCache is true. It loads the cache on the calling thread
   * and queues WxRegisterTask on the thread pool, then clears the flag so later onStart calls skip
   * this step.
   */
  private void initCache() {
    if (AppContext.sNeedInitCache) {
      AppContext.loadCache();
      ThreadPool.executor.execute(new WxRegisterTask(this));
      AppContext.sNeedInitCache = false;
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
    this.mIsStarted = true;

    // With no parent activity, superOnStart registers for events here; superOnStop removes them
    // again.
    superOnStart();
    initCache();
    if (this.mPopAnimation) {
      getActivity().getWindow().setBackgroundDrawable(null);
    }

    // When embedded in PhoneBookActivity, the parent's conversation controller is started here and
    // again in onResume. onPause and onStop pause and stop it.
    if ((getActivity().getParent() != null) && ((getActivity().getParent() instanceof PhoneBookActivity))) {
      ConversationController ccrl = ((PhoneBookActivity)getActivity().getParent()).getConversationController();
      if (ccrl != null)
        ccrl.start();
    }
  }

  /**
   * Overridable hook; an override that drops the no-parent registration means a stand-alone page
   * receives no events.
   */
  protected void superOnStart() {
    if (getActivity().getParent() == null)
      registerEventListener();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Marks the app as in the foreground; onPause sets both globals back.
    PhoneBookUtils.inPhonebook = true;
    NotificationHelper.sAppPaused = false;

    this.mStartTime = System.currentTimeMillis();

    // With a parent activity, superOnResume registers for events here; it also tries every pending
    // tip dialog on each resume.
    superOnResume();
    ProcessStateMonitor.getInstance().setForeground(true);
    if ((getActivity().getParent() != null) && ((getActivity().getParent() instanceof PhoneBookActivity))) {
      ConversationController ccrl = ((PhoneBookActivity)getActivity().getParent()).getConversationController();
      if (ccrl != null) {
        ccrl.start();
      }
    }
    // The VoIP status bar appears only when no guide is shown; shouldShowGuide is false unless a
    // subclass overrides it.
    if (!shouldShowGuide())
      VoipStatusBarManager.getInstance().showForContext(getActivity());
  }

  protected boolean shouldShowGuide()
  {
    return false;
  }

  protected void superOnResume() {
    if (getActivity().getParent() != null)
      registerEventListener();
    showVoiceMsgSendDlg();
    showInviteDlgInfo();
    showMobileBindOtherDlg();
    showCountryCodeDlg();
    showInviteStarDlgInfo();
    String str = FamilyContactEngine.getInstance().consumeFlowEndWord(false);
    FamilyContactsClickListener onCancelListener = new FamilyContactsClickListener(this);
    // FamilyContactsClickListener handles the negative button of this auth dialog, opening family
    // contacts.
    PhoneBookUtils.showAuthDialog(getActivity(), str, 
      getString(2131624546), onCancelListener);
  }

  @Override
  public void onStop()
  {
    super.onStop();
    // Cleared so the star invite event no longer shows dialogs after the page stops.
    this.mIsStarted = false;
    // Android runs the next activity's onResume before this onStop, so inPhonebook is true here
    // only when another screen that sets it has already resumed. Otherwise a stand-alone page
    // sends the user to the home screen.
    if ((getActivity().getParent() == null) && (!PhoneBookUtils.inPhonebook)) {
      backToDeskTop();
    }
    superOnStop();

    if (isHideSoftInput()) {
      PhoneBookUtils.hideSoftInput(getActivity());
    }

    if (this.mOptionsMenu != null) {
      this.mOptionsMenu.hide();
    }

    if ((getActivity().getParent() != null) && ((getActivity().getParent() instanceof PhoneBookActivity))) {
      ConversationController ccrl = ((PhoneBookActivity)getActivity().getParent()).getConversationController();
      if (ccrl != null)
        ccrl.stop();
    }
  }

  protected void superOnStop()
  {
    if (getActivity().getParent() == null)
      unregisterEventListener();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    PhoneBookUtils.inPhonebook = false;
    NotificationHelper.sAppPaused = true;

    // Visible time in milliseconds since onResume; a page shown for 3.5 s reports its full class
    // name followed by ':3500'.
    long duringTime = System.currentTimeMillis() - this.mStartTime;
    StatReporter.reportPage(getClass().getName() + ":" + duringTime);
    PhoneBookUtils.lastTimeMillis = System.currentTimeMillis();

    superOnPause();
    ProcessStateMonitor.getInstance().setForeground(false);
    if ((getActivity().getParent() != null) && ((getActivity().getParent() instanceof PhoneBookActivity))) {
      ConversationController ccrl = ((PhoneBookActivity)getActivity().getParent()).getConversationController();
      if (ccrl != null)
        ccrl.pause();
    }
  }

  protected void superOnPause() {
    if (getActivity().getParent() != null)
      unregisterEventListener();
  }

  /**
   * Looks up EventCenter from ServiceLocator on first use and caches it; unregister shares the
   * cache, so the same instance removes what it added.
   */
  private void registerEventListener()
  {
    if (this.mEventCenter == null) {
      this.mEventCenter = ((EventCenter)ServiceLocator.getService("EventCenter"));
    }
    this.mEventCenter.addEventListener(this, this.mEventTopics);
  }

  private void unregisterEventListener() {
    // Fetches EventCenter itself when still unset, since onDestroy may run before any
    // registration.
    if (this.mEventCenter == null) {
      this.mEventCenter = ((EventCenter)ServiceLocator.getService("EventCenter"));
    }
    this.mEventCenter.removeEventListener(this.mEventTopics, this);
  }

  @Override
  public boolean onDown(MotionEvent paramMotionEvent)
  {
    // Each gesture starts afresh: the vertical count and the horizontal latch reset on every down
    // event.
    this.mScrollLimit = 0;
    this.mIsHorizontalScrolling = false;
    return false;
  }

  private boolean isCannotHorizontalScroll()
  {
    return this.mScrollLimit >= 5;
  }

  // Negative distance (a share of the screen width) a right swipe must cover to close the page.
  private int getMinExitScrollX()
  {
    if (this.mMinExitScrollX == 0) {
      // The integer resource is a percentage of screen width. For example, 30 on a 1080 px screen
      // gives 324, stored as -324. A computed 0 stays uncached and is recomputed on every call.
      this.mMinExitScrollX = (int)(getResources().getInteger(2131296269) * PhoneBookUtils.getScreenWidth() / 100.0F);
      this.mMinExitScrollX = (-this.mMinExitScrollX);
    }

    return this.mMinExitScrollX;
  }

  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // Flings never close the page; only the accumulated drag distance in onScroll does.
    return false;
  }

  @Override
  public void onLongPress(MotionEvent arg1)
  {
  }

  @Override
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // Pages hosted in PhoneBookActivity never handle the swipe. paramFloat1 and paramFloat2 are
    // GestureDetector's x and y distances since the previous scroll event.
    if ((getActivity().getParent() instanceof PhoneBookActivity)) {
      return false;
    }
    if (!isEnableRightSlideGesture()) {
      return false;
    }
    if (isCannotHorizontalScroll()) {
      return false;
    }
    // Mostly vertical movement: count it and ignore the gesture.
    if ((!this.mIsHorizontalScrolling) && (Math.abs(2.0F * paramFloat2) > Math.abs(paramFloat1))) {
      // For example, a step of dx 10, dy 8 counts as vertical (16 > 10), while dx 20, dy 8 does
      // not (16 < 20) and latches horizontal mode.
      this.mScrollLimit += 1;

      return false;
    }
    // Once set, later steps of the gesture skip the vertical test; onDown clears it.
    this.mIsHorizontalScrolling = true;
    if ((paramMotionEvent1 == null) || (paramMotionEvent2 == null)) {
      return false;
    }
    if (this.mIsChildScrolling)
      return false;
    float startPosX = paramMotionEvent1 != null ? paramMotionEvent1.getX() : 0.0F;
    float endPosX = paramMotionEvent2 != null ? paramMotionEvent2.getX() : 0.0F;
    // Uses the whole drag from the down event, not the step distance. A rightward drag makes start
    // minus end negative: from x 100 to x 500 gives -400, below -324 on the example screen, so the
    // page closes.
    if (startPosX - endPosX < getMinExitScrollX())
    {
      // Setting the count to 5 makes every later scroll step of this gesture return at once, so
      // close runs only once per gesture.
      this.mScrollLimit = 5;
      close();

      return true;
    }
    return false;
  }

  @Override
  public void onShowPress(MotionEvent arg1)
  {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    return false;
  }

  /**
   * Empty here; onScroll calls it when a right swipe passes the exit distance, so the swipe has no
   * visible effect unless a subclass overrides it.
   */
  protected void close()
  {
  }

  /**
   * Returning false turns the swipe off; onScroll checks this before any vertical counting.
   */
  protected boolean isEnableRightSlideGesture()
  {
    return true;
  }

  /**
   * Dispatches by topic, then by eventId within a topic; ids not listed are ignored.
   */
  @Override
  public void onTPFEvent(String topic, int eventId, int errCode, int result, Object data)
  {
    // On account success, errCode 0 may lead to the bind-mobile screen when WXTokenEngine asks for
    // binding and no mobile is bound yet; any other errCode shows a toast. Either way, the
    // progress dialog opened for the wx-permit topic is cancelled.
    if (topic.equals("topic_wxacctount_account_success")) {
      if (errCode == 0) {
        if ((WXTokenEngine.getSingleInstance().isToBindMobile()) && 
          (!WxAccountManager.isBindMobile()))
        {
          PhoneBookUtils.startBindMobileActivity(getActivity(), 0, true, false);
        }
      }
      else ToastUtil.show(getString(2131625624), 2);
      dismissProcessDlg();
    } else if ("topic_wx_permit_to_suspend_process".equals(topic)) {
      showProgresDlg();
    } else if ("topic_account_info".equals(topic)) {
      // Registration goes ahead only when canRegisterAccount allows it; data carries the count
      // that goAccountRegister reads.
      if ((eventId == 18) && 
        (canRegisterAccount()))
        goAccountRegister(data);
    }
    else if (StringUtils.equals(topic, "topic_bind_mobile_other")) {
      if (eventId == 26) {
        showMobileBindOtherDlg();
        WxAccountManager.setBindMobileOtherShown(true);
      }
    }
    else if ("globalevent_call_fresh_todo".equals(topic)) {
      // Event 35 is ignored while the page is stopped, unlike the other ids in this topic, which
      // show their dialogs regardless.
      if (eventId == 25)
        showVoiceMsgSendDlg();
      else if (eventId == 29)
        showInviteDlgInfo();
      else if (eventId == 31)
        showCountryCodeDlg();
      else if ((eventId == 35) && (this.mIsStarted))
        showInviteStarDlgInfo();
    }
  }

  private void showInviteStarDlgInfo()
  {
    // Each failed check (no pending tips, no star invite item, or an incomplete normalized number)
    // returns without showing anything.
    if (AppContext.getPendingTips() == null) {
      return;
    }
    CallLogItem calllogItem = AppContext.getPendingTips().getStarInviteItem();
    if (calllogItem == null) {
      return;
    }

    String mobilePhoneNumber = calllogItem.getNormalizedPhone();
    if (!CallNumberHelper.isCompleteNumber(mobilePhoneNumber)) {
      return;
    }

    // The item's empty text is used as the name when looking up the contact.
    showTargetStarInviteDlg(calllogItem.getEmptyText(), mobilePhoneNumber);
  }

  /**
   * Called both directly and from InviteImageCallback2; a null image shows nothing.
   * InviteDialogClickListener uses bindMode to choose between binding and sending an invite.
   */
  final void showImageInviteDlg(BitmapDrawable customBitmapDrawable, String message, boolean bindMode, String phone) {
    if (customBitmapDrawable != null)
      DialogUtil.showImageDialog(getActivity(), null, 
        customBitmapDrawable, getString(2131624102), 
        message, new InviteDialogClickListener(
        this, bindMode, phone), false, false, 
        2131034216, 2131034243);
  }

  /**
   * Passes the drawable straight to DialogUtil with a fixed message; callers check for a loaded
   * image first.
   */
  public void showImageTargetStarInviteDlg(BitmapDrawable customizedDrawable, String phone, boolean isFavorite)
  {
    DialogUtil.showImageDialog(getActivity(), null, customizedDrawable, getString(2131624102), 
      getString(2131624703), new StarInviteDialogClickListener(
      this, isFavorite, phone), 
      false, false, 2131034216, 2131034243);
  }

  protected void showTargetStarInviteDlg(String name, String number) {
    ContactAbstract contact = ContactEngine2.getInstance().findContact(name, number);
    // Only a found contact with a positive id gets the dialog.
    if ((contact == null) || (contact.getContactId() <= 0)) {
      return;
    }

    // A blank contact name falls back to the number.
    String displayName = StringUtils.isTrimmedEmpty(contact.mName) ? number : contact.mName;
    String titleFmt;
    String title;
    if (contact.isFavorite())
      titleFmt = getString(2131624729);
    else {
      titleFmt = getString(2131624726);
    }
    title = String.format(titleFmt, new Object[] { displayName });

    String message = getString(2131624725);

    // Favorites use custom image slot 2 and others slot 5. loadResDrawable may return the image at
    // once, and then it is shown here; on a null return nothing is shown here, leaving
    // StarInviteImageCallback as the only path to the dialog.
    if (CustomedResEngine.getInstance().containsResItem(
      contact.isFavorite() ? 2 : 5)) {
      BitmapDrawable customBitmapDrawable = CustomedResEngine.getInstance().loadResDrawable(contact.isFavorite() ? 2 : 5, new StarInviteImageCallback(this, number, contact));

      if (customBitmapDrawable != null)
        showImageTargetStarInviteDlg(customBitmapDrawable, number, contact.isFavorite());
    }
    else {
      // Without a custom image, the bundled drawable is cast to BitmapDrawable, so the resource
      // must be a bitmap or the cast throws.
      int resId = contact.isFavorite() ? 2131165361 : 2131165360;
      showImageTargetStarInviteDlg(
        (BitmapDrawable)getActivity().getResources().getDrawable(resId), 
        number, contact.isFavorite());
    }
  }

  private void showCountryCodeDlg()
  {
    if (AppContext.getPendingTips() == null) {
      return;
    }
    if (!AppContext.getPendingTips().needCountryCodeTip()) {
      return;
    }
    // The negative button opens the prefix settings via AutoAddPrefixClickListener, and the back
    // key cancels through mDialogKeyListener.
    DialogUtil.showMessageDialog(getActivity(), getString(2131625358), 
      getString(2131624422), getString(2131624421), 
      getString(2131624423), 
      new AutoAddPrefixClickListener(this), 
      true, this.mDialogKeyListener);
  }

  private void showMobileBindOtherDlg()
  {
    // Runs on every resume and on event 26 of topic_bind_mobile_other.
    PhoneBookUtils.showUsageDialog(getActivity());
  }

  protected void dismissProcessDlg()
  {
    // Cancels whatever dialog DialogUtil treats as current, the same call the back key makes in
    // BackKeyListener2.
    DialogUtil.cancelDialog();
  }

  protected void showProgresDlg()
  {
    // Opened on the wx-permit topic and cancelled by dismissProcessDlg when the account-success
    // topic arrives.
    DialogUtil.showProgressDialog(getActivity(), null, getString(2131623987), null, null, true);
  }

  private void showVoiceMsgSendDlg()
  {
    if (AppContext.getPendingTips() == null) {
      return;
    }
    CallLogItem calllogItem = AppContext.getPendingTips().getVoiceMsgItem();
    if (calllogItem == null) {
      return;
    }

    String mobilePhoneNumber = calllogItem.getNormalizedPhone();
    if (!CallNumberHelper.isCompleteNumber(mobilePhoneNumber)) {
      return;
    }

    // The dialog appears only when the number has no wecall uid but findContactsByNumber
    // returns at least one entry.
    long contactId = ContactEngine2.getInstance().getWecallUidByPhone(mobilePhoneNumber);
    if (contactId > 0L) {
      Log.d("pbcall", "calllog change openVoiceMsgPage invalid uuid");
      return;
    }

    List contactAbsList = ContactEngine2.getInstance().findContactsByNumber(mobilePhoneNumber);
    if ((contactAbsList == null) || (contactAbsList.size() < 1)) {
      Log.d("pbcall", "calllog change openVoiceMsgPage invalid contact");
      return;
    }

    // The name falls back from the first matched contact, to the call log title, to the number; a
    // contact with a blank name and an untitled log shows the number.
    String contactName = "";
    if ((contactAbsList != null) && (contactAbsList.size() > 0)) {
      ContactAbstract contactAbs = (ContactAbstract)contactAbsList.get(0);
      if (contactAbs != null) {
        contactName = contactAbs.mName;
      }
    }
    if (StringUtils.isTrimmedEmpty(contactName)) {
      contactName = calllogItem.getTitle();
    }
    if (StringUtils.isTrimmedEmpty(contactName)) {
      contactName = mobilePhoneNumber;
    }
    String message = String.format(getString(2131625654), new Object[] { contactName });

    // The statistic and the dialog come only after VoipMainEngine approves this item, so a
    // rejected tip is neither counted nor shown.
    if (!VoipMainEngine.getInstance().shouldShowCallTip(calllogItem)) {
      return;
    }

    StatReporter.report(800, 3, 1);
    DialogUtil.showMessageDialog(getActivity(), getString(2131625358), message, 
      getString(2131624102), getString(2131624750), 
      new VoiceMsgClickListener(this, calllogItem), 
      true, this.mDialogKeyListener);
  }

  private void showInviteDlgInfo()
  {
    if (AppContext.getPendingTips() == null) {
      return;
    }
    CallLogItem calllogItem = AppContext.getPendingTips().getInviteItem();
    if (calllogItem == null) {
      return;
    }

    String mobilePhoneNumber = calllogItem.getNormalizedPhone();
    if (!CallNumberHelper.isCompleteNumber(mobilePhoneNumber)) {
      return;
    }
    // Logged in with a bound mobile, the page offers to send an invite message unless the register
    // state is 1; that state is looked up by the raw phone, not the normalized one. Otherwise the
    // dialog asks the user to bind first (bindMode true).
    if ((WxAccountManager.isLoggedIn()) && (WxAccountManager.isBindMobile()))
    {
      if (ContactEngine2.getInstance().getRegisterState(calllogItem.getPhone()) == 1) {
        return;
      }
      showTargetInviteDlg(false, mobilePhoneNumber);
    }
    else showTargetInviteDlg(true, mobilePhoneNumber);
  }

  protected void showTargetInviteDlg(boolean bindMode, String number)
  {
    String title = getString(bindMode ? 2131624728 : 2131624727);

    String message = getString(bindMode ? 2131624724 : 2131624725);
    if (!bindMode) {
      StatReporter.report(801, 3, 1);
    }

    // Custom image slot 4 is used in bind mode and 3 in invite mode, with the same
    // immediate-or-callback handling as in showTargetStarInviteDlg.
    int customizedResId = bindMode ? 4 : 3;
    if (CustomedResEngine.getInstance().containsResItem(customizedResId)) {
      BitmapDrawable customBitmapDrawable = CustomedResEngine.getInstance().loadResDrawable(customizedResId, new InviteImageCallback2(this, message, bindMode, number));

      if (customBitmapDrawable != null)
        showImageInviteDlg(customBitmapDrawable, message, bindMode, number);
    }
    else {
      // The bundled drawable is cast to BitmapDrawable, so these resources must be bitmaps.
      int resId = bindMode ? 2131165359 : 2131165358;
      showImageInviteDlg((BitmapDrawable)getActivity().getResources().getDrawable(resId), 
        message, bindMode, number);
    }
  }

  protected void gotoWXPermitAndBindMobileView()
  {
    PhoneBookUtils.checkWxBindMobile(getActivity());
  }

  protected void backToDeskTop() {
    try {
      // Starts the home screen as a new task and then sends two ForeStageProxy requests. Any
      // failure, including a null activity, is only logged.
      Intent home = new Intent(Intent.ACTION_MAIN);
      home.addCategory(Intent.CATEGORY_HOME);
      home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getActivity().startActivity(home);
      ForeStageProxy.sendRequest(31, 0, null, null);
      ForeStageProxy.sendRequest(5, 7, null, null);
    }
    catch (Throwable e) {
      Log.w("pbdev", e);
    }
  }

  /**
   * Subclasses can return false to skip account registration on the account-info event.
   */
  protected boolean canRegisterAccount() {
    return true;
  }
}
