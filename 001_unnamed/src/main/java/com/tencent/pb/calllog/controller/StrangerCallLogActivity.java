/*
 * Shows the detail screen for one phone number taken from the launching intent: the number and its
 * location label, a photo, the list of recent calls with a count line, and a short note or mark
 * name. onStart registers with CallLogEngine and rebuilds every section through refreshAll, and
 * onStop unregisters, so data changes are only received while the screen is started. Each change
 * is posted to the handler instead of being handled inside the engine's callback. The listener,
 * handler and task classes are built with this activity and reach its private state through the
 * static accessors at the end. If the number later matches a contact, the screen switches to
 * contact mode, and it closes if that contact disappears again.
 */
package com.tencent.pb.calllog.controller;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.KeyboardListenRelativeLayout;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.PhotoImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CallLogAdapter;
import unnamed.CallLogEngine;
import unnamed.CallMarkHelper;
import unnamed.ChineseLengthFilter;
import unnamed.ClearTextTouchListener;
import unnamed.ContactEngine2;
import unnamed.DialHelper;
import unnamed.DialogUtil;
import unnamed.StrangerNoteClickListener;
import unnamed.NoteFocusChangeListener;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.TelLocationFinder;
import unnamed.PhoneNumberWatcher;
import unnamed.StatReporter;
import unnamed.StrangerBarClickListener;
import unnamed.StrangerCallLogClickListener;
import unnamed.StrangerCallLogHandler;
import unnamed.StrangerDialogCallback;
import unnamed.StrangerDialogClickListener;
import unnamed.StrangerInitTask;
import unnamed.StrangerLogReportTask;
import unnamed.StrangerLongClickListener;
import unnamed.StrangerToggleClickListener;
import unnamed.StringUtils;
import unnamed.TouchFocusListener;

public class StrangerCallLogActivity extends SuperActivity
  implements CallLogEngine.DataChangeListener
{
  /**
   * Set in onCreate and read from outside only through getStartTime.
   */
  private long startTime = 0L;

  /**
   * Each listener below is created with this activity, so every one of them can only act on this
   * instance through the static accessors.
   */
  private View.OnTouchListener touchListener = new TouchFocusListener(this);
  private View.OnClickListener clickListener = new StrangerCallLogClickListener(this);
  private Handler handler = new StrangerCallLogHandler(this);
  private View.OnClickListener noteClickListener = new StrangerNoteClickListener(this);
  private View.OnClickListener photoClickListener = new StrangerToggleClickListener(this);
  private KeyboardListenRelativeLayout.KeyboardStateListener keyboardListener = new StrangerDialogCallback(this);

  private SuperListView recentCallsList = null;
  private TextView phoneNumberView;
  private TextView labelView;
  private TextView strangerNameView;
  private LinearLayout contactItemLayout;
  private ImageView rightView;
  private LinearLayout noteLayout;
  private LinearLayout wrapperLayout;
  private FrameLayout noteContainer;
  private EditText noteEditText;
  private TextView noteTextView;
  private PhotoImageView photoView;

  private TopBarView topBar = null;
  private CallLogAdapter callLogAdapter;
  private String phoneNumber;
  private TextView countView;
  /**
   * Starts false and is only ever set to true, by refreshContact; once true, an empty contact
   * lookup closes the screen.
   */
  private boolean isContactKnown = false;
  private TextView nameView;

  /**
   * Changes only when setEditMode finishes without an exception, so it can lag behind the views if
   * the swap fails.
   */
  private boolean isEditMode = false;

  /**
   * Holds the note loaded by refreshNote (blank becomes ""), and listeners can overwrite it
   * through setNoteText before it is saved or copied into a new contact.
   */
  private String noteText = null;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.startTime = System.currentTimeMillis();

    Bundle bundle = getIntent().getExtras();
    // getExtras() is used without a null check, so the intent must carry extras with this key.
    this.phoneNumber = bundle.getString("EXTRA_CALL_PHONE");
    initViews();
    // Passes a fixed soft-input mode so the window reacts to the keyboard shown for note editing.
    getWindow().setSoftInputMode(16);
  }

  private void initViews()
  {
    setContentView(R.layout.calllog_layout_stranger);

    this.phoneNumberView = ((TextView)findViewById(R.id.contact_detail_content_list_item_phone_number));
    this.phoneNumberView.addTextChangedListener(new PhoneNumberWatcher());
    this.labelView = ((TextView)findViewById(R.id.contact_detail_content_list_item_bottom_label));

    this.recentCallsList = 
      ((SuperListView)findViewById(R.id.recent_calls_list));

    this.contactItemLayout = 
      ((LinearLayout)findViewById(R.id.contact_detail_content_list_item));

    this.photoView = 
      ((PhotoImageView)findViewById(R.id.displayPhoto));
    this.photoView.setDefaultPhoto();
    this.rightView = ((ImageView)findViewById(R.id.contact_detail_content_list_item_right_view));
    this.contactItemLayout.setOnClickListener(this.clickListener);
    this.contactItemLayout.setClickable(true);
    this.rightView.setOnClickListener(this.clickListener);

    this.noteLayout = ((LinearLayout)findViewById(R.id.note_lo));
    this.nameView = 
      ((TextView)findViewById(R.id.textview_name));
    // The same watcher type is attached to both the header number field and the name field.
    this.nameView.addTextChangedListener(new PhoneNumberWatcher());
    this.strangerNameView = 
      ((TextView)findViewById(R.id.stranger_name));
    this.countView = 
      ((TextView)findViewById(R.id.count_textview));

    this.topBar = 
      ((TopBarView)findViewById(R.id.calllog_detail_top_bar));
    this.topBar.setOnTouchListener(this.touchListener);

    initNoteViews();

    this.recentCallsList.setOnTouchListener(this.touchListener);
    // Posted to the list so the report task runs after the view has been attached and laid out.
    this.recentCallsList.post(new StrangerLogReportTask(this));

    this.contactItemLayout.setOnLongClickListener(new StrangerLongClickListener(this));
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  protected void onStart()
  {
    super.onStart();
    registerListener();
    refreshAll();
  }

  protected void onStop()
  {
    unregisterListener();
    super.onStop();
  }

  private void setupTopBar()
  {
    // Shows the add-contact icon by default and the card icon once the number belongs to a
    // contact; refreshContact calls this after updating isContactKnown.
    int rightIcon = R.drawable.contact_tabbar_icon_addcontact;
    if (this.isContactKnown) {
      rightIcon = R.drawable.calllog_history_view_card;
    }
    this.topBar.setTopBarToStatus(1, R.drawable.topbar_back_bt, rightIcon, R.string.calllog_detail, new StrangerBarClickListener(this));
    // Gives the top bar buttons fixed ids, presumably so click handling can tell them apart by id.
    this.topBar.getLeftButton().setId(R.id.btn_left);
    this.topBar.getRightImage().setId(R.id.btn_right);
  }

  private void showAddContactDialog()
  {
    String[] dataArr = { 
      getResources().getString(R.string.new_contact), 
      getResources().getString(R.string.add_to_exist_contact) };
    String title = getResources().getString(R.string.please_select);
    // The listener receives the choice between the two entries in this order: new contact first,
    // existing contact second.
    DialogUtil.showListDialog(this, title, dataArr, new StrangerDialogClickListener(this));
  }

  /**
   * Builds a ContactDetail holding only this number and, if not blank, the current note. It then
   * opens the contact editor: insert when createNewContact is true, edit when it is false. In the
   * edit case, a non-empty mark name is also set as the contact name.
   */
  private void addToContacts(String phoneNumber, boolean createNewContact)
  {
    ContactDetail detail = new ContactDetail();
    ContactValueItem phoneItem = new ContactValueItem();
    phoneItem.setItemType(1);
    phoneItem.setValue(phoneNumber);
    List phones = new ArrayList();
    phones.add(phoneItem);
    detail.setPhones(phones);

    // An empty note adds no notes list at all, rather than an empty value.
    if ((this.noteText != null) && (this.noteText.length() != 0)) {
      ContactValueItem noteItem = new ContactValueItem();
      noteItem.setItemType(6);
      noteItem.setValue(this.noteText);
      List notes = new ArrayList();
      notes.add(noteItem);
      detail.setNotes(notes);
    }

    if (!createNewContact) {
      String fixName = CallLogEngine.getMarkNameForPhone(this.phoneNumber);
      if ((fixName != null) && (fixName.length() != 0)) {
        ContactValueItem nameItem = new ContactValueItem();

        nameItem.setItemType(8);
        nameItem.setValue(fixName);
        detail.setName(nameItem);
      }
      ContactEngine2.startContactEditWithDetail(this, detail);
    } else {
      ContactEngine2.startContactInsertWithDetail(this, detail);
    }
  }

  private void initNoteViews()
  {
    this.noteTextView = ((TextView)findViewById(R.id.note_tv));
    this.wrapperLayout = ((LinearLayout)findViewById(R.id.layout_calllog_stranger));

    KeyboardListenRelativeLayout relativeWrapper = 
      (KeyboardListenRelativeLayout)findViewById(R.id.relative_wrapper);
    relativeWrapper.setOnKeyboardStateChangedListener(this.keyboardListener);

    this.noteEditText = ((EditText)findViewById(R.id.note_et));
    // Limits the note input through ChineseLengthFilter with a limit of 12.
    InputFilter[] filters = { new ChineseLengthFilter(12) };
    this.noteEditText.setFilters(filters);
    findViewById(R.id.btn_action_delete).setOnTouchListener(new ClearTextTouchListener(this));
    this.noteContainer = ((FrameLayout)findViewById(R.id.tvet_fl));
    // The container is shown here, but refreshNote may hide it again when the number has a mark
    // name.
    this.noteContainer.setVisibility(0);

    this.noteEditText.setOnFocusChangeListener(new NoteFocusChangeListener(this));
    this.wrapperLayout.setOnTouchListener(this.touchListener);
    this.noteTextView.setOnClickListener(this.noteClickListener);
    ImageView noteImage = (ImageView)findViewById(R.id.note_image);
    noteImage.setOnClickListener(this.photoClickListener);
    // Starts in display mode, so the container holds the note text view and the keyboard is
    // hidden.
    setEditMode(Boolean.valueOf(false));
  }

  /**
   * Loads the note and chooses between two layouts. With a mark name, the mark name is shown and
   * every note control is hidden. Without one, the note controls are shown. A blank note is
   * normalised to "" and shows the add-note prompt, and the edit field keeps its previous text.
   */
  private void refreshNote()
  {
    this.noteText = CallLogEngine.getInstance().getPhoneExtraNameByPhone(this.phoneNumber);
    if (StringUtils.isBlank(this.noteText)) {
      this.noteText = "";
      this.noteTextView.setText(getResources().getString(R.string.calllog_add_note));
    } else {
      this.noteTextView.setText(this.noteText);
      this.noteEditText.setText(this.noteText);
    }
    // Numbers that DialHelper reports as negative codes show the unknown-sender string instead of
    // the raw number.
    if (!DialHelper.isNegativeCode(this.phoneNumber))
      this.nameView.setText(this.phoneNumber);
    else {
      this.nameView.setText(R.string.sms_notify_unknown_sender);
    }
    // The mark name decides the layout here, and addToContacts also uses it as the contact name.
    String fixName = CallLogEngine.getMarkNameForPhone(this.phoneNumber);
    if ((fixName != null) && (fixName.length() > 0)) {
      this.strangerNameView.setVisibility(0);
      this.strangerNameView.setText(fixName);
      ((ImageView)findViewById(R.id.note_image)).setVisibility(8);
      this.noteEditText.setVisibility(8);
      this.noteTextView.setVisibility(8);
      this.noteContainer.setVisibility(8);
    } else {
      this.strangerNameView.setVisibility(8);
      ((ImageView)findViewById(R.id.note_image)).setVisibility(0);
      this.noteEditText.setVisibility(0);
      this.noteTextView.setVisibility(0);
      this.noteContainer.setVisibility(0);
    }
  }

  /**
   * Rebuilds the header and creates a fresh adapter on every call, so each onStart or data change
   * replaces the list contents instead of merging them.
   */
  private void refreshHeader()
  {
    if (!DialHelper.isNegativeCode(this.phoneNumber))
      this.phoneNumberView.setText(this.phoneNumber);
    else {
      this.phoneNumberView.setText(R.string.sms_notify_unknown_sender);
    }
    String label = TelLocationFinder.getInstance().getFullLocation(this.phoneNumber);
    if (label != null) {
      this.labelView.setText(label);
    }
    // The label is hidden when it is null or only spaces; a blank label is still set first, but it
    // does not show.
    if ((label == null) || (label.replaceAll(" ", "").length() == 0)) {
      this.labelView.setVisibility(8);
    }
    this.callLogAdapter = new CallLogAdapter(this);
    this.recentCallsList.setAdapter(this.callLogAdapter);
    updateRecentCount();
    loadRecentCalls();
    StringBuffer linkdata = new StringBuffer();
    // fillContactName writes a name into linkdata and returns the photo source: 0 loads a contact
    // photo, 1 or 2 load a yellow-page head, and any other value falls back to the default photo.
    int headType = CallMarkHelper.fillContactName(this.phoneNumber, linkdata);
    if (headType == 0) {
      Log.d("devuser", "prepareDataForCommon contact Head:" + linkdata.toString());
      this.photoView.setContact(linkdata.toString());
    } else if ((headType == 1) || (headType == 2)) {
      Log.d("devuser", "prepareDataForCommon YellowPage Head:" + linkdata.toString());
      this.photoView.setYellowPageHead(linkdata.toString());
    } else {
      Log.d("devuser", "prepareDataForCommon YellowPage Head:null");
      this.photoView.setDefaultPhoto();
    }
  }

  private void loadRecentCalls() {
    List data = CallLogEngine.getInstance().getCalllogListByPhone(this.phoneNumber);
    this.callLogAdapter.setItems(data);
    // The list is resized after each load because its height is fixed from the item count.
    adjustListHeight();
  }

  /**
   * A non-empty note is stored and counted as an add-mark action. An empty string deletes the
   * stored note instead, so clearing the field removes the note.
   */
  private void saveNote(String data) {
    if (data.length() != 0) {
      StatReporter.accumulateCount(ProtocolContacts.ActionID.AddMark, ProtocolContacts.WapID.CALLRECORDXQ_PAGE, 1);
      CallLogEngine.getInstance().updateCallLogNote(this.phoneNumber, data);
    } else {
      CallLogEngine.getInstance().deleteCallLogNote(this.phoneNumber);
    }
  }

  /**
   * Swaps the container's only child between the edit layout, which opens the keyboard and puts
   * the cursor after the current note, and the read-only note text, which hides the keyboard.
   * removeAllViews comes first because a view can only have one parent. Any exception is
   * swallowed, so a failed swap leaves isEditMode unchanged.
   */
  private void setEditMode(Boolean editMode)
  {
    try {
      this.noteContainer.removeAllViews();
      if (editMode.booleanValue()) {
        this.noteContainer.addView(this.noteLayout);
        PhoneBookUtils.showInputMethod(this.noteEditText);
        this.noteEditText.requestFocus();
        if (this.noteText != null) {
	  this.noteEditText.setText(this.noteText);
	  this.noteEditText.setSelection(this.noteText.length());
	}
      } else {
        this.noteContainer.addView(this.noteTextView);
        PhoneBookUtils.hideSoftInputForActivity(this);
      }
      this.isEditMode = editMode.booleanValue();
    } catch (Exception e) {
    }
  }

  private void refreshAll() {
    // The order matters: refreshNote and refreshContact both write nameView and strangerNameView,
    // and refreshContact runs last, so a matched contact's name and hidden mark override the
    // stranger display.
    refreshHeader();
    refreshNote();
    refreshContact();
  }

  private void refreshContact() {
    List data = ContactEngine2.getInstance().getContactsByPhone(this.phoneNumber);
    // Three cases. Not yet known: a non-empty result marks the number known, fills the name and
    // photo, and hides the note row; then the top bar is rebuilt. Known and still found: the same
    // update runs again. Known but now empty or null: the activity finishes.
    if ((!this.isContactKnown) || ((data != null) && (data.size() != 0))) {
      if ((data != null) && (data.size() > 0)) {
        this.isContactKnown = true;
        this.nameView.setText(((ContactAbstract)data.get(0)).getNameOrFallback());
        ((LinearLayout)findViewById(R.id.note_linerlo)).setVisibility(8);
        this.strangerNameView.setVisibility(8);
        this.photoView.setContact(((ContactAbstract)data.get(0)).mName);
      }
      setupTopBar();
    } else {
      finish();
    }
  }

  private void registerListener() {
    CallLogEngine.getInstance().addListener(this, false);
  }

  private void unregisterListener() {
    CallLogEngine.getInstance().removeListener(this);
  }

  private void updateRecentCount() {
    int count = CallLogEngine.getInstance().getCallLogCountByPhone(this.phoneNumber);
    String data;
    // The two formats switch between 5 and 6: a count of 5 uses the less-than-or-equal format, and
    // 6 uses the over-5 format.
    if (count > 5) {
      data = String.format(getResources().getString(R.string.recent_dial_format_over5), new Object[] { Integer.valueOf(count) });
    }
    else
    {
      data = String.format(getResources().getString(R.string.recent_dial_format_less5), new Object[] { Integer.valueOf(count) });
    }
    this.countView.setText(data);
  }

  @Override
  public void onDataChanged() {
    // Posted rather than run directly, so the refresh happens on the handler's thread instead of
    // inside CallLogEngine's callback.
    this.handler.post(new StrangerInitTask(this));
  }

  // sizes the list to the full height of its items
  private void adjustListHeight()
  {
    // Adds up every item's measured height plus one divider between each pair, so the list shows
    // all calls without scrolling itself. For example, 3 items of 60 px with a 1 px divider give
    // 180 + 2 = 182.
    int totalHeight = 0;
    for (int i = 0; i < this.callLogAdapter.getCount(); i++) {
      View listItem = this.callLogAdapter.getView(i, null, this.recentCallsList);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = this.recentCallsList.getLayoutParams();
    params.height = (totalHeight + 
      this.recentCallsList.getDividerHeight() * (this.callLogAdapter
      .getCount() - 1));
    this.recentCallsList.setLayoutParams(params);
  }

  /**
   * Returns a set that holds the note edit field once initNoteViews has created it, and is empty
   * before that.
   */
  protected Set getReturnInvalidAreaView()
  {
    Set views = new HashSet();
    if (this.noteEditText != null) {
      views.add(this.noteEditText);
    }
    return views;
  }

  /**
   * The static methods below let the helper listener and task classes read and change this
   * activity's private fields and methods.
   */
  public static long getStartTime(StrangerCallLogActivity activity) { return activity.startTime; }

  public static void setEditMode(StrangerCallLogActivity activity, Boolean editMode)
  {
    activity.setEditMode(editMode);
  }

  public static void saveNote(StrangerCallLogActivity activity, String data) {
    activity.saveNote(data);
  }

  public static void addToContacts(StrangerCallLogActivity activity, String phoneNumber, boolean createNewContact) {
    activity.addToContacts(phoneNumber, createNewContact);
  }

  public static String getPhoneNumber(StrangerCallLogActivity activity) {
    return activity.phoneNumber;
  }

  /**
   * Returns its argument unchanged, so a caller can assign and use the note in one expression.
   */
  public static String setNoteText(StrangerCallLogActivity activity, String noteText) {
    activity.noteText = noteText;
    return noteText;
  }

  public static boolean isEditMode(StrangerCallLogActivity activity) {
    return activity.isEditMode;
  }

  public static EditText getNoteEditText(StrangerCallLogActivity activity) {
    return activity.noteEditText;
  }

  public static String getNoteText(StrangerCallLogActivity activity) {
    return activity.noteText;
  }

  public static boolean isContactKnown(StrangerCallLogActivity activity) {
    return activity.isContactKnown;
  }

  public static void showAddContactDialog(StrangerCallLogActivity activity) {
    activity.showAddContactDialog();
  }

  public static LinearLayout getWrapperLayout(StrangerCallLogActivity activity) {
    return activity.wrapperLayout;
  }

  public static TextView getNoteTextView(StrangerCallLogActivity activity) {
    return activity.noteTextView;
  }

  public static void loadRecentCalls(StrangerCallLogActivity activity) {
    activity.loadRecentCalls();
  }

  public static void updateRecentCount(StrangerCallLogActivity activity) {
    activity.updateRecentCount();
  }
}
