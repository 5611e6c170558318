/*
 * Abstract base activity for message-composing screens. It sets up the text input, either one send
 * button or two per-SIM send buttons, a face panel, an attachment-chooser grid, and a strip of
 * pending attachments. The face panel and the attachment grid each exist in two copies. One is
 * inline in the activity layout and is used while the soft keyboard is hidden. The other sits in a
 * popup view added through WindowManager at keyboardHeight while the keyboard is up, and
 * isKeyboardShown, driven by imeHeight from onKeyboardHeightChanged, picks which copy a call
 * touches. onCreate runs a fixed chain: the subclass's initLayout, then view lookup and defaults,
 * listener binding, keyboard height, intent parsing, then the hooks. Every add* method appends a
 * MsgItem and an AttachmentInfo that share one millisecond timestamp, which also keys
 * cardContactIds or mmsUris, and then refreshAttachments syncs the strip, the chooser selection
 * and the send-button state.
 */
package com.tencent.pb.msg.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.util.LongSparseArray;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mms.model.UriImage;
import com.google.android.mms.pdu.PduPart;
import com.tencent.pb.R;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.SelectedPhotoPreviewActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.InputManagerRelativeLayout;
import com.tencent.pb.msg.view.MsgAttachmentGridView;
import com.tencent.pb.msg.view.MsgContentEditorGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.MmsUtils;
import unnamed.ConversationEngine;
import unnamed.ConfigFactory;
import unnamed.AttachmentClickListener;
import unnamed.AttachmentGridListener;
import unnamed.AttachmentSelectListener;
import unnamed.AttachmentListUtils;
import unnamed.AttachmentInfo;
import unnamed.ClickListener;
import unnamed.ContactEngine2;
import unnamed.ConversationController;
import unnamed.ConversationControllerHolder;
import unnamed.ConversationViews;
import unnamed.DialogUtil;
import unnamed.DualSimManager;
import unnamed.EmailValidator;
import unnamed.KeyboardPanelPresenter;
import unnamed.AttachmentSelectPresenter;
import unnamed.AttachmentImageCallback;
import unnamed.ImageUtils;
import unnamed.InputTextWatcher;
import unnamed.MediaChooserListener;
import unnamed.EmailGateway;
import unnamed.MmsMessageUtil;
import unnamed.MsgEngineImpl;
import unnamed.MsgGridView;
import unnamed.IpDialingManager;
import unnamed.SecondTextWatcher;
import unnamed.ShowKeyboardRunnable;
import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.TakePhotoUtil;
import unnamed.ToastUtil;
import unnamed.TouchListener;
import unnamed.UiHandler;
import unnamed.ViewCallback;
import unnamed.WindowLayoutParams;
import unnamed.WxAccountManager;

public abstract class SuperConversationActivity extends SuperActivity implements ViewCallback
{
  /**
   * Obtained once when the instance is built, from the shared holder, so every conversation screen
   * works with the same engine object.
   */
  protected ConversationEngine msgTheme = ConversationControllerHolder.getController();
  private TakePhotoUtil imagePicker;
  private int minHeight = 60;
  private int maxHeight = 70;
  /**
   * Pixel height given to the face panel, the attachment grid rows and the popup window.
   * initKeyboardHeight seeds it, and onKeyboardHeightChanged replaces it only with a new height
   * that lies strictly between the InputManagerRelativeLayout bounds.
   */
  protected int keyboardHeight;
  /**
   * Set by showWindow and cleared in hideWindow's finally block, so it is false after any hide
   * even when removeView threw. It stops the popup view from being added twice.
   */
  protected boolean isWindowShown;
  /**
   * True when the two per-SIM buttons replace the single send button; setSendEnabled reads it to
   * decide which buttons to enable.
   */
  private boolean plainMode = false;
  private WindowManager windowManager;
  /**
   * Built in onCreate before anything else runs, and reused for every addView and updateViewLayout
   * of the popup content view.
   */
  private WindowManager.LayoutParams windowParams;
  /**
   * Latest soft-keyboard height passed to onKeyboardHeightChanged. Zero means the keyboard is
   * closed, and isKeyboardShown treats any positive value as open.
   */
  private int imeHeight;
  /**
   * Holds an ordinal of InterceptDefine.PbType. saveImageFromUri indexes PbType.values() with it,
   * so it must stay a valid ordinal. It is also stamped on every MsgItem and decides
   * intercept-type behaviour in initState, dispatchAction and isSendAllowed.
   */
  protected int pbType = InterceptDefine.PbType.ENone.ordinal();
  /**
   * Changed only on parseIntent's plain-text path, from the "savedraft " extra; otherwise it stays
   * true.
   */
  protected boolean saveDraft = true;
  protected int sourceType = 0;
  
  /**
   * Pending messages, one per attachment. Entries line up with attachments through their shared
   * date timestamp, not through list index.
   */
  public ArrayList<MsgItem> msgItems = new ArrayList();
  
  /**
   * Drives both the content grid strip and the selection state of the attachment chooser, and is
   * filled in the same order as msgItems.
   */
  public ArrayList<AttachmentInfo> attachments = new ArrayList();
  /**
   * Maps an attachment's timestamp to the contact id it came from. Like any LongSparseArray put, a
   * second entry with the same millisecond key replaces the first.
   */
  public LongSparseArray<Integer> cardContactIds = new LongSparseArray();
  /**
   * Maps an attachment's timestamp to its image Uri; addMmsImageWithDate refuses a date that is
   * already present here.
   */
  public LongSparseArray<Uri> mmsUris = new LongSparseArray();
  /**
   * One shared click listener; bindListeners hands it to the icons, the input box and all three
   * send buttons.
   */
  private final View.OnClickListener clickListener = new ClickListener(this);
  
  /**
   * Also passed to every KeyboardPanelPresenter, and detached while a favourite message is spliced
   * into the text in onActivityResult.
   */
  public TextWatcher textWatcher = new InputTextWatcher(this);
  
  protected TextWatcher secondTextWatcher = new SecondTextWatcher(this);
  
  /**
   * onActivityResult posts message 99 to this handler after a camera capture comes back.
   */
  public Handler mHandler = new UiHandler(this);
  /**
   * Passed to AttachmentListUtils.openAttachmentPicker for the chooser's index-4 action.
   */
  private Runnable callbackRunnable = new ShowKeyboardRunnable(this);
  
  /**
   * Runs first in onCreate and must set the content view, because initViews looks every control up
   * by id straight afterwards.
   */
  protected abstract void initLayout();
  
  /**
   * The order matters: the window params must exist early, views must be found before listeners
   * are bound, and keyboardHeight must be known before parseIntent can add attachments or fill the
   * input box. The subclass hooks run last, with everything in place.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.windowParams = WindowLayoutParams.createBottomBarParams();
    
    initLayout();
    initState();
    bindListeners();
    initKeyboardHeight();
    parseIntent();
    onInitDone();
    onLayoutDone();
  }
  
  /**
   * The null check on switchToFaceIcon makes repeat calls no-ops, so the view holder is filled
   * only once. The content grid is built in code and inserted at index 0 of card_gridview_layout
   * with wrap-content sizing. The popup content view is inflated here but stays detached until
   * showWindow adds it.
   */
  protected void initViews()
  {
    ConversationViews viewHolder = getViewHolder();
    if (viewHolder.switchToFaceIcon == null)
    {
      viewHolder.switchToFaceIcon = ((ImageView)findViewById(R.id.face_toggle_btn));
      viewHolder.keyboardToggleIcon = ((ImageView)findViewById(R.id.keyboard_toggle_btn));
      viewHolder.invalidAreaView = findViewById(R.id.inner_pannel_top);
      viewHolder.inputEditText = ((EditText)findViewById(R.id.content_edittext));
      viewHolder.sendButton = ((Button)findViewById(R.id.finishButton));
      LinearLayout contantGridLayout = (LinearLayout)findViewById(R.id.card_gridview_layout);
      LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-2, -2);
      viewHolder.contentGrid = new MsgContentEditorGridView(this);
      contantGridLayout.addView(viewHolder.contentGrid, 0, listParams);
      viewHolder.contentCountView = ((TextView)findViewById(R.id.count_hint));
      viewHolder.contentGrid.setVerticalSpacing(0);
      viewHolder.contentGrid.setBackgroundResource(2130839089);
      ConversationViews.setContentGrid(viewHolder, new MsgGridView(this, viewHolder.contentGrid, viewHolder.contentCountView));
      
      viewHolder.cardContainer = findViewById(R.id.card_panel);
      viewHolder.cardScrollView = ((HorizontalScrollView)findViewById(R.id.card_scrollview));
      viewHolder.leftCountLabel = ((TextView)findViewById(R.id.left_count_label));
      viewHolder.rightCountLabel = ((TextView)findViewById(R.id.right_count_label));
      viewHolder.facePanelContainer = findViewById(R.id.public_faceinputview);
      viewHolder.popupContentView = LayoutInflater.from(this).inflate(R.layout.conversation_window_content, null);
      viewHolder.popupContentView.setBackgroundResource(R.drawable.chat_window_bg_trans);
      viewHolder.popupFacePanelContainer = viewHolder.popupContentView.findViewById(R.id.public_faceinputview);
      
      ConversationViews.setLeftButton(viewHolder, (Button)findViewById(R.id.left_btn));
      ConversationViews.setRightButton(viewHolder, (Button)findViewById(R.id.right_btn));
    }
  }
  
  /**
   * Applies the starting UI state: toggle icon gone, sends disabled, card strip hidden, and each
   * SIM button labelled with its SIM name followed by the "send to" string.
   */
  private void initState()
  {
    initViews();
    ConversationViews viewHolder = getViewHolder();
    viewHolder.keyboardToggleIcon.setVisibility(8);
    viewHolder.sendButton.setEnabled(false);
    ConversationViews.getContentGrid(viewHolder).setItemSelectListener(new AttachmentClickListener(this));
    ConversationViews.getContentGrid(viewHolder).setImageCallback(new AttachmentImageCallback(this));
    viewHolder.cardContainer.setVisibility(8);
    viewHolder.cardScrollView.setVisibility(8);
    ConversationViews.getLeftButton(viewHolder).setEnabled(false);
    ConversationViews.getRightButton(viewHolder).setEnabled(false);
    String left_str = DualSimManager.getInstance().getSimName(0) + getString(R.string.sendto);
    ConversationViews.getLeftButton(viewHolder).setText(left_str);
    String right_str = DualSimManager.getInstance().getSimName(1) + getString(R.string.sendto);
    ConversationViews.getRightButton(viewHolder).setText(right_str);
    viewHolder.leftCountLabel.setVisibility(8);
    viewHolder.rightCountLabel.setVisibility(8);
    // The single send button is kept when there is at most one SIM, when a valid default SIM
    // exists, or when pbType is an intercept type. Example: two SIMs, no valid default and ENone
    // switch to the two SIM buttons, hide the divider and set plainMode.
    if ((!DualSimManager.getInstance().hasMultipleSim()) || (DualSimManager.getInstance().isDefaultSimValid()) || (InterceptDefine.isInterceptType(this.pbType)))
    {
      ConversationViews.getLeftButton(viewHolder).setVisibility(8);
      ConversationViews.getRightButton(viewHolder).setVisibility(8);
      this.plainMode = false;
    }
    else
    {
      viewHolder.sendButton.setVisibility(8);
      findViewById(R.id.send_divider).setVisibility(8);
      this.plainMode = true;
    }
  }
  
  /**
   * Attaches a TouchListener to a view when one is given. createAttachmentPanel calls it for the
   * popup attachment grid.
   */
  @Override
  public void onView(View view)
  {
    if (view != null) {
      view.setOnTouchListener(new TouchListener(this));
    }
  }
  
  /**
   * Must run before showWindow or updateWindow can do anything, because both skip silently while
   * windowManager is null. In this class only the popup branch of createAttachmentPanel calls it.
   */
  public void initWindow()
  {
    this.windowManager = ((WindowManager)getSystemService("window"));
    this.windowParams.height = this.keyboardHeight;
  }
  
  /**
   * Resizes the popup already attached to keyboardHeight. recreateFacePanel calls it after
   * rebuilding a visible popup face panel. Throwable is caught, so a view that is not attached
   * only leads to a log entry.
   */
  public void updateWindow()
  {
    try
    {
      if ((this.windowManager != null) && (getViewHolder().popupContentView != null))
      {
        this.windowParams.height = this.keyboardHeight;
        // FLAG_NOT_FOCUSABLE, so the popup never takes input focus away from the EditText.
        this.windowParams.flags = 8;
        this.windowManager.updateViewLayout(getViewHolder().popupContentView, this.windowParams);
      }
    }
    catch (Throwable t)
    {
      Log.w("convwin", t);
    }
  }
  
  /**
   * Adds the popup only when it is not already marked shown, at the current keyboardHeight. The
   * flag is set even when the add was skipped because windowManager or the popup view was null.
   */
  public void showWindow()
  {
    try
    {
      if ((!this.isWindowShown) && (this.windowManager != null) && (getViewHolder().popupContentView != null))
      {
        this.windowParams.height = this.keyboardHeight;
        this.windowParams.flags = 8;
        this.windowManager.addView(getViewHolder().popupContentView, this.windowParams);
      }
      this.isWindowShown = true;
    }
    catch (Exception e)
    {
      Log.w("convwin", e);
    }
  }
  
  /**
   * Removes the popup when it is marked shown. In the finally block the toggle icon is hidden and
   * the face icon restored when the caller asks for it or the popup was up. Example: showKeyboard
   * passes true and gets the icons reset even with no popup, while onPause passes false and resets
   * them only if a popup was removed.
   */
  public void hideWindow(boolean isHideWindow)
  {
    try
    {
      if ((this.isWindowShown) && (this.windowManager != null) && (getViewHolder().popupContentView != null)) {
        this.windowManager.removeView(getViewHolder().popupContentView);
      }
    }
    catch (Exception e)
    {
      Log.w("convwin", "hideWindow", e);
    }
    finally
    {
      if ((isHideWindow) || (this.isWindowShown))
      {
        if (getViewHolder().keyboardToggleIcon != null) {
          getViewHolder().keyboardToggleIcon.setVisibility(8);
        }
        if (getViewHolder().switchToFaceIcon != null) {
          getViewHolder().switchToFaceIcon.setVisibility(0);
        }
      }
      this.isWindowShown = false;
    }
  }
  
  /**
   * Also creates imagePicker, passing 480 on newer SDK levels. The saved height is accepted only
   * when it lies strictly between the InputManagerRelativeLayout bounds. A first run reads 0,
   * falls outside that range and uses the dimension resource.
   */
  private void initKeyboardHeight()
  {
    if (PhoneBookUtils.isSDKVersionMore4_0()) {
      this.imagePicker = new TakePhotoUtil(this, 480);
    } else {
      this.imagePicker = new TakePhotoUtil(this);
    }
    int defaultMax = (int)PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimension(R.dimen.min_keyboard_height);
    int curHeight = ConfigFactory.getInstance().getMsgConfig().getInt("DEFAULT_KEYBOARD_HEIGHT", 0);
    if ((curHeight > InputManagerRelativeLayout.minKeyboardHeight) && (curHeight < InputManagerRelativeLayout.maxKeyboardHeight)) {
      this.keyboardHeight = curHeight;
    } else {
      this.keyboardHeight = defaultMax;
    }
  }
  
  /**
   * Only one source of starting content applies, in this priority: business-card parcel, then a
   * positive contact id, then an MMS Uri, then default text. Any exception while reading the
   * bundle is swallowed, and whatever was added before it stays added.
   */
  void parseIntent()
  {
    String defaultContent = null;
    if (getIntent() != null)
    {
      Bundle b = getIntent().getExtras();
      if (b != null) {
        try
        {
          this.sourceType = b.getInt("source_type ", 0);
          // Bundle.getInt returns 0 for a missing key, which is why the contact branch requires a
          // value above zero.
          int businessCardContactId = b.getInt("EXTRA_MSG_BUSSINESS_CARD_CONTACT_ID");
          
          BusinessCard businessCard = (BusinessCard)b.getParcelable("MSG_BUSSINESS_CARD_CONTENT");
          Uri mms = (Uri)b.get("EXTRA_MSG_DEFAULT_MMS_URI");
          
          if (businessCard != null)
          {
            addBusinessCard(businessCardContactId, businessCard);
          }
          else if (businessCardContactId > 0)
          {
            addContactCard(businessCardContactId);
          }
          else if (mms != null)
          {
            Bitmap bm = null;
            // The first Uri in the list that decodes supplies the thumbnail. If none decode, bm
            // stays null and addMmsImage uses the default drawable.
            ArrayList<String> list = b.getStringArrayList("EXTRA_MSG_DEFAULT_MMS_IMG_URI_LIST");
            if (list != null) {
              for (String str : list)
              {
                Uri uri = Uri.parse(str);
                bm = decodeImage(uri);
                if (bm != null) {
                  break;
                }
              }
            }
            addMmsImage(mms, bm);
          }
          else
          {
            defaultContent = b.getString("MSG_DEFAULT_CONTENT");
            this.saveDraft = b.getBoolean("savedraft ", true);
          }
        }
        catch (Exception e) {}
      }
      // The signature is appended unless the text already ends with it. Example: "Hi" with
      // signature " --s" becomes "Hi --s", while "Hi --s" is left alone.
      if (defaultContent != null)
      {
        String signature = getSignature();
        if ((signature != null) && (!defaultContent.endsWith(signature))) {
          defaultContent = defaultContent + signature;
        }
        getViewHolder().inputEditText.setText(defaultContent);
      }
    }
  }
  
  protected void onInitDone() {}
  
  /**
   * Shows the face panel in the copy that fits the keyboard state, creating the presenter on first
   * use. The container height is reset to keyboardHeight on every call because that height can
   * change between calls. facetype is passed through to the presenter's show.
   */
  protected void showKeyboardPanel(int facetype)
  {
    ConversationViews viewHolder = getViewHolder();
    if (!isKeyboardShown())
    {
      if (viewHolder.faceContainer == null) {
        viewHolder.faceContainer = findViewById(R.id.face_container);
      }
      if (viewHolder.faceView == null)
      {
        viewHolder.faceView = new KeyboardPanelPresenter(getRootView(), viewHolder.inputEditText, this.textWatcher, false, this);
        viewHolder.faceView.setHeight(this.keyboardHeight);
      }
      ViewGroup.LayoutParams layoutParams = viewHolder.faceContainer.getLayoutParams();
      layoutParams.height = this.keyboardHeight;
      viewHolder.faceContainer.setLayoutParams(layoutParams);
      
      viewHolder.faceContainer.setVisibility(0);
      viewHolder.faceView.show(facetype);
    }
    else
    {
      if (viewHolder.popupFaceContainer == null) {
        viewHolder.popupFaceContainer = viewHolder.popupContentView.findViewById(R.id.face_container);
      }
      if (viewHolder.popupFaceView == null)
      {
        viewHolder.popupFaceView = new KeyboardPanelPresenter(viewHolder.popupContentView, viewHolder.inputEditText, this.textWatcher, true, this);
        viewHolder.popupFaceView.setHeight(this.keyboardHeight);
      }
      ViewGroup.LayoutParams layoutParams = viewHolder.popupFaceContainer.getLayoutParams();
      layoutParams.height = this.keyboardHeight;
      viewHolder.popupFaceContainer.setLayoutParams(layoutParams);
      viewHolder.popupFaceContainer.setVisibility(0);
      viewHolder.popupFaceView.show(facetype);
    }
  }
  
  /**
   * Covers three cases. Inline: a visible panel is hidden; otherwise the cached inline references
   * are dropped so showKeyboardPanel finds the container again and builds a new presenter at the
   * current height. Popup with a presenter: its visibility is toggled. Popup without one:
   * showKeyboardPanel creates it. Each showing path first closes the attachment panel of the same
   * copy.
   */
  protected void toggleFacePanel()
  {
    Log.d("SuperConversationActivity", new Object[] { "showFaceLayout: isKeyBoardShow ", Boolean.valueOf(isKeyboardShown()) });
    ConversationViews viewHolder = getViewHolder();
    if (!isKeyboardShown())
    {
      if ((viewHolder.faceContainer != null) && (viewHolder.faceView != null) && (viewHolder.faceContainer.getVisibility() == 0))
      {
        viewHolder.faceContainer.setVisibility(8);
        viewHolder.facePanelContainer.setVisibility(8);
      }
      else
      {
        hideAttachmentPanel(isKeyboardShown());
        onFaceShown();
        viewHolder.faceContainer = null;
        viewHolder.faceView = null;
        showKeyboardPanel(1);
        viewHolder.facePanelContainer.setVisibility(0);
        viewHolder.keyboardToggleIcon.setVisibility(0);
        viewHolder.switchToFaceIcon.setVisibility(8);
        viewHolder.inputEditText.requestFocus();
        
        return;
      }
    }
    else if ((viewHolder.popupFaceContainer != null) && (viewHolder.popupFaceView != null))
    {
      if (viewHolder.popupFaceContainer.getVisibility() == 0)
      {
        viewHolder.popupFaceContainer.setVisibility(8);
        viewHolder.popupFacePanelContainer.setVisibility(8);
      }
      else
      {
        hideAttachmentPanel(isKeyboardShown());
        onFaceShown();
        viewHolder.popupFaceView.show(1);
        viewHolder.popupFaceContainer.setVisibility(0);
        viewHolder.popupFacePanelContainer.setVisibility(0);
        viewHolder.keyboardToggleIcon.setVisibility(0);
        viewHolder.switchToFaceIcon.setVisibility(8);
        viewHolder.inputEditText.requestFocus();
      }
    }
    else
    {
      hideAttachmentPanel(isKeyboardShown());
      onFaceShown();
      showKeyboardPanel(1);
      viewHolder.popupFacePanelContainer.setVisibility(0);
      viewHolder.keyboardToggleIcon.setVisibility(0);
      viewHolder.switchToFaceIcon.setVisibility(8);
      viewHolder.inputEditText.requestFocus();
    }
  }
  
  /**
   * isWindow picks the popup copy or the inline copy. It acts only when that face container is
   * visible, and then hands the icon back from keyboard toggle to face.
   */
  public void hideFacePanel(boolean isWindow)
  {
    ConversationViews viewHolder = getViewHolder();
    if (!isWindow)
    {
      if ((viewHolder.faceContainer != null) && (viewHolder.faceContainer.getVisibility() == 0))
      {
        viewHolder.faceContainer.setVisibility(8);
        viewHolder.facePanelContainer.setVisibility(8);
        viewHolder.keyboardToggleIcon.setVisibility(8);
        viewHolder.switchToFaceIcon.setVisibility(0);
      }
    }
    else if ((viewHolder.popupFaceContainer != null) && (viewHolder.popupFaceContainer.getVisibility() == 0))
    {
      viewHolder.popupFaceContainer.setVisibility(8);
      viewHolder.popupFacePanelContainer.setVisibility(8);
      viewHolder.keyboardToggleIcon.setVisibility(8);
      viewHolder.switchToFaceIcon.setVisibility(0);
    }
  }
  
  protected void hideSoftKeyboard()
  {
    PhoneBookUtils.hideSoftInput(this);
  }
  
  /**
   * Must run after initState, since it dereferences views that initViews looked up. Both text
   * watchers observe every edit in the input box.
   */
  private void bindListeners()
  {
    ConversationViews viewHolder = getViewHolder();
    viewHolder.switchToFaceIcon.setOnClickListener(this.clickListener);
    viewHolder.keyboardToggleIcon.setOnClickListener(this.clickListener);
    viewHolder.inputEditText.addTextChangedListener(this.textWatcher);
    viewHolder.inputEditText.addTextChangedListener(this.secondTextWatcher);
    viewHolder.inputEditText.setOnClickListener(this.clickListener);
    viewHolder.sendButton.setOnClickListener(this.clickListener);
    ConversationViews.getLeftButton(viewHolder).setOnClickListener(this.clickListener);
    ConversationViews.getRightButton(viewHolder).setOnClickListener(this.clickListener);
  }
  
  /**
   * Mirrors bindListeners and is null-safe only for the view holder itself, not for the views
   * inside it.
   */
  protected void unbindListeners()
  {
    ConversationViews viewHolder = getViewHolder();
    if (viewHolder != null)
    {
      viewHolder.switchToFaceIcon.setOnClickListener(null);
      viewHolder.keyboardToggleIcon.setOnClickListener(null);
      viewHolder.inputEditText.removeTextChangedListener(this.textWatcher);
      viewHolder.inputEditText.removeTextChangedListener(this.secondTextWatcher);
      viewHolder.inputEditText.setOnClickListener(null);
      viewHolder.sendButton.setOnClickListener(null);
      ConversationViews.getLeftButton(viewHolder).setOnClickListener(null);
      ConversationViews.getRightButton(viewHolder).setOnClickListener(null);
    }
  }
  
  /**
   * Request code 1; onActivityResult case 1 expects a BusinessCard parcel and a contact id in the
   * result.
   */
  private void pickContact()
  {
    ContactEngine2.startSingleContactInsert(this, 1);
  }
  
  /**
   * When the popup is up, the keyboard and popup are closed before the camera-or-gallery dialog
   * opens; MediaChooserListener handles the chosen entry.
   */
  private void showMediaChooser()
  {
    if (this.isWindowShown)
    {
      PhoneBookUtils.hideSoftInput(this);
      hideWindow(false);
    }
    String[] op = { getString(R.string.category_from_camera_capture), getString(R.string.category_from_gallery_capture) };
    
    DialogUtil.showListDialog(this, getString(R.string.messagesendphoto), op, new MediaChooserListener(this));
  }
  
  /**
   * Request code 2. A null pick intent and the two caught exceptions each end in a toast instead
   * of an activity launch.
   */
  public void launchGallery()
  {
    try
    {
      Intent intent = this.imagePicker.createPickIntent();
      if (intent == null) {
        ToastUtil.show(R.string.failToOpenCamera, 0);
      } else {
        startActivityForResult(intent, 2);
      }
    }
    catch (SecurityException e)
    {
      ToastUtil.show(R.string.no_photo_permission, 0);
    }
    catch (ActivityNotFoundException e)
    {
      ToastUtil.show(R.string.cannotOpenGallery, 0);
    }
  }
  
  /**
   * Request code 3; onActivityResult then only posts message 99 to mHandler.
   */
  public void launchCamera()
  {
    try
    {
      Intent intent = this.imagePicker.createCameraIntent();
      if (intent == null) {
        ToastUtil.show(R.string.failToOpenCamera, 0);
      } else {
        startActivityForResult(intent, 3);
      }
    }
    catch (SecurityException e)
    {
      ToastUtil.show(2131427949, 0);
    }
    catch (ActivityNotFoundException e)
    {
      ToastUtil.show(2131427893, 0);
    }
  }
  
  /**
   * Request code 4. The same "choose_favoritemsg" key marks the request here and carries the
   * chosen text back in the result.
   */
  private void launchFavorites()
  {
    Intent intent = new Intent();
    intent.setClass(this, FavoriteMsgListActivity.class);
    intent.putExtra("choose_favoritemsg", true);
    intent.putExtra("popupAnimation", true);
    startActivityForResult(intent, 4);
  }
  
  /**
   * With the keyboard closed, both inline panels are hidden and the IME is requested with
   * SHOW_IMPLICIT for the input box. With the keyboard already open, it is enough to remove the
   * popup and restore the face icon.
   */
  public void showKeyboard()
  {
    Log.d("SuperConversationActivity", new Object[] { "showKeyboard: isKeyBoardShow ", Boolean.valueOf(isKeyboardShown()) });
    ConversationViews viewHolder = getViewHolder();
    if (!isKeyboardShown())
    {
      hideFacePanel(false);
      hideAttachmentPanel(false);
      
      viewHolder.inputEditText.requestFocus();
      InputMethodManager imm = (InputMethodManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("input_method");
      imm.showSoftInput(viewHolder.inputEditText, 1);
    }
    else
    {
      hideWindow(true);
      viewHolder.inputEditText.requestFocus();
    }
  }
  
  /**
   * Request code 9 with the camera's temp file; nothing happens when that file is missing.
   */
  public void showPhotoPreview()
  {
    File tempFile = this.imagePicker.getTempPhotoFile();
    if ((tempFile != null) && (tempFile.exists()))
    {
      Intent previewIntent = new Intent(this, SelectedPhotoPreviewActivity.class);
      previewIntent.putExtra("contact_card_url", Uri.fromFile(tempFile));
      startActivityForResult(previewIntent, 9);
    }
  }
  
  /**
   * An empty text box gets the signature when there is one, and the caret goes to 0 so typed text
   * lands in front of it.
   */
  protected void restoreSignature()
  {
    String signature = getSignature();
    getViewHolder().inputEditText.setText(signature == null ? "" : signature);
    getViewHolder().inputEditText.setSelection(0);
  }
  
  protected void onStart()
  {
    super.onStart();
    getWindow().setBackgroundDrawableResource(R.drawable.chat_activity_bg);
  }
  
  protected void onResume()
  {
    super.onResume();
    onResumeExtra();
  }

  /** Subclasses' own resume step. */
  protected void onResumeExtra() {}
  
  /**
   * The popup was added straight to WindowManager and is not part of the activity's view tree, so
   * it has to be removed here explicitly along with the keyboard.
   */
  protected void onPause()
  {
    super.onPause();
    PhoneBookUtils.hideSoftInput(this);
    hideWindow(false);
  }
  
  /**
   * The overlay is detached from its parent and the inline panels are hidden, then the grids and
   * presenters are dropped. The text watchers are removed before setText("") so clearing the box
   * does not trigger them.
   */
  protected void onDestroy()
  {
    ConversationViews viewHolder = getViewHolder();
    if ((viewHolder != null) && (viewHolder.overlayView != null))
    {
      ViewGroup viewGroup = (ViewGroup)viewHolder.overlayView.getParent();
      if (viewGroup != null) {
        viewGroup.removeView(viewHolder.overlayView);
      }
    }
    if (viewHolder != null)
    {
      hideFacePanel(false);
      hideAttachmentPanel(false);
      viewHolder.attachmentGridView = null;
      viewHolder.popupAttachmentGridView = null;
      ConversationViews.setAttachmentPresenter(viewHolder, null);
      ConversationViews.setPopupAttachmentPresenter(viewHolder, null);
      viewHolder.inputEditText.removeTextChangedListener(this.textWatcher);
      viewHolder.inputEditText.removeTextChangedListener(this.secondTextWatcher);
      viewHolder.inputEditText.setText("");
    }
    super.onDestroy();
  }
  
  protected void onStop()
  {
    super.onStop();
    getWindow().setBackgroundDrawableResource(2130839089);
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // -1 is RESULT_OK. The only other result code acted on, 3267, reopens the gallery.
    if (resultCode == -1)
    {
      switch (requestCode)
      {
      case 5: 
        if (data != null) {
          // Request code 5 is not started in this class; the chosen numbers go to the
          // onNumbersSelected hook.
          onNumbersSelected(data.getStringArrayListExtra("contact_select_number"));
        }
        break;
      case 1: 
        if (data != null) {
          try
          {
            Parcelable parcelable = data.getParcelableExtra("extra_result_businesscard");
            if ((parcelable != null) && ((parcelable instanceof BusinessCard)))
            {
              BusinessCard businessCard = (BusinessCard)parcelable;
              addBusinessCard(data.getIntExtra("extra_contact_id", -1), businessCard);
            }
          }
          catch (Exception localException) {}
        }
        break;
      case 2: 
        // A gallery pick is never attached directly. It goes through the preview screen first, and
        // its result returns as request code 9.
        Uri pickImageUri = TakePhotoUtil.getUriFromIntent(this, data);
        
        Intent previewIntent = new Intent(this, SelectedPhotoPreviewActivity.class);
        previewIntent.putExtra("contact_card_url", pickImageUri);
        previewIntent.putExtra("is_from_gallery", true);
        startActivityForResult(previewIntent, 9);
        break;
      case 3: 
        this.mHandler.sendEmptyMessage(99);
        break;
      case 9: 
        // The preview returns the confirmed image Uri, which saveImageFromUri rewrites as a JPEG
        // attachment.
        Uri uri = data.getData();
        if (uri != null) {
          saveImageFromUri(uri);
        }
        break;
      case 4: 
        ConversationViews viewholder = getViewHolder();
        if (data != null)
        {
          String favoriteMsg = data.getStringExtra("choose_favoritemsg");
          if (favoriteMsg != null)
          {
            // The watcher is detached so the splice and setText calls below do not run it; it is
            // reattached at the end of this block.
            viewholder.inputEditText.removeTextChangedListener(this.textWatcher);
            
            SpannableStringBuilder builder = new SpannableStringBuilder(viewholder.inputEditText.getText());
            int begTxtSel = viewholder.inputEditText.getSelectionStart();
            
            // The caret is clamped into [0, length] before inserting. Example: text "abc", caret
            // 1, favourite "XY" gives "aXYbc" with the caret at 3.
            if (begTxtSel < 0) {
              begTxtSel = 0;
            } else if (begTxtSel >= builder.length()) {
              begTxtSel = builder.length();
            }
            int begSpanSel = begTxtSel;
            int endSpanSel = begSpanSel;
            String newInsert = favoriteMsg;
            builder.insert(begTxtSel, newInsert);
            viewholder.inputEditText.setText(builder);
            int insertCount = favoriteMsg.length();
            int newBegTxtSel = begTxtSel + favoriteMsg.length();
            // If the expected caret position lies past the end of the text actually stored,
            // everything from the insertion point on is deleted instead of moving the caret.
            if (newBegTxtSel > viewholder.inputEditText.getText().length())
            {
              Editable edit = viewholder.inputEditText.getText();
              edit.delete(begTxtSel, viewholder.inputEditText.getText().length());
            }
            else
            {
              viewholder.inputEditText.setSelection(newBegTxtSel);
            }
            // Begin and end are both the insertion point, and insertCount tells the presenter how
            // many characters were added there.
            KeyboardPanelPresenter.applyInsertSpan(viewholder.inputEditText, viewholder.inputEditText.getText(), begSpanSel, endSpanSel, insertCount);
            
            viewholder.inputEditText.addTextChangedListener(this.textWatcher);
          }
        }
        break;
      }
    }
    else if (resultCode == 3267) {
      launchGallery();
    }
  }
  
  /**
   * Decodes a resized copy, writes it as a quality-100 JPEG to a path chosen by pbType (EOwnMsg
   * has its own path), and attaches it with the same millis as its date. A failed decode leaves no
   * file and adds nothing.
   */
  private void saveImageFromUri(Uri uri)
  {
    Bitmap bm = decodeImage(uri);
    long milis = System.currentTimeMillis();
    String file = null;
    switch (InterceptDefine.PbType.values()[this.pbType])
    {
    case EOwnMsg: 
      file = MmsMessageUtil.buildJpgPath(String.valueOf(milis));
      break;
    default: 
      file = MmsUtils.getImageFilePath(milis);
    }
    if (bm != null)
    {
      ImageUtils.saveBitmapJpeg(file, 100, bm);
      File f = new File(file);
      if ((f != null) && (f.exists()))
      {
        Uri uri2 = Uri.fromFile(f);
        if (uri2 != null) {
          addMmsImageWithDate(uri2, milis, ImageUtils.cropToRoundAvatar(bm, EmailValidator.avatarRadius));
        }
      }
    }
  }
  
  /**
   * Asks UriImage for an MMS-sized part whose byte budget is the maximum message size minus 5000.
   * A thrown exception, a null part or empty data all return null.
   */
  private Bitmap decodeImage(Uri uri)
  {
    PduPart part = null;
    try
    {
      part = new UriImage(this, uri).getResizedImageAsPart(EmailGateway.getMmsWidth(), EmailGateway.getMmsHeight(), EmailGateway.getMaxMessageSize() - 5000);
    }
    catch (Exception e) {}
    if ((part == null) || (part.getData() == null) || (part.getData().length == 0)) {
      return null;
    }
    Bitmap bm = BitmapFactory.decodeByteArray(part.getData(), 0, part.getData().length);
    
    return bm;
  }
  
  protected void onLayoutDone() {}
  
  /**
   * Called just before a face panel is shown, so a subclass can react.
   */
  protected void onFaceShown() {}
  
  /**
   * Called by showAttachmentPanel after the face panel of the active copy is hidden.
   */
  protected void onPanelHidden() {}
  
  public void onRefresh() {}
  
  /**
   * Receives the number list from request code 5.
   */
  protected void onNumbersSelected(ArrayList<String> selectedNumbers) {}
  
  protected void onAfterSetup() {}
  
  /**
   * Builds a new grid on every call and removes the previous grid of the same copy before
   * inserting the new one at index 1 of gridview_layout, full width and centred. Row height is
   * keyboardHeight divided by the row count; with 600 and 2 rows each item is 300 high. The popup
   * branch also attaches the touch listener and prepares the window.
   */
  private void createAttachmentPanel()
  {
    ConversationViews viewHolder = getViewHolder();
    MsgAttachmentGridView attachmentGridView = new MsgAttachmentGridView(this);
    attachmentGridView.setVerticalSpacing(0);
    attachmentGridView.setHorizontalSpacing(0);
    attachmentGridView.setVisibility(8);
    LinearLayout panelLayout = (LinearLayout)(!isKeyboardShown() ? getRootView() : viewHolder.popupContentView).findViewById(R.id.gridview_layout);
    View oldGridView = !isKeyboardShown() ? viewHolder.attachmentGridView : viewHolder.popupAttachmentGridView;
    if ((panelLayout != null) && (oldGridView != null)) {
      panelLayout.removeView(oldGridView);
    }
    

    LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, -2);
    LinearLayout.LayoutParams layoutParams = listParams;
    layoutParams.gravity = 17;
    if (panelLayout != null) {
      panelLayout.addView(attachmentGridView, 1, layoutParams);
    }
    if (!isKeyboardShown())
    {
      viewHolder.attachmentGridView = attachmentGridView;
      ConversationViews.setAttachmentPresenter(viewHolder, new AttachmentSelectPresenter(viewHolder.attachmentGridView));
      ConversationViews.getAttachmentPresenter(viewHolder).setListener(new AttachmentGridListener(this));
      ConversationViews.getAttachmentPresenter(viewHolder).setItemHeight(this.keyboardHeight / ConversationViews.getAttachmentPresenter(viewHolder).getRowCount());
      
      Log.d("SuperConversationActivity", new Object[] { "createAttachmentSelectPresent: ", Integer.valueOf(this.keyboardHeight), "  ", Integer.valueOf(ConversationViews.getAttachmentPresenter(viewHolder).getRowCount()) });
    }
    else
    {
      viewHolder.popupAttachmentGridView = attachmentGridView;
      onView(viewHolder.popupAttachmentGridView);
      ConversationViews.setPopupAttachmentPresenter(viewHolder, new AttachmentSelectPresenter(viewHolder.popupAttachmentGridView));
      ConversationViews.getPopupAttachmentPresenter(viewHolder).setListener(new AttachmentSelectListener(this));
      ConversationViews.getPopupAttachmentPresenter(viewHolder).setItemHeight(this.keyboardHeight / ConversationViews.getPopupAttachmentPresenter(viewHolder).getRowCount());
      initWindow();
      
      Log.d("SuperConversationActivity", new Object[] { "createAttachmentSelectPresentWindow: ", Integer.valueOf(this.keyboardHeight), "  ", Integer.valueOf(ConversationViews.getPopupAttachmentPresenter(viewHolder).getRowCount()) });
    }
  }
  
  /**
   * True when the presenter for the current keyboard state has not been created yet.
   */
  private boolean isAttachmentPanelMissing()
  {
    boolean isPanelMissing = false;
    if (isKeyboardShown())
    {
      if (ConversationViews.getPopupAttachmentPresenter(getViewHolder()) == null) {
        isPanelMissing = true;
      }
    }
    else if (ConversationViews.getAttachmentPresenter(getViewHolder()) == null) {
      isPanelMissing = true;
    }
    return isPanelMissing;
  }
  
  /**
   * Creates the missing presenter, hides the face panel of the same copy and swaps the icons. With
   * the keyboard up it shows the popup grid and attaches the window. Otherwise it rebuilds the
   * inline grid at the current keyboardHeight and hides the soft input. The selection then follows
   * attachments, and is cleared when there are none.
   */
  public void showAttachmentPanel()
  {
    Log.d("SuperConversationActivity", new Object[] { "showAttachmentSelectPresent: isKeyBoardShow ", Boolean.valueOf(isKeyboardShown()) });
    ConversationViews viewHolder = getViewHolder();
    if (isAttachmentPanelMissing())
    {
      Log.d("SuperConversationActivity", new Object[] { "showAttachmentSelectPresent mAttachmentSelectPresent is null ", Integer.valueOf(this.keyboardHeight) });
      createAttachmentPanel();
    }
    Log.d("SuperConversationActivity", new Object[] { "showAttachmentSelectPresent  mCurrentKeyboardHeight: ", Integer.valueOf(this.keyboardHeight) });
    
    hideFacePanel(isKeyboardShown());
    onPanelHidden();
    viewHolder.keyboardToggleIcon.setVisibility(0);
    viewHolder.switchToFaceIcon.setVisibility(8);
    if (isKeyboardShown())
    {
      ConversationViews.getPopupAttachmentPresenter(viewHolder).show();
      viewHolder.popupFacePanelContainer.setVisibility(0);
      showWindow();
    }
    else
    {
      recreateAttachmentPanel();
      
      ConversationViews.getAttachmentPresenter(viewHolder).show();
      viewHolder.facePanelContainer.setVisibility(0);
      PhoneBookUtils.hideSoftInputView(viewHolder.inputEditText);
    }
    List<Integer> selectedIds = AttachmentListUtils.getSelectedPositions(this.attachments);
    if (hasAttachments()) {
      updateAttachmentPanel(selectedIds, true, true, false);
    } else {
      updateAttachmentPanel(selectedIds, true, false, true);
    }
  }
  
  /**
   * IssueSettings.isDisabled forces false, so every panel call then uses the inline copies
   * whatever the IME reports.
   */
  public boolean isKeyboardShown()
  {
    return (!IssueSettings.isDisabled) && (this.imeHeight > 0);
  }
  
  /**
   * The argument selects the copy rather than reading the live state, so a caller can close the
   * copy it knows is showing. A copy without a presenter is left as it is.
   */
  public void hideAttachmentPanel(boolean isKeyboardShown)
  {
    ConversationViews viewHolder = getViewHolder();
    if (!isKeyboardShown)
    {
      if (ConversationViews.getAttachmentPresenter(viewHolder) != null)
      {
        ConversationViews.getAttachmentPresenter(viewHolder).hide();
        viewHolder.facePanelContainer.setVisibility(8);
        viewHolder.keyboardToggleIcon.setVisibility(8);
        viewHolder.switchToFaceIcon.setVisibility(0);
      }
    }
    else if (ConversationViews.getPopupAttachmentPresenter(viewHolder) != null)
    {
      ConversationViews.getPopupAttachmentPresenter(viewHolder).hide();
      viewHolder.popupFacePanelContainer.setVisibility(8);
      viewHolder.keyboardToggleIcon.setVisibility(8);
      viewHolder.switchToFaceIcon.setVisibility(0);
    }
  }
  
  /**
   * Chooser actions: 0 face panel, 1 camera or gallery dialog, 2 contact card, 3 favourites, 4
   * attachment picker; other indexes do nothing.
   */
  public void dispatchAction(int selIndex)
  {
    switch (selIndex)
    {
    case 2: 
      // the result is not used; the action goes ahead either way
      isSendAllowed();
      pickContact();
      break;
    case 0: 
      toggleFacePanel();
      break;
    case 1: 
      // Intercept-type screens need a WxAccountManager login before the media dialog opens;
      // without one, a two-second toast is shown instead.
      if (InterceptDefine.isInterceptType(this.pbType)) {
        if (!WxAccountManager.isLoggedIn())
        {
          ToastUtil.show(R.string.bind_phone_to_wechat, 2000);
          break;
        }
      }
      isSendAllowed();
      showMediaChooser();
      break;
    case 3: 
      isSendAllowed();
      launchFavorites();
      break;
    case 4: 
      AttachmentListUtils.openAttachmentPicker(this, this.attachments, this.callbackRunnable, hasAttachments());
      break;
    }
  }
  
  /**
   * Applies to each copy whose presenter exists. deselect overrides the other arguments and only
   * clears selection.
   */
  private void updateAttachmentPanel(List<Integer> selectedIds, boolean maximize, boolean animate, boolean deselect)
  {
    ConversationViews viewHolder = getViewHolder();
    if (deselect)
    {
      if (ConversationViews.getAttachmentPresenter(viewHolder) != null) {
        ConversationViews.getAttachmentPresenter(viewHolder).clearSelection();
      }
      if (ConversationViews.getPopupAttachmentPresenter(viewHolder) != null) {
        ConversationViews.getPopupAttachmentPresenter(viewHolder).clearSelection();
      }
    }
    else
    {
      if (ConversationViews.getAttachmentPresenter(viewHolder) != null) {
        ConversationViews.getAttachmentPresenter(viewHolder).update(selectedIds, maximize, animate);
      }
      if (ConversationViews.getPopupAttachmentPresenter(viewHolder) != null) {
        ConversationViews.getPopupAttachmentPresenter(viewHolder).update(selectedIds, maximize, animate);
      }
    }
  }
  
  protected boolean hasAttachments()
  {
    return AttachmentListUtils.hasItems(this.attachments);
  }
  
  /**
   * In plainMode both SIM buttons are toggled together; otherwise only the single send button is.
   */
  public void setSendEnabled(boolean enable)
  {
    if (this.plainMode)
    {
      ConversationViews.getLeftButton(getViewHolder()).setEnabled(enable);
      ConversationViews.getRightButton(getViewHolder()).setEnabled(enable);
    }
    else
    {
      getViewHolder().sendButton.setEnabled(enable);
    }
  }
  
  protected abstract View getRootView();
  
  public abstract void onSimChanged(int paramInt);
  
  /**
   * Collects the inline views present: the top area, the face container and the attachment grid.
   * The set is empty when none exist yet.
   */
  protected Set<View> getReturnInvalidAreaView()
  {
    Set<View> set = new HashSet();
    if (getViewHolder().invalidAreaView != null) {
      set.add(getViewHolder().invalidAreaView);
    }
    if (getViewHolder().faceContainer != null) {
      set.add(getViewHolder().faceContainer);
    }
    if (getViewHolder().attachmentGridView != null) {
      set.add(getViewHolder().attachmentGridView);
    }
    return set;
  }
  
  /**
   * Every report is stored in imeHeight first, so the rebuilds below already see the new keyboard
   * state. Zero means closed: the face icon comes back unless the inline attachment panel is
   * showing, and the popup is removed. A changed height inside the open range is saved to config
   * and both panels are rebuilt; a height equal to the current one, or out of range, only updates
   * imeHeight.
   */
  protected void onKeyboardHeightChanged(int keyboardHeight)
  {
    Log.d("SuperConversationActivity", new Object[] { "keyboardHeight: ", Integer.valueOf(keyboardHeight), " mCurrentKeyboardHeight: ", Integer.valueOf(this.keyboardHeight), " mMinKeyBoardHeight: ", Integer.valueOf(InputManagerRelativeLayout.minKeyboardHeight), " mMaxKeyBoardHeight: ", Integer.valueOf(InputManagerRelativeLayout.maxKeyboardHeight), " mIsHasWindow: ", Boolean.valueOf(this.isWindowShown) });
    
    this.imeHeight = keyboardHeight;
    if (keyboardHeight == 0)
    {
      if ((ConversationViews.getAttachmentPresenter(getViewHolder()) == null) || (!ConversationViews.getAttachmentPresenter(getViewHolder()).isShowing()))
      {
        getViewHolder().keyboardToggleIcon.setVisibility(8);
        getViewHolder().switchToFaceIcon.setVisibility(0);
      }
      hideWindow(false);
    }
    else if ((keyboardHeight != this.keyboardHeight) && (keyboardHeight > InputManagerRelativeLayout.minKeyboardHeight) && (keyboardHeight < InputManagerRelativeLayout.maxKeyboardHeight))
    {
      ConfigFactory.getInstance().getMsgConfig().setInt("DEFAULT_KEYBOARD_HEIGHT", keyboardHeight);
      this.keyboardHeight = keyboardHeight;
      recreateAttachmentPanel();
      recreateFacePanel();
    }
  }
  
  /**
   * Rebuilds only the copy that matches the current keyboard state.
   */
  private void recreateAttachmentPanel()
  {
    createAttachmentPanel();
  }
  
  /**
   * Rebuilds the face panel of the current copy at keyboardHeight while keeping its face type
   * (default 1) and whether it was visible. A visible popup panel also has its window resized
   * through updateWindow.
   */
  private void recreateFacePanel()
  {
    ConversationViews viewHolder = getViewHolder();
    if (!isKeyboardShown())
    {
      int facetype = viewHolder.faceView != null ? viewHolder.faceView.getState() : 1;
      boolean showing = viewHolder.faceContainer != null ? viewHolder.faceContainer.getVisibility() == 0 : false;
      viewHolder.faceContainer = null;
      viewHolder.faceView = null;
      viewHolder.faceContainer = findViewById(R.id.face_container);
      viewHolder.faceView = new KeyboardPanelPresenter(getRootView(), viewHolder.inputEditText, this.textWatcher, false, this);
      viewHolder.faceView.setHeight(this.keyboardHeight);
      ViewGroup.LayoutParams layoutParams = viewHolder.faceContainer.getLayoutParams();
      layoutParams.height = this.keyboardHeight;
      viewHolder.faceContainer.setLayoutParams(layoutParams);
      if (showing) {
        viewHolder.faceView.show(facetype);
      }
    }
    else
    {
      int facetype = viewHolder.popupFaceView != null ? viewHolder.popupFaceView.getState() : 1;
      boolean showing = viewHolder.popupFaceContainer != null ? viewHolder.popupFaceContainer.getVisibility() == 0 : false;
      viewHolder.popupFaceContainer = null;
      viewHolder.popupFaceView = null;
      viewHolder.popupFaceContainer = viewHolder.popupContentView.findViewById(R.id.face_container);
      viewHolder.popupFaceView = new KeyboardPanelPresenter(viewHolder.popupContentView, viewHolder.inputEditText, this.textWatcher, true, this);
      viewHolder.popupFaceView.setHeight(this.keyboardHeight);
      ViewGroup.LayoutParams layoutParams = viewHolder.popupFaceContainer.getLayoutParams();
      layoutParams.height = this.keyboardHeight;
      viewHolder.popupFaceContainer.setLayoutParams(layoutParams);
      if (showing)
      {
        viewHolder.popupFaceView.show(facetype);
        updateWindow();
      }
    }
  }
  
  /**
   * Send is enabled by these rules: no attachments means enabled exactly when the input is
   * non-empty. With attachments and hasAttachments true it follows the input the same way. With
   * attachments but hasAttachments false it stays enabled.
   */
  public void refreshAttachments()
  {
    ConversationViews viewHolder = getViewHolder();
    boolean allowSend = true;
    if (this.attachments.size() > 0)
    {
      viewHolder.cardContainer.setVisibility(0);
      ConversationViews.getContentGrid(viewHolder).setItems(this.attachments);
      viewHolder.cardScrollView.setVisibility(0);
      if (hasAttachments())
      {
        List<Integer> selectedIds = AttachmentListUtils.getSelectedPositions(this.attachments);
        allowSend = !isInputEmpty();
        updateAttachmentPanel(selectedIds, true, true, false);
      }
    }
    else
    {
      viewHolder.cardContainer.setVisibility(8);
      ConversationViews.getContentGrid(viewHolder).setItems(null);
      viewHolder.cardScrollView.setVisibility(8);
      
      allowSend = !isInputEmpty();
      updateAttachmentPanel(null, true, false, true);
    }
    setSendEnabled(allowSend);
  }
  
  /**
   * A null Editable counts as not empty, so "" returns true and null returns false.
   */
  private boolean isInputEmpty()
  {
    ConversationViews viewHolder = getViewHolder();
    return (viewHolder.inputEditText.getText() != null) && (viewHolder.inputEditText.getText().length() <= 0);
  }
  
  /**
   * The chip is named after the card's name, or its display address when the name is
   * whitespace-only. The contact id is stored under the same timestamp used for the MsgItem and
   * the chip.
   */
  private void addBusinessCard(int contactId, BusinessCard businessCard)
  {
    businessCard.generateDisplayAddress();
    MsgItem msgItem = new MsgItem();
    msgItem.setBusinessCard(businessCard);
    msgItem.setPbType(this.pbType);
    msgItem.setMsgType(MsgItem.MsgType.EBusinessCard);
    msgItem.setBody(businessCard.toString());
    long time = System.currentTimeMillis();
    msgItem.setDate(time);
    this.cardContactIds.put(time, Integer.valueOf(contactId));
    this.msgItems.add(msgItem);
    
    AttachmentInfo attachment = new AttachmentInfo();
    attachment.date = time;
    if (!StringUtils.isWhitespaceOnly(businessCard.getName()))
    {
      attachment.name = businessCard.getName();
    }
    else
    {
      attachment.name = businessCard.getDisplayAddress();
    }
    attachment.thumbnail = ((BitmapDrawable)getResources().getDrawable(2130838614));
    this.attachments.add(attachment);
    refreshAttachments();
  }
  
  /**
   * An unknown contact id adds nothing. With a display name, the IP prefix is stripped from each
   * number and blank results are dropped. With no display name, the card is still added but has no
   * name or addresses, and its chip name is null.
   */
  private void addContactCard(int contactId)
  {
    ContactAbstract ca = ContactEngine2.getInstance().getContactById(contactId);
    if (ca != null)
    {
      BusinessCard businessCard = new BusinessCard();
      String displayName = ca.getDisplayName();
      if (displayName != null)
      {
        businessCard.setName(displayName);
        String[] phoneNumbers = ca.getPhoneNumbers();
        if ((phoneNumbers != null) && (phoneNumbers.length > 0))
        {
          ArrayList<String> numbers = new ArrayList();
          for (String number : phoneNumbers)
          {
            String cardAddress = IpDialingManager.getInstance().stripIpPrefix(number);
            if (!StringUtils.isBlank(cardAddress)) {
              numbers.add(cardAddress);
            }
          }
          businessCard.setAddressList(numbers);
          businessCard.generateDisplayAddress();
        }
      }
      MsgItem msgItem = new MsgItem();
      msgItem.setBusinessCard(businessCard);
      msgItem.setPbType(this.pbType);
      msgItem.setMsgType(MsgItem.MsgType.EBusinessCard);
      msgItem.setBody(businessCard.toString());
      long time = System.currentTimeMillis();
      msgItem.setDate(time);
      this.cardContactIds.put(time, Integer.valueOf(contactId));
      this.msgItems.add(msgItem);
      
      AttachmentInfo attachment = new AttachmentInfo();
      attachment.date = time;
      attachment.name = displayName;
      attachment.thumbnail = ((BitmapDrawable)getResources().getDrawable(2130838614));
      this.attachments.add(attachment);
      refreshAttachments();
    }
  }
  
  /**
   * The last path segment of the Uri becomes the message id through Long.parseLong, which throws
   * on non-numeric text. That happens after the AttachmentInfo has been appended. If cropping a
   * non-null bitmap returns null, the thumbnail is left unset.
   */
  private void addMmsImage(Uri uri, Bitmap bm)
  {
    long time = System.currentTimeMillis();
    AttachmentInfo attachment = new AttachmentInfo();
    attachment.date = time;
    attachment.name = getString(R.string.share_image);
    if (bm != null)
    {
      Bitmap bitmap = ImageUtils.cropToRoundAvatar(bm, EmailValidator.avatarRadius);
      if (bitmap != null) {
        attachment.thumbnail = new BitmapDrawable(getResources(), bitmap);
      }
    }
    else
    {
      attachment.thumbnail = ((BitmapDrawable)getResources().getDrawable(2130838630));
    }
    this.attachments.add(attachment);
    
    MsgItem msgItem = new MsgItem();
    msgItem.setPbType(this.pbType);
    msgItem.setMsgType(MsgItem.MsgType.EMMS_FORWARD);
    msgItem.setDate(time);
    String realId = uri.getLastPathSegment();
    if (realId != null) {
      msgItem.setId(Long.parseLong(realId));
    }
    this.mmsUris.put(Long.valueOf(time), uri);
    this.msgItems.add(msgItem);
    refreshAttachments();
  }
  
  /**
   * A null Uri, a null bitmap, or a date already in mmsUris returns without changes. The single
   * MMS part gets an empty MIME type, and the chip stores the Uri string in contentType.
   */
  private void addMmsImageWithDate(Uri uri, long date, Bitmap bm)
  {
    if ((uri == null) || (bm == null) || (this.mmsUris.get(date) != null)) {
      return;
    }
    MsgItem msgItem = new MsgItem();
    msgItem.setPbType(this.pbType);
    msgItem.setMsgType(MsgItem.MsgType.EMMS);
    List<MMSPartItem> mmsParts = new ArrayList();
    MMSPartItem mmsPart = new MMSPartItem();
    mmsPart.setMimeType("");
    mmsPart.setUri(uri.toString());
    mmsParts.add(mmsPart);
    msgItem.setMmsPartList(mmsParts);
    msgItem.setDate(date);
    this.mmsUris.put(date, uri);
    this.msgItems.add(msgItem);
    
    AttachmentInfo attachment = new AttachmentInfo();
    attachment.date = date;
    attachment.contentType = uri.toString();
    attachment.thumbnail = new BitmapDrawable(getResources(), bm);
    this.attachments.add(attachment);
    refreshAttachments();
  }
  
  /**
   * A negative position means no SIM was chosen. Examples: -1 with SIMs [0, 1] and valid default 1
   * gives 1; -1 with only [1] available gives 1; -1 with none gives 0. Non-negative input is
   * returned unchanged.
   */
  protected int resolveSimPosition(int simPosition)
  {
    int finallySimPos = simPosition;
    if (finallySimPos < 0)
    {
      List<Integer> availableSims = DualSimManager.getInstance().getAvailableSimPosList();
      if ((availableSims != null) && (availableSims.size() > 1))
      {
        if (DualSimManager.getInstance().isDefaultSimValid()) {
          finallySimPos = DualSimManager.getInstance().getDefaultSim();
        } else {
          finallySimPos = 0;
        }
      }
      else if ((availableSims != null) && (availableSims.size() == 1)) {
        finallySimPos = availableSims.get(0).intValue();
      } else {
        finallySimPos = 0;
      }
    }
    return finallySimPos;
  }
  
  public abstract ConversationViews getViewHolder();
  
  /**
   * Subclasses can override this. parseIntent, restoreSignature and placeCursorBeforeSignature all
   * read the signature through it.
   */
  protected String getSignature()
  {
    return MsgEngineImpl.getSignature();
  }
  
  /**
   * Moves the caret to just before a trailing signature. Example: "Hello--sig" with signature
   * "--sig" puts it at 10 - 5 = 5. A failed setSelection is only logged.
   */
  protected void placeCursorBeforeSignature()
  {
    String signature = getSignature();
    
    String textInEditText = getViewHolder().inputEditText.getText().toString();
    if ((!StringUtils.isNullOrEmpty(signature)) && (!StringUtils.isNullOrEmpty(textInEditText)) && (textInEditText.endsWith(signature)))
    {
      int selIndex = textInEditText.length() - signature.length();
      try
      {
        getViewHolder().inputEditText.setSelection(selIndex);
      }
      catch (Exception e)
      {
        Log.w("SuperConversationActivity", "mMsgEditTextContent:setSelection failed");
      }
    }
  }
  
  /**
   * Intercept types always pass. Otherwise the answer comes from
   * PhoneBookUtils.ensureDefaultSmsApp.
   */
  protected boolean isSendAllowed()
  {
    return (InterceptDefine.isInterceptType(this.pbType)) || (PhoneBookUtils.ensureDefaultSmsApp());
  }
}
