/*
 * Builds a dial pad as a vertical LinearLayout that turns key touches into synthetic key events on
 * the number EditText and switches the call and contact buttons beside it. onTouch resolves the
 * touched key, with a second finger handled by findTouchedView. It then plays a tone through
 * toneController when one is set, sends the key code with sendKey, and tracks held keys in
 * pressedViews so press start and stop messages reach mHandler in step. Long presses on zero and
 * on the deleteimgbtn key replace the character just sent with a plus or a comma. Button clicks go
 * to searchStatusListener and t9Callback, and a T9 toolbar is inflated from a ViewStub on first
 * use.
 */
package com.tencent.pb.calllog.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ContactSearchActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.SoundVibrator;
import unnamed.ThreadPool;
import unnamed.ViewUtils;
import unnamed.WxAccountManager;
import unnamed.ContactEngine2;
import unnamed.DualSimManager;
import unnamed.SearchStatusListener;
import unnamed.ContactListListener;
import unnamed.MatchCandidate;
import unnamed.PhoneNumberWatcher;
import unnamed.DialPadInitTask;
import unnamed.DialPadHandler;
import unnamed.DialPadTextWatcher;
import unnamed.DialPadLongClickListener;
import unnamed.DialPadFlingListener;
import unnamed.DialPadTouchListener;
import unnamed.DialPadKeyListener;

public class DialPadView
  extends LinearLayout
  implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{
  private ViewGroup contactActionsLayout;
  private ViewGroup dialPadContainer;
  private ImageButton keyEightButton;
  private ImageButton contactButton;
  private ImageButton keyFiveButton;
  private ImageButton keyThreeButton;
  private ImageButton keyFourButton;
  private ImageButton keySevenButton;
  private ImageButton keyTwoButton;
  private ImageButton keySixButton;
  private ImageButton keyNineButton;
  private SearchStatusListener searchStatusListener;
  private ImageButton keyOneButton;
  private ImageButton keyZeroButton;
  private ImageButton backspaceButton;
  private ImageButton keyPoundButton;
  private ImageButton deleteButton;
  private ImageButton addContactButton;
  private ContactListListener t9Callback;
  private Button firstActionButton;
  private Button secondActionButton;
  private View firstCallButton;
  private View secondCallButton;
  /**
   * Twelve keys in the order findTouchedView hit-tests them, with the first match winning; built
   * once by initButtonList.
   */
  private List<View> keyButtons = null;
  private Handler mHandler = null;
  /**
   * Keys currently held down by a finger; when empty, onTouch treats the pad as released.
   */
  private HashSet<View> pressedViews = null;
  private EditText inputEditText;
  private TextView hintText;
  private View searchView = null;
  private T9ToolDialBarView t9ToolBar;
  /**
   * These codes match the literals 1000 and 1001 that postPressMessage sends, so both places must
   * change together.
   */
  private final int pressStartMessage = 1000;
  private final int pressStopMessage = 1001;
  /**
   * Delay in ms before the stop message is delivered; 0 until setPressDelay is called.
   */
  private long pressDelay = 0L;
  /**
   * Time in ms of the last key down, reset to 0 once every key is released; onTouch uses it to
   * space tones.
   */
  private long lastPressTime = 0L;
  private boolean showContactSave = true;
  private SoundVibrator toneController = null;
  
  /**
   * Static accessors let other classes read or assign private fields of a given instance; the
   * setters return the value they stored.
   */
  public static long setPressDelay(DialPadView paramDialPadView, long paramLong)
  {
    paramDialPadView.pressDelay = paramLong;return paramLong;
  }
  
  public static EditText getInputEditText(DialPadView paramDialPadView)
  {
    return paramDialPadView.inputEditText;
  }
  
  public static SoundVibrator setToneController(DialPadView paramDialPadView, SoundVibrator paramSoundVibrator)
  {
    paramDialPadView.toneController = paramSoundVibrator;return paramSoundVibrator;
  }
  
  public static SearchStatusListener getSearchStatusListener(DialPadView paramDialPadView)
  {
    return paramDialPadView.searchStatusListener;
  }
  
  public static ImageButton getDeleteButton(DialPadView paramDialPadView)
  {
    return paramDialPadView.deleteButton;
  }
  
  public static ImageButton getAddContactButton(DialPadView paramDialPadView)
  {
    return paramDialPadView.addContactButton;
  }
  
  public static View getSearchView(DialPadView paramDialPadView)
  {
    return paramDialPadView.searchView;
  }

  public static TextView getHintView(DialPadView paramDialPadView)
  {
    return paramDialPadView.hintText;
  }
  
  /**
   * Builds the list only once, and pressedViews is created here too, so onTouch depends on
   * setupViews having run.
   */
  private void initButtonList()
  {
    if (this.keyButtons == null)
    {
      this.keyButtons = new ArrayList<>(10);
      this.keyButtons.add(this.keyOneButton);
      this.keyButtons.add(this.keyTwoButton);
      this.keyButtons.add(this.keyThreeButton);
      this.keyButtons.add(this.keyFourButton);
      this.keyButtons.add(this.keyFiveButton);
      this.keyButtons.add(this.keySixButton);
      this.keyButtons.add(this.keySevenButton);
      this.keyButtons.add(this.keyEightButton);
      this.keyButtons.add(this.keyNineButton);
      this.keyButtons.add(this.keyPoundButton);
      this.keyButtons.add(this.keyZeroButton);
      this.keyButtons.add(this.backspaceButton);
      this.pressedViews = new HashSet<>(3);
    }
  }
  
  @TargetApi(11)
  private void initDialPad()
  {
    // The init task runs on the shared executor, while the handler is bound to the main looper, so
    // its messages run on the UI thread whatever thread posts them.
    ThreadPool.executor.execute(new DialPadInitTask(this));
    this.mHandler = new DialPadHandler(this, Looper.getMainLooper());
    // setMotionEventSplittingEnabled needs API 11; if it throws, the error is only logged and the
    // two focus calls after it are skipped as well.
    try
    {
      setMotionEventSplittingEnabled(true);
      setFocusable(true);
      setFocusableInTouchMode(true);
      return;
    }
    catch (Throwable localThrowable)
    {
      Log.d("dialpad", "not support event split");
    }
  }
  
  @TargetApi(16)
  private void setupViews()
  {
    // Orientation 1 is LinearLayout.VERTICAL.
    setOrientation(1);
    setBackgroundResource(R.drawable.layout_bg_bottom);
    // Inflates the key layout into this view; every lookup below except input assumes its id is in
    // that layout and would throw on a missing id.
    LayoutInflater.from(getContext()).inflate(R.layout.calllog_dialpad_view, this, true);
    this.dialPadContainer = ((ViewGroup)findViewById(R.id.dial_pad_container));
    this.inputEditText = ((EditText)findViewById(R.id.input));
    Typeface localTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/helvetica-regular.ttf");
    if (this.inputEditText != null)
    {
      this.inputEditText.setTypeface(localTypeface);
      this.inputEditText.setKeyListener(new DialPadKeyListener(this));
      // Keeps the soft keyboard from opening on focus, so the on-screen keys are the only way to
      // type.
      setShowSoftInputOnFocus(this.inputEditText, false);
      this.inputEditText.addTextChangedListener(new PhoneNumberWatcher(0));
      this.inputEditText.addTextChangedListener(new DialPadTextWatcher(this));
      // Before API 11 the input type is set to 0, which turns off the input method, and a custom
      // long-click handler replaces the default one.
      if (PhoneBookUtils.getSDKVersion() < 11)
      {
        this.inputEditText.setInputType(0);
        this.inputEditText.setOnLongClickListener(new DialPadLongClickListener(this));
      }
    }
    this.keyOneButton = ((ImageButton)findViewById(R.id.one));
    this.keyTwoButton = ((ImageButton)findViewById(R.id.two));
    this.keyThreeButton = ((ImageButton)findViewById(R.id.three));
    this.keyFourButton = ((ImageButton)findViewById(R.id.four));
    this.keyFiveButton = ((ImageButton)findViewById(R.id.five));
    this.keySixButton = ((ImageButton)findViewById(R.id.six));
    this.keySevenButton = ((ImageButton)findViewById(R.id.seven));
    this.keyEightButton = ((ImageButton)findViewById(R.id.eight));
    this.keyNineButton = ((ImageButton)findViewById(R.id.nine));
    this.backspaceButton = ((ImageButton)findViewById(R.id.deleteimgbtn));
    this.keyZeroButton = ((ImageButton)findViewById(R.id.zero));
    this.keyPoundButton = ((ImageButton)findViewById(R.id.pound));
    // Each key is driven from onTouch rather than onClick, so a key is entered on finger down, not
    // on release.
    this.keyOneButton.setOnTouchListener(this);
    this.keyTwoButton.setOnTouchListener(this);
    this.keyThreeButton.setOnTouchListener(this);
    this.keyFiveButton.setOnTouchListener(this);
    this.keyFourButton.setOnTouchListener(this);
    this.keySixButton.setOnTouchListener(this);
    this.keySevenButton.setOnTouchListener(this);
    this.keyEightButton.setOnTouchListener(this);
    this.keyNineButton.setOnTouchListener(this);
    this.keyZeroButton.setOnTouchListener(this);
    this.backspaceButton.setOnTouchListener(this);
    this.keyPoundButton.setOnTouchListener(this);
    this.hintText = ((TextView)findViewById(R.id.dialpad_overflow));
    // The backspace key's long-click listener is later removed or restored by setEditText,
    // setEditNumber and updateLongClickListener, depending on whether the input is empty.
    this.keyZeroButton.setOnLongClickListener(this);
    this.backspaceButton.setOnLongClickListener(this);
    this.deleteButton = ((ImageButton)findViewById(R.id.deleteButton));
    this.deleteButton.setOnClickListener(this);
    this.deleteButton.setOnLongClickListener(this);
    this.contactButton = ((ImageButton)findViewById(R.id.send_wx_btn));
    this.contactButton.setOnClickListener(this);
    this.contactActionsLayout = ((ViewGroup)findViewById(R.id.two_actions_layout));
    this.firstActionButton = ((Button)findViewById(R.id.btn1));
    this.firstCallButton = findViewById(R.id.callContainer1);
    this.firstCallButton.setOnClickListener(this);
    this.secondActionButton = ((Button)findViewById(R.id.btn2));
    this.secondCallButton = findViewById(R.id.callContainer2);
    this.secondCallButton.setOnClickListener(this);
    // The delete button gets three handlers: click deletes one character, long click clears the
    // input, and a gesture detector feeds fling events to DialPadFlingListener.
    GestureDetector localGestureDetector = new GestureDetector(getContext(), new DialPadFlingListener(this));
    this.deleteButton.setOnTouchListener(new DialPadTouchListener(this, localGestureDetector));
    this.addContactButton = ((ImageButton)findViewById(R.id.addContactButton));
    this.addContactButton.setOnClickListener(this);
    // Called only after every key has been looked up, so the list holds the found buttons.
    initButtonList();
    this.searchView = findViewById(R.id.fragment_search_view);
    this.searchView.setOnClickListener(this);
  }
  
  public void setShowContactSave(boolean paramBoolean)
  {
    this.showContactSave = paramBoolean;
  }
  
  public boolean getShowContactSave()
  {
    return this.showContactSave;
  }
  
  /**
   * Chooses one of three states. If the mobile number is bound and either paramBoolean2 is set or
   * the input maps to an id above 0, the WeChat icon is shown. Otherwise, if paramBoolean1 is set
   * and the default SIM is not valid, two buttons labelled with the names of SIM 0 and SIM 1 are
   * shown. Otherwise the contact icon is shown.
   */
  public void updateContactView(boolean paramBoolean1, boolean paramBoolean2)
  {
    // Short-circuit evaluation means the id lookup runs only when the number is bound and
    // paramBoolean2 is false; visibility 0 is VISIBLE and 8 is GONE.
    if ((WxAccountManager.isBindMobile()) && ((paramBoolean2) || (ContactEngine2.getInstance().getWecallIdByPhone(getInputText()) > 0)))
    {
      this.contactButton.setVisibility(0);
      this.contactActionsLayout.setVisibility(8);
      this.contactButton.setImageResource(R.drawable.search_icon_wechat);
    }
    else if ((paramBoolean1) && (!DualSimManager.getInstance().isDefaultSimValid()))
    {
      this.contactActionsLayout.setVisibility(0);
      this.contactButton.setVisibility(8);
      this.firstActionButton.setText(DualSimManager.getInstance().getSimName(0));
      this.secondActionButton.setText(DualSimManager.getInstance().getSimName(1));
    }
    else
    {
      this.contactButton.setImageResource(R.drawable.search_icon_contact);
      this.contactButton.setVisibility(0);
      this.contactActionsLayout.setVisibility(8);
    }
  }
  
  /**
   * Calls setShowSoftInputOnFocus by reflection, so the code runs on SDKs that lack the method;
   * there the exception is logged and the method continues to the selectable step.
   */
  @TargetApi(11)
  private static void setShowSoftInputOnFocus(TextView paramTextView, boolean paramBoolean)
  {
    try
    {
      Class<?> localClass = Class.forName("android.widget.TextView");
      if (localClass == null) {
        return;
      }
      Method localMethod = localClass.getMethod("setShowSoftInputOnFocus", new Class[] { Boolean.TYPE });
      if (localMethod == null) {
        return;
      }
      localMethod.invoke(paramTextView, new Object[] { Boolean.valueOf(paramBoolean) });
    }
    catch (Exception localException)
    {
      Log.w("devuser", localException.toString());
    }
    if (PhoneBookUtils.getSDKVersion() >= 11) {
      paramTextView.setTextIsSelectable(true);
    }
  }
  
  /**
   * initDialPad runs before setupViews in both constructors, so the handler exists before any key
   * can be touched.
   */
  public DialPadView(Context paramContext)
  {
    super(paramContext);
    initDialPad();
    setupViews();
  }
  
  public DialPadView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initDialPad();
    setupViews();
  }
  
  /**
   * Feeds the key straight into the EditText's key handling, so the key listener and text watchers
   * see it as typed input. Any RuntimeException is swallowed, which drops that key without notice.
   */
  private void sendKey(int paramInt)
  {
    try
    {
      setShowContactSave(true);
      // Action 0 is KeyEvent.ACTION_DOWN and 1 is ACTION_UP.
      this.inputEditText.onKeyDown(paramInt, new KeyEvent(0, paramInt));
      // plus (81) and comma (55) get no key-up
      if ((paramInt != 81) && (paramInt != 55)) {
        this.inputEditText.onKeyUp(paramInt, new KeyEvent(1, paramInt));
      }
      return;
    }
    catch (RuntimeException localRuntimeException) {}
  }
  
  public void setHintText(String paramString)
  {
    this.hintText.setText(paramString);
  }
  
  public void setCallBack(SearchStatusListener paramSearchStatusListener)
  {
    this.searchStatusListener = paramSearchStatusListener;
  }
  
  public void setT9CallBack(ContactListListener paramT9Callback)
  {
    this.t9Callback = paramT9Callback;
  }
  
  /**
   * Puts the cursor at the end of the new text. Backspace long press is enabled only for non-empty
   * text; null is shown as empty, so it also disables it.
   */
  public void setEditText(String paramString)
  {
    this.inputEditText.setText(paramString);
    String str = this.inputEditText.getText().toString();
    this.inputEditText.setSelection(str.length());
    if ((paramString != null) && (paramString.length() >= 1)) {
      this.backspaceButton.setOnLongClickListener(this);
    } else {
      this.backspaceButton.setOnLongClickListener(null);
    }
  }
  
  /**
   * Unlike setEditText, this puts the cursor at the start and makes it visible.
   */
  public void setEditNumber(String paramString)
  {
    this.inputEditText.setText(paramString);
    this.inputEditText.setSelection(0);
    this.inputEditText.setCursorVisible(true);
    if ((paramString != null) && (paramString.length() >= 1)) {
      this.backspaceButton.setOnLongClickListener(this);
    } else {
      this.backspaceButton.setOnLongClickListener(null);
    }
  }
  
  public String getInputText()
  {
    return this.inputEditText.getText().toString();
  }
  
  public EditText getEditText()
  {
    return this.inputEditText;
  }
  
  /**
   * Does nothing until the toolbar has been inflated.
   */
  public void resetT9Status()
  {
    if (this.t9ToolBar != null) {
      this.t9ToolBar.setToDefaultStatus();
    }
  }
  
  /**
   * Inflates the toolbar on first use. paramBoolean1 shows the grab tick instead of the results,
   * paramBoolean2 shows the human-service button (hidden otherwise). Results for an empty input
   * are applied and then reset to the default state.
   */
  public void setT9Results(List<MatchCandidate> paramList, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (this.t9ToolBar == null) {
      initT9ToolBar();
    }
    this.t9ToolBar.setT9Result(paramList, getInputText(), paramBoolean1);
    if (paramBoolean2) {
      this.t9ToolBar.onPrimaryAction();
    } else {
      this.t9ToolBar.onSecondaryAction();
    }
    if (this.inputEditText.getText().length() == 0) {
      this.t9ToolBar.setToDefaultStatus();
    }
  }
  
  /**
   * A ViewStub can inflate only once and then leaves the view tree, so a second call finds no stub
   * and keeps the existing toolbar. The callback is copied at inflation, so setT9CallBack must
   * come before the first setT9Results to reach the toolbar.
   */
  public void initT9ToolBar()
  {
    ViewStub localViewStub = (ViewStub)findViewById(R.id.t9_toolbar_viewstub);
    if (localViewStub != null)
    {
      this.t9ToolBar = ((T9ToolDialBarView)localViewStub.inflate().findViewById(R.id.t9_toolbar_view));
      this.t9ToolBar.setIT9Callback(this.t9Callback);
    }
  }
  
  /**
   * Always returns true, so the key's normal click handling does not follow a long press. By the
   * time of the long press, onTouch has already sent the key on finger down, which is why each
   * branch first deletes one character.
   */
  @Override
  public boolean onLongClick(View paramView)
  {
    switch (paramView.getId())
    {
      case R.id.deleteimgbtn:
        // replace the typed key with a comma (67 = delete, 55 = comma)
        if (this.inputEditText.getText().length() > 1)
        {
          int i = this.inputEditText.getSelectionStart();
          sendKey(67);
          // If the cursor sat just after the first character, it is pinned to 0 after the delete
          // so the replacement goes to the front.
          if (i == 1) {
            this.inputEditText.setSelection(0);
          }
          sendKey(55);
          stopTone();
        }
        break;
      case R.id.zero:
      {
        // replace the typed zero with a plus (81)
        int i = this.inputEditText.getSelectionStart();
        sendKey(67);
        if (i == 1) {
          this.inputEditText.setSelection(0);
        }
        sendKey(81);
        stopTone();
        break;
      }
      case R.id.deleteButton:
        setEditText("");
        break;
      default:
        break;
    }
    return true;
  }
  
  private void updateLongClickListener()
  {
    if (this.inputEditText.getText().length() > 0) {
      this.backspaceButton.setOnLongClickListener(this);
    } else {
      this.backspaceButton.setOnLongClickListener(null);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The search view opens ContactSearchActivity on tab 1. The call buttons pass the input with
    // SIM slot 0 or 1 to searchStatusListener, which is used without a null check, so it must be
    // set first.
    switch (paramView.getId())
    {
      case R.id.fragment_search_view:
      {
        Intent localIntent = new Intent(getContext(), ContactSearchActivity.class);
        localIntent.putExtra("tabIndex", 1);
        getContext().startActivity(localIntent);
        break;
      }
      case R.id.deleteButton:
      {
        int i = this.inputEditText.getSelectionStart();
        sendKey(67);
        if (i == 1) {
          this.inputEditText.setSelection(0);
        }
        // Runs after the delete, so the backspace key's long-click listener reflects the shortened
        // text.
        updateLongClickListener();
        break;
      }
      case R.id.addContactButton:
        if (this.t9Callback != null) {
          this.t9Callback.onLoadStart();
        }
        break;
      case R.id.send_wx_btn:
        this.searchStatusListener.onEnd(this.inputEditText.getText().toString());
        break;
      case R.id.callContainer1:
        this.searchStatusListener.onProgress(this.inputEditText.getText().toString(), 0);
        break;
      case R.id.callContainer2:
        this.searchStatusListener.onProgress(this.inputEditText.getText().toString(), 1);
        break;
      default:
        break;
    }
  }
  
  /**
   * Always returns false, so each key still handles the event itself; its pressed state and the
   * long clicks handled in onLongClick depend on that.
   */
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // tone index and key code of the touched key
    int tone = -1;
    int keyCode = -1;
    View touchedView = findTouchedView(paramView, paramMotionEvent);
    if (touchedView != null)
    {
      switch (touchedView.getId())
      {
        case R.id.one:
          tone = 1;
          keyCode = 8;
          break;
        case R.id.two:
          tone = 2;
          keyCode = 9;
          break;
        case R.id.three:
          tone = 3;
          keyCode = 10;
          break;
        case R.id.four:
          tone = 4;
          keyCode = 11;
          break;
        case R.id.five:
          tone = 5;
          keyCode = 12;
          break;
        case R.id.six:
          tone = 6;
          keyCode = 13;
          break;
        case R.id.seven:
          tone = 7;
          keyCode = 14;
          break;
        case R.id.eight:
          tone = 8;
          keyCode = 15;
          break;
        case R.id.nine:
          tone = 9;
          keyCode = 16;
          break;
        case R.id.deleteimgbtn:
          tone = 10;
          // Key code 17 is the Android star key code, even though the view id names a delete
          // button.
          keyCode = 17;
          break;
        case R.id.zero:
          tone = 0;
          keyCode = 7;
          break;
        case R.id.pound:
          tone = 11;
          keyCode = 18;
          break;
        default:
          break;
      }
      // Masked actions 0 (DOWN) and 5 (POINTER_DOWN) take the else branch; UP (1), MOVE (2),
      // POINTER_UP (6) and CANCEL (3) take this one.
      int action = paramMotionEvent.getAction() & 0xFF;
      if ((action != 0) && (action != 5))
      {
        // On a release, if the released key was not in the set (for example, findTouchedView
        // resolved another key), every held key is unpressed and the set cleared, so none stays
        // pressed.
        if (action != 2)
        {
          touchedView.setPressed(false);
          if (!this.pressedViews.remove(touchedView))
          {
            for (View localView : this.pressedViews) {
              localView.setPressed(false);
            }
            this.pressedViews.clear();
          }
        }
        // Once no key is held, which a MOVE also reaches when the set is empty, the timer resets,
        // the stop message is queued after pressDelay and the tone stops.
        if (this.pressedViews.isEmpty())
        {
          this.lastPressTime = 0L;
          postPressMessage(false);
          stopTone();
        }
        // Cancelling on UP stops a pending long press from firing after the finger has left.
        if (action == 1) {
          touchedView.cancelLongPress();
        }
      }
      else
      {
        // Tone spacing example: the first press gives elapsed 0 and plays. A press at 1050 ms
        // after one at 1000 ms gives 50 and stays silent, while one at 1200 ms gives 150 and
        // plays. The key is sent either way, and Math.abs covers the clock moving backwards.
        long now = System.currentTimeMillis();
        this.lastPressTime = (this.lastPressTime == 0L ? now : this.lastPressTime);
        long elapsed = now - this.lastPressTime;
        this.lastPressTime = now;
        if ((tone != -1) && ((Math.abs(elapsed) > 100L) || (elapsed == 0L))) {
          playTone(tone);
        }
        if (keyCode != -1)
        {
          // Reads the length before this key is added, so the first key in an empty field leaves
          // backspace long press off until the next key.
          updateLongClickListener();
          sendKey(keyCode);
          this.pressedViews.add(touchedView);
          touchedView.setPressed(true);
          postPressMessage(true);
        }
      }
    }
    return false;
  }
  
  /**
   * A start first removes any pending stop and start, so a stop queued by an earlier release
   * cannot land after a new press; the start is sent at once. Each stop is queued with pressDelay,
   * and queued stops are not removed here.
   */
  private void postPressMessage(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.mHandler.removeMessages(1001);
      this.mHandler.removeMessages(1000);
      Message localMessage = this.mHandler.obtainMessage(1000);
      this.mHandler.sendMessage(localMessage);
    }
    else
    {
      Message localMessage = this.mHandler.obtainMessage(1001);
      this.mHandler.sendMessageDelayed(localMessage, this.pressDelay);
    }
  }
  
  @TargetApi(8)
  public View findTouchedView(View paramView, MotionEvent paramMotionEvent)
  {
    if ((paramView == null) || (paramMotionEvent == null)) {
      return null;
    }
    int action = paramMotionEvent.getAction() & 0xFF;
    // Only pointer down and up (5 and 6) need this, because the event belongs to the view under
    // the first finger. For other actions, or when no key contains the point, the view passed in
    // is returned.
    if ((action == 5) || (action == 6))
    {
      // screen position of the secondary pointer
      int i = paramMotionEvent.getActionIndex();
      float f1 = paramMotionEvent.getX(i);
      float f2 = paramMotionEvent.getY(i);
      float f3 = paramMotionEvent.getRawX();
      float f4 = paramMotionEvent.getRawY();
      float f5 = paramMotionEvent.getX();
      float f6 = paramMotionEvent.getY();
      // getX(i) is relative to the view and getRawX() - getX() is the view's screen offset.
      // Example: rawX 120 and getX() 20 give offset 100, so a second pointer at local 250 maps to
      // 350.
      int x = (int)(f1 + f3 - f5);
      int y = (int)(f2 + f4 - f6);
      for (View localView : this.keyButtons)
      {
        Rect localRect = new Rect();
        localView.getGlobalVisibleRect(localRect);
        if (localRect.contains(x, y)) {
          return localView;
        }
      }
    }
    return paramView;
  }
  
  public void playTone(int paramInt)
  {
    // Haptic feedback comes with the tone, and both are skipped while no controller is set.
    if (this.toneController != null)
    {
      this.toneController.playTone(paramInt);
      this.toneController.hapticFeedback();
    }
  }
  
  public void stopTone()
  {
    if (this.toneController != null) {
      this.toneController.stopTone();
    }
  }
  
  public void setAddContactButtonVisibility(boolean paramBoolean)
  {
    // false maps to 4 (INVISIBLE), which hides the button but keeps its space in the layout.
    ViewUtils.setVisibility(this.addContactButton, paramBoolean ? 0 : 4);
  }
}
