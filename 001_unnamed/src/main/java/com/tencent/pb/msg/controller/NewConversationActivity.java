/*
 * Drives the compose screen for a new message. It reads the launching intent into recipients and
 * text, lets the user edit recipients through a recipient group backed by contact suggestions, and
 * on send builds the text item and the queued attachment items, picks a conversation id and hands
 * them to a conversation engine or a timed-message store. Lifecycle hooks save unsent text as a
 * draft on finish and on destroy, and the fields resumeRefresh, restoreFocusOnStart and
 * editFocusedOnStop carry focus and keyboard state across stop, start and resume. Nested listener
 * and callback classes hold the activity and call its private methods, and a successful send opens
 * the conversation screen and finishes this one.
 */
package com.tencent.pb.msg.controller;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.pb.R;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.ChangeMobileSmsResultActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgStatus;
import com.tencent.pb.msg.dao.MsgItem.MsgType;
import com.tencent.pb.msg.view.InputManagerRelativeLayout;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup.RECIPIENT_EDITOR_EVENT;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.MmsUtils;
import unnamed.ConversationEngine;
import unnamed.DensityUtil;
import unnamed.DialogUtil;
import unnamed.CallNumberHelper;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ContactEngine2;
import unnamed.SmsInterceptDao;
import unnamed.ContactSearchController;
import unnamed.RecipientEditorListener;
import unnamed.ResultCallback2;
import unnamed.RecipientEditorViews;
import unnamed.ConversationViewHolder;
import unnamed.ConversationViews;
import unnamed.AttachmentListUtils;
import unnamed.Conversation;
import unnamed.ConvMsgInfo;
import unnamed.MsgEngine;
import unnamed.MessageEngine;
import unnamed.ConversationController;
import unnamed.EmailValidator;
import unnamed.ConversationControllerHolder;
import unnamed.MsgEngineImpl;
import unnamed.MsgNotificationHelper;
import unnamed.Recipient;
import unnamed.TimeMsgEngine;
import unnamed.TimeMsgCacheProto;
import unnamed.ConvDeleteUtils;
import unnamed.SoftKeyboardListener;
import unnamed.RecipientEditorListener2;
import unnamed.PrivateListManager;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.CloudGroupManager;

/**
 * The activity itself implements the recipient editor, soft keyboard and event listener
 * interfaces. As a result, the recipient group, the search controller and the input layout wired
 * up in bindViews report straight back to this instance.
 */
public class NewConversationActivity extends SuperConversationActivity
        implements RecipientEditorListener, SoftKeyboardListener, RecipientEditorListener2, EventListener2 {

    /**
     * Found by id in bindViews and given this activity as its soft keyboard listener, which is how
     * onKeyboardShown and onKeyboardHidden get called.
     */
    private InputManagerRelativeLayout inputManagerLayout;
    /**
     * Set in onStop when the keyboard was up and no resumeRefresh was pending. onStart uses it
     * once and resets it to false before showing the keyboard again.
     */
    private boolean restoreFocusOnStart;
    /**
     * Records whether the message input had focus at onStop. onStart uses it to choose between the
     * message input and the recipient editor when it shows the keyboard again.
     */
    private boolean editFocusedOnStop;
    /**
     * Keeps inflated views across initLayout calls. initView and bindViews look a view up only
     * while its slot here is still null.
     */
    protected ConversationViewHolder viewHolder = new ConversationViewHolder();
    /**
     * Set from outside through setResumeRefresh. When true, onResume decides focus again from the
     * recipients and onStop skips the keyboard restore. onResume and onNumbersSelected both reset
     * it to false.
     */
    private boolean resumeRefresh = false;
    /**
     * Conversation id taken from the forward extras in onInitDone. When it is above zero,
     * closeActivity opens that conversation again before this screen closes.
     */
    private long forwardConvId = 0;
    /**
     * Sent together with forwardConvId to the reopened conversation. It starts as the ENone
     * ordinal and is overwritten by the forward extra, whose own default is 0.
     */
    private int forwardPbType = PbType.ENone.ordinal();

    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    /**
     * Shared by the top bar and the add-recipient button. ClickListener tells the two apart by
     * view id.
     */
    private final View.OnClickListener clickListener2 = new ClickListener(this);

    protected ConversationViewHolder getViewHolder2() {
        return viewHolder;
    }

    /**
     * Returns the same holder as getViewHolder2, typed as the interface.
     */
    @Override
    public ConversationViews getViewHolder() {
        return getViewHolder2();
    }

    @Override
    protected View getRootView() {
        // Null only when the holder is null. Before initView has run, rootLayout can still be null
        // as well.
        return viewHolder != null ? viewHolder.rootLayout : null;
    }

    /**
     * Inflates the layout only on the first call. Every call then sets it as content, resets the
     * top bar with the back icon, title and click listener, binds the child views and makes a
     * touch on the content area hide the keyboard.
     */
    private void initView() {
        ConversationViewHolder holder = viewHolder;
        if (holder.rootLayout == null) {
            holder.rootLayout = (InputManagerRelativeLayout) LayoutInflater.from(this).inflate(
                    R.layout.activity_newconversation, null);
            holder.topBar = (TopBarView) holder.rootLayout.findViewById(R.id.conversation_header);
            ConversationViewHolder.setContentArea(holder, holder.rootLayout.findViewById(R.id.layout_content));
        }
        setContentView(viewHolder.rootLayout);
        holder.topBar.setTopBarToStatus(1, R.drawable.v5_0_1_back_icon, -1, -1, -1,
                null, null, getString(R.string.action_add_newMessage), null, clickListener2);
        bindViews();
        ConversationViewHolder.getContentArea(holder).setOnTouchListener(new ContentTouchListener(this));
    }

    /**
     * Each view is looked up once and kept in the holder, but its listener is attached again on
     * every call. A new ContactSearchController is built each time over the recipient group and
     * the suggestion list, and it reports back to this activity.
     */
    private void bindViews() {
        ConversationViewHolder holder = viewHolder;
        if (ConversationViewHolder.getRecipientGroup(holder) == null) {
            ConversationViewHolder.setRecipientGroup(holder, (MsgRecipientEditorViewGroup) findViewById(R.id.recipient_group));
        }
        ConversationViewHolder.getRecipientGroup(holder).setOnRecipientChangeListener(this);
        if (ConversationViewHolder.getAddButton(holder) == null) {
            ConversationViewHolder.setAddButton(holder, (ImageView) findViewById(R.id.recipient_add_btn));
        }
        ConversationViewHolder.getAddButton(holder).setOnClickListener(clickListener2);
        if (ConversationViewHolder.getListView(holder) == null) {
            ConversationViewHolder.setListView(holder, (ListView) findViewById(R.id.conversation_list));
        }
        ConversationViewHolder.getListView(holder).setOnScrollListener(scrollListener);
        if (ConversationViewHolder.getEmptyIcon(holder) == null) {
            ConversationViewHolder.setEmptyIcon(holder, (ImageView) findViewById(R.id.conversation_empty_icon));
        }
        // The empty icon starts hidden; onInputCleared shows it again.
        ConversationViewHolder.getEmptyIcon(holder).setVisibility(View.GONE);

        RecipientEditorViews views = new RecipientEditorViews();
        views.recipientGroup = ConversationViewHolder.getRecipientGroup(holder);
        views.listView = ConversationViewHolder.getListView(holder);
        ConversationViewHolder.setSearchController(holder, new ContactSearchController(this, views));
        ConversationViewHolder.getSearchController(holder).setListener(this);
        inputManagerLayout = (InputManagerRelativeLayout) findViewById(R.id.root_layout);
        inputManagerLayout.setSoftKeyboardStatusListener(this);
    }

    private void hideSuggestions() {
        ConversationViewHolder.getListView(getViewHolder2()).setVisibility(View.GONE);
    }

    /**
     * Reached through accessUpdateComposeState. It hides the keyboard first, then the face and
     * attachment panels, each passed the current isKeyboardShown value, and ends with
     * hideWindow(true).
     */
    private void updateComposeState() {
        hideSoftKeyboard();
        hideFacePanel(isKeyboardShown());
        hideAttachmentPanel(isKeyboardShown());
        hideWindow(true);
    }

    private void showSuggestions() {
        ConversationViewHolder.getListView(getViewHolder2()).setVisibility(View.VISIBLE);
    }

    /**
     * Starts contact selection and passes along the numbers already in the recipient group.
     */
    private void openRecipientPicker() {
        ContactEngine2.startSelectContactsWithNumbers(this, 5,
                (ArrayList<String>) ConversationViewHolder
                        .getRecipientGroup(viewHolder)
                        .getRecipientNumbers());
    }

    private void onViewsBound() {
    }

    @Override
    protected void initLayout() {
        // Builds the views, then runs the empty onViewsBound hook.
        initView();
        onViewsBound();
    }

    private void onDestroyHook() {
    }

    /**
     * Commits any half-typed text in the recipient editor into recipients before clearing focus,
     * so no text is left pending. Does nothing until the recipient group has been bound.
     */
    private void clearRecipientFocus() {
        if (ConversationViewHolder.getRecipientGroup(viewHolder) != null) {
            ConversationViewHolder.getRecipientGroup(viewHolder).commitInput();
            ConversationViewHolder.getRecipientGroup(viewHolder).getEditText().clearFocus();
        }
    }

    /**
     * Used in each branch below where no recipients are present, so that the recipient editor is
     * left inactive.
     */
    private void disableRecipientEditor() {
        if (ConversationViewHolder.getRecipientGroup(viewHolder) != null) {
            ConversationViewHolder.getRecipientGroup(viewHolder).setEditorActive(false);
        }
    }

    @Override
    protected void onLayoutDone() {
        // Runs after the base layout. On screens with density below 2.0 the message input is
        // limited to 3 lines, and an empty input is filled with the signature with the cursor at
        // 0. placeCursorBeforeSignature then places the cursor.
        super.onLayoutDone();
        if (getViewHolder2().inputEditText != null && DensityUtil.getDensity() < 2.0f) {
            getViewHolder2().inputEditText.setMaxLines(3);
        }
        if (getViewHolder2().inputEditText.getText() == null || getViewHolder2().inputEditText.getText().length() <= 0) {
            getViewHolder2().inputEditText.setText(getSignature());
            getViewHolder2().inputEditText.setSelection(0);
        }
        placeCursorBeforeSignature();
    }

    @Override
    protected void onInitDone() {
        // Reads the launching intent in three ways. A data URI starting with smsto:, qqbooksms: or
        // tel: gives recipients directly, any other data URI goes to processSystemIntentUri, and
        // without a URI the bundle extras supply forward info, recipients and text. Any exception
        // on these paths, including reflection failures and a non-numeric conversation id, is
        // caught and logged, and the screen stays as far as it got.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        try {
            // Text from the sms_body extra. Some branches below replace it with a more specific
            // source.
            String extraSubjectData = intent.getStringExtra("sms_body");
            Uri intentUri = intent.getData();
            if (intentUri != null) {
                // The whole URI is lowercased before it is percent-decoded, so the prefix checks
                // are case-insensitive and an encoded %3B becomes ';' before the split below.
                String uriSchema = Uri.decode(intentUri.toString().toLowerCase());
                if (uriSchema != null
                        && (uriSchema.indexOf("smsto:") == 0 || uriSchema.indexOf("qqbooksms:") == 0 || uriSchema
                                .indexOf("tel:") == 0)) {
                    ArrayList<String> recipientList = new ArrayList<String>();
                    String aimNumber = null;
                    // Only one prefix can match at index 0, so at most one of these three
                    // assignments runs. Example: smsto:123;456 gives aimNumber 123;456.
                    if (uriSchema.indexOf("smsto:") == 0) {
                        aimNumber = (String) uriSchema.subSequence("smsto:".length(), uriSchema.length());
                    }
                    if (uriSchema.indexOf("qqbooksms:") == 0) {
                        aimNumber = (String) uriSchema.subSequence("qqbooksms:".length(), uriSchema.length());
                    }
                    if (uriSchema.indexOf("tel:") == 0) {
                        aimNumber = (String) uriSchema.subSequence("tel:".length(), uriSchema.length());
                    }

                    // An empty number part, as in a bare smsto:, falls back to the address extra.
                    if (TextUtils.isEmpty(aimNumber)) {
                        aimNumber = intent.getStringExtra("address");
                    }

                    if (!TextUtils.isEmpty(aimNumber)) {
                        // Numbers are separated by ';' and empty pieces are dropped, so 123;;456
                        // yields two recipients.
                        String[] aimNumbers = aimNumber.split(";");
                        for (String number : aimNumbers) {
                            if (!TextUtils.isEmpty(number)) {
                                recipientList.add(number);
                            }
                        }
                    } else {
                        // Samsung devices
                        String myManufaturer = DualSimUtils.getManufaturer();
                        // Runs only when no number was found and the manufacturer string contains
                        // the lowercase name checked here. It reads the bundle's private mMap
                        // field by reflection to find a sendto: entry. A missing field throws, and
                        // the catch below then ends the parsing.
                        if (myManufaturer != null && myManufaturer.indexOf("samsung") > -1) {
                            Bundle bundle = getIntent().getExtras();
                            if (bundle != null) {
                                Class<?> clazz = bundle.getClass();
                                Field mapField = clazz.getDeclaredField("mMap");
                                mapField.setAccessible(true);
                                @SuppressWarnings("unchecked")
                                Map<String, Object> tempMap = (Map<String, Object>) mapField.get(bundle);
                                if (tempMap != null && tempMap.size() > 0) {
                                    Object value = tempMap.get("sendto:");
                                    if (value != null && value instanceof ArrayList<?>) {
                                        @SuppressWarnings("unchecked")
                                        ArrayList<Object> sendtoList = (ArrayList<Object>) value;
                                        // Each list item is split on ';' and only its second field
                                        // is kept. For example, Name;123 adds 123, while an item
                                        // with no ';' adds nothing.
                                        for (int i = 0; i < sendtoList.size(); i++) {
                                            Object tempItem = sendtoList.get(i);
                                            if (tempItem != null && tempItem instanceof String) {
                                                String[] tempNames = ((String) tempItem).split(";");
                                                if (tempNames != null && tempNames.length > 1) {
                                                    String tempNumber = tempNames[1];
                                                    if (tempNumber != null && tempNumber.length() > 0) {
                                                        recipientList.add(tempNumber);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Also reached when the list is empty. In that case only the text is applied
                    // and the recipient editor is disabled.
                    addRecipientsAndText(recipientList, extraSubjectData);
                } else {
                    processSystemIntentUri(intentUri, extraSubjectData);
                }
            } else {
                // With no data URI, the extras drive the screen. A missing bundle only leaves the
                // editor inactive and the input without focus.
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    // Forward source kept for closeActivity. A conversation id of 0 means nothing
                    // is reopened.
                    forwardConvId = bundle.getLong("MSG_FORWARD_CONVID", 0);
                    forwardPbType = bundle.getInt("MSG_FORWARD_PBTYPE", 0);

                    // The address list extra takes priority. The single address extra is used only
                    // when the list is missing or empty.
                    ArrayList<String> recipientList = bundle.getStringArrayList("MSG_ADDRESS_LIST");
                    if (recipientList == null || recipientList.size() <= 0) {
                        String recipientAddrsss = bundle.getString("address");
                        if (!TextUtils.isEmpty(recipientAddrsss)) {
                            recipientList = new ArrayList<String>();
                            recipientList.add(recipientAddrsss);
                        }
                    }
                    // The standard share text extra takes priority over sms_body when it is
                    // non-empty.
                    String extraText = bundle.getString("android.intent.extra.TEXT");
                    if (TextUtils.isEmpty(extraText)) {
                        extraText = extraSubjectData;
                    }
                    addRecipientsAndText(recipientList, extraText);
                } else {
                    disableRecipientEditor();
                    getViewHolder2().inputEditText.clearFocus();
                }
            }
        } catch (Exception ex) {
            Log.w("NewConversationActivity", "parseExtraParametersImpl", ex.getMessage());
        }
    }

    /**
     * Applies incoming text and recipients. Non-null text gets the signature appended unless it
     * already ends with it: with signature S, hello becomes helloS, while helloS stays as it is.
     */
    private void addRecipientsAndText(ArrayList<String> addressList, String extraText) {
        if (extraText != null) {
            String realExtraText = extraText;
            if (!extraText.endsWith(getSignature())) {
                realExtraText = realExtraText + getSignature();
            }
            getViewHolder2().inputEditText.setText(realExtraText);
        }

        // While recipients are filled and committed, invalid-recipient tips are turned off and
        // then turned back on. Focus then moves to the message input, with the cursor at the end
        // and the keyboard shown. Without recipients, the editor is disabled and the input loses
        // focus.
        if (addressList != null && addressList.size() > 0) {
            ConversationViewHolder.getRecipientGroup(viewHolder).setEnableShowInvalidRecipentTips(false);
            fillRecipientList(addressList);
            clearRecipientFocus();
            ConversationViewHolder.getRecipientGroup(viewHolder).setEnableShowInvalidRecipentTips(true);
            getViewHolder2().inputEditText.requestFocus();
            getViewHolder2().inputEditText.setSelection(getViewHolder2().inputEditText.getText().length());
            PhoneBookUtils.showSoftInput2(getViewHolder2().inputEditText);
        } else {
            disableRecipientEditor();
            getViewHolder2().inputEditText.clearFocus();
        }
    }

    /**
     * Handles data URIs from other apps. For the content and sms schemes, the last path segment is
     * read as a conversation id; otherwise the scheme-specific part is split into addresses before
     * '?' and a body after the first body=. A positive id opens that conversation with the text,
     * and any other result applies recipients and text here. Any other or missing scheme leaves
     * convId at -1 and addressList null, so only the text is applied.
     */
    private void processSystemIntentUri(Uri intentUri, String extraSubjectData) {
        String uriSchema = intentUri.getScheme();
        if (uriSchema == null) {
            Log.w("NewConversationActivity", "processSystemIntentUri uriSchema is null");
        }
        long convId = -1;
        ArrayList<String> addressList = null;
        if (uriSchema != null && (uriSchema.equals("content") || uriSchema.equals("sms"))) {
            String lastPathSegment = intentUri.getLastPathSegment();
            if (lastPathSegment != null) {
                // Long.valueOf throws on a non-numeric segment. The exception reaches the catch in
                // onInitDone, so nothing after this line runs.
                convId = Long.valueOf(lastPathSegment);
            } else {
                String schemeSpecificPart = intentUri.getSchemeSpecificPart();
                String addressPhoneNumber = null;
                // Example: 123;456?body=hello gives addresses 123;456 and body hello. The body is
                // everything after body=, including any later parameters, and it replaces sms_body
                // only when body= is present.
                int idx = schemeSpecificPart.indexOf("?");
                if (idx != -1) {
                    addressPhoneNumber = schemeSpecificPart.substring(0, idx);
                    String fragment = schemeSpecificPart.indexOf("body=") != -1 ? schemeSpecificPart
                            .substring(schemeSpecificPart.indexOf("body=") + 5) : null;
                    if (fragment != null) {
                        extraSubjectData = fragment;
                    }
                } else {
                    addressPhoneNumber = schemeSpecificPart;
                }

                if (addressPhoneNumber != null) {
                    addressList = splitAddresses(addressPhoneNumber);
                    // Only a single address is looked up as an existing conversation. With two or
                    // more, convId stays -1 and a new compose starts.
                    if (addressList != null && addressList.size() == 1) {
                        convId = msgTheme.getConvIdByAddress(addressList.get(0));
                    }
                }
            }
        }

        Log.d("NewConversationActivity", "processSystemIntentUri convId=" + convId + " addressList=" + addressList);
        // pbType is set before either branch, so openConversation and later sends see it. A null
        // addressList here leaves it at ENone.
        updatePbType(addressList);
        if (convId > 0) {
            openConversation(convId, extraSubjectData, false);
        } else {
            addRecipientsAndText(addressList, extraSubjectData);
        }
    }

    /**
     * Splits a ';'-separated string into its non-empty parts; for example, a;;b gives [a, b]. Null
     * or empty input gives an empty list, never null.
     */
    public static ArrayList<String> splitAddresses(String addresses) {
        String[] split = null;
        ArrayList<String> result = new ArrayList<String>();
        if (!TextUtils.isEmpty(addresses)) {
            split = addresses.split(";");
            for (String number : split) {
                if (!TextUtils.isEmpty(number)) {
                    result.add(number);
                }
            }
        }

        return result;
    }

    @Override
    protected void onAfterSetup() {
        saveDraftToConversation(-1);
    }

    /**
     * When saveDraft is false the input is only cleared. Otherwise a draft is stored only if the
     * text is non-empty, differs from the signature, and the recipient group still holds at least
     * one number after pending input is committed. The comparison uses the text read before
     * restoreSignature runs. Private-type drafts go to msgTheme and all others to the default
     * controller, both with the conversation photo size.
     */
    private void saveDraftToConversation(long draftConvoId) {
        if (!saveDraft) {
            getViewHolder2().inputEditText.setText("");
            return;
        }

        if (getViewHolder2().inputEditText != null) {
            String posted = getViewHolder2().inputEditText.getText().toString();
            if (posted != null && posted.length() > 0) {
                restoreSignature();
                if (!posted.equals(getSignature()) && ConversationViewHolder.getRecipientGroup(viewHolder) != null) {
                    // Tips are turned off here and are not turned back on within this method.
                    ConversationViewHolder.getRecipientGroup(viewHolder).setEnableShowInvalidRecipentTips(false);
                    ConversationViewHolder.getRecipientGroup(viewHolder).commitInput();

                    List<String> recipientList = ConversationViewHolder.getRecipientGroup(viewHolder).getRecipientNumbers();
                    if (recipientList != null && recipientList.size() > 0) {
                        // Works out pbType again from these recipients, so a single locked number
                        // sends the draft to the private store.
                        updatePbType(recipientList);
                        ConvMsgInfo conversationInfo = new ConvMsgInfo();
                        conversationInfo.setConvId(draftConvoId);
                        conversationInfo.setSnippet(posted);
                        conversationInfo.setAddresses(recipientList);
                        conversationInfo.setPbType(pbType);
                        conversationInfo.setDate(System.currentTimeMillis());
                        if (InterceptDefine.isPrivateType(pbType)) {
                            if (msgTheme != null) {
                                msgTheme.saveDraft(conversationInfo,
                                        getResources().getDimensionPixelSize(R.dimen.sizeconversation_photo));
                            }
                        } else {
                            ConversationEngine conversationController = ConversationControllerHolder.getDefaultController();
                            if (conversationController != null) {
                                conversationController.saveDraft(
                                        conversationInfo,
                                        getResources().getDimensionPixelSize(R.dimen.sizeconversation_photo));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the recipients rather than adding to them. Each number is labelled with the first
     * matching contact's display name and contact id, otherwise with the cloud group member's name
     * when it is non-empty, otherwise with the number itself. Numbers are added in order, and
     * duplicates are passed on as given.
     */
    private void fillRecipientList(ArrayList<String> aimNumbers) {
        ConversationViewHolder.getRecipientGroup(viewHolder).clearRecipients();
        if (aimNumbers != null && aimNumbers.size() > 0) {
            List<Recipient> recipientItems = new ArrayList<Recipient>();
            for (String number : aimNumbers) {
                Recipient recipientItem = new Recipient();
                String name = number;
                List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(number);
                if (contacts != null && contacts.size() > 0) {
                    name = contacts.get(0).getDisplayName();
                    recipientItem.setContactId(contacts.get(0).getContactId());
                } else {
                    GrpMemContactAbstract contact = CloudGroupManager.getInstance().findMember(number);
                    if (contact != null && !StringUtils.isEmpty(contact.mName)) {
                        name = contact.mName;
                    }
                }

                recipientItem.setName(name);
                recipientItem.setNumber(number);
                recipientItems.add(recipientItem);
            }
            ConversationViewHolder.getRecipientGroup(viewHolder).addRecipients(recipientItems);
        }
    }

    /**
     * Static bridges that let nested classes and other callers reach private members; each one
     * only delegates.
     */
    public static void accessUpdateComposeState(NewConversationActivity newconversationactivity) {
        newconversationactivity.updateComposeState();
    }

    public static void accessOpenConversation(NewConversationActivity newconversationactivity, long convId,
            String extraText, boolean isFromNewConv) {
        newconversationactivity.openConversation(convId, extraText, isFromNewConv);
    }

    public static void accessOnBackPressedCheck(NewConversationActivity newconversationactivity) {
        newconversationactivity.onBackPressedCheck();
    }

    public static void accessCloseActivity(NewConversationActivity newconversationactivity, boolean force) {
        newconversationactivity.closeActivity(force);
    }

    /**
     * Closes at once only when confirmDiscardIfDirty shows no dialog; otherwise the dialog's
     * listener closes the screen later.
     */
    private void onBackPressedCheck() {
        if (!confirmDiscardIfDirty()) {
            closeActivity(true);
        }
    }

    /**
     * A pending forward source is opened first. With force true the close goes through this
     * class's finish, which saves the draft. With force false the signature is restored and the
     * superclass finish is called directly, which skips that save.
     */
    private void closeActivity(boolean force) {
        if (forwardConvId > 0) {
            Intent intent = new Intent();
            intent.setClass(this, ConversationActivity.class);
            intent.putExtra("CONV_ID", forwardConvId);
            intent.putExtra("pb_type", forwardPbType);
            startActivity(intent);
        }

        if (force) {
            finish();
        } else {
            restoreSignature();
            super.finish();
        }
    }

    public static void accessOpenRecipientPicker(NewConversationActivity newconversationactivity) {
        newconversationactivity.openRecipientPicker();
    }

    @Override
    protected void onStart() {
        // Marks a conversation screen as in the foreground for the notification helper. On the
        // first start after a stop that had the keyboard up, it shows the keyboard again on
        // whichever field had focus.
        super.onStart();
        MsgNotificationHelper.foregroundConversation = true;
        if (restoreFocusOnStart) {
            restoreFocusOnStart = false;
            if (editFocusedOnStop) {
                PhoneBookUtils.showSoftInput2(getViewHolder2().inputEditText);
            } else {
                PhoneBookUtils.showSoftInput2(ConversationViewHolder.getRecipientGroup(viewHolder).getEditText());
            }
        }
    }

    @Override
    protected void onPause() {
        // Paired with onStart and onResume: the foreground flag is cleared here and in onStop.
        super.onPause();
        MsgNotificationHelper.foregroundConversation = false;
    }

    @Override
    protected void onResume() {
        // After an outside setResumeRefresh(true), the panels are closed and focus is chosen from
        // the recipients. With at least one recipient, the editor is committed and the message
        // input gets focus and the keyboard; with none, the editor is disabled. The flag is reset
        // on every resume.
        super.onResume();
        MsgNotificationHelper.foregroundConversation = true;
        if (resumeRefresh) {
            hideAttachmentPanel(isKeyboardShown());
            hideFacePanel(isKeyboardShown());
            List<String> aimNumberList = ConversationViewHolder.getRecipientGroup(viewHolder).getRecipientNumbers();
            if (aimNumberList != null && aimNumberList.size() > 0) {
                clearRecipientFocus();
                getViewHolder2().inputEditText.requestFocus();
                PhoneBookUtils.showSoftInput2(getViewHolder2().inputEditText);
            } else {
                disableRecipientEditor();
                getViewHolder2().inputEditText.clearFocus();
            }
        }
        resumeRefresh = false;
    }

    /**
     * Returns the value it stores, so a caller can use the call inline.
     */
    public static boolean setResumeRefresh(NewConversationActivity newconversationactivity, boolean paramBoolean) {
        newconversationactivity.resumeRefresh = paramBoolean;
        return paramBoolean;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the discard check, and the superclass then handles the key as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedCheck();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTPFEvent(String topic, int keypadId, int action, int MajorKey, Object msg) {
        super.onTPFEvent(topic, keypadId, action, MajorKey, msg);
    }

    @Override
    public void finish() {
        // Every finish call, including those from openConversation and closeActivity(true), first
        // saves the draft through onAfterSetup.
        onAfterSetup();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Saves a draft again when text is left. It then empties the recipient editor and clears
        // its hint, drops the search controller, unbinds listeners and runs the empty hook before
        // the superclass teardown.
        if (getViewHolder2().inputEditText != null && getViewHolder2().inputEditText.getText() != null) {
            String posted = getViewHolder2().inputEditText.getText().toString();
            if (posted != null && posted.length() > 0) {
                onAfterSetup();
            }
        }

        if (ConversationViewHolder.getRecipientGroup(viewHolder) != null) {
            List<String> addrList = ConversationViewHolder.getRecipientGroup(viewHolder).getRecipientNumbers();

            if (addrList != null && addrList.size() > 0) {
                ConversationViewHolder.getRecipientGroup(viewHolder).clearRecipients();
            }
            if (ConversationViewHolder.getRecipientGroup(viewHolder).getEditText() != null) {
                ConversationViewHolder.getRecipientGroup(viewHolder).getEditText().setText("");
                ConversationViewHolder.getRecipientGroup(viewHolder).getEditText().setHint(null);
            }
        }

        ConversationViewHolder.setSearchController(viewHolder, null);
        unbindListeners();
        onDestroyHook();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Records focus state for the next onStart. With resumeRefresh pending nothing is
        // restored; otherwise the keyboard is restored only if it is shown now.
        super.onStop();
        MsgNotificationHelper.foregroundConversation = false;
        if(resumeRefresh) {
            restoreFocusOnStart = false;
        } else {
            restoreFocusOnStart = isKeyboardShown();
        }
        editFocusedOnStop = getViewHolder2().inputEditText.isFocused();
    }

    @Override
    public void onEditorEvent(RECIPIENT_EDITOR_EVENT event) {
        // A recipient change is only logged, and the add click opens the picker. The keyboard
        // event closes the window and both panels. A focus change moves focus to the message input
        // and asks the system input method to show the keyboard implicitly.
        switch (event) {
            case RECIPIENT_CHANGE: {
                List<String> addList = ConversationViewHolder.getRecipientGroup(viewHolder).getRecipientNumbers();
                if (addList != null) {
                    Log.d("NewConversationActivity", "onRecipientEditorEvent numberList:", addList);
                }
            }
            break;
            case CLICK_ADD_RECIPIENT: {
                openRecipientPicker();
            }
            break;

            case SHOWKEYBORD: {
                hideWindow(false);
                hideFacePanel(isKeyboardShown());
                hideAttachmentPanel(isKeyboardShown());
            }
            break;
            case CHANGEFOCUS: {
                getViewHolder2().inputEditText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) PhoneBookUtils.APPLICATION_CONTEXT
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(getViewHolder2().inputEditText, InputMethodManager.SHOW_IMPLICIT);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onInputCleared() {
        // The list is made visible and then hidden again by hideSuggestions, so the list ends
        // hidden and the empty icon visible.
        ConversationViewHolder.getListView(viewHolder).setVisibility(View.VISIBLE);
        ConversationViewHolder.getEmptyIcon(viewHolder).setVisibility(View.VISIBLE);
        hideSuggestions();
    }

    @Override
    public void onRecipientAdded() {
        // The list is hidden and then shown by showSuggestions, so the list ends visible and the
        // empty icon hidden.
        ConversationViewHolder.getListView(viewHolder).setVisibility(View.GONE);
        ConversationViewHolder.getEmptyIcon(viewHolder).setVisibility(View.GONE);
        showSuggestions();
    }

    /**
     * Send path, entered with the chosen SIM position. It commits pending recipient input, stops
     * with a toast if there are no recipients, and stops without a message if the text is blank
     * and no attachment items are queued. It then resolves the conversation id, dates and tags the
     * text item and the queued items, turns the text into a timed message when attachments exist,
     * and hands everything to dispatchSend, the timed-message store or CallNumberHelper.
     */
    @Override
    public void onSimChanged(int position) {
        // Filter invalid numbers firstly
        if (ConversationViewHolder.getRecipientGroup(viewHolder).hasPendingInput()) {
            ConversationViewHolder.getRecipientGroup(viewHolder).commitInput();

            // If committing left no valid numbers, the editor is deactivated and the check below
            // shows the toast.
            if (ConversationViewHolder.getRecipientGroup(viewHolder).getRecipientNumbers().size() <= 0) {
                ConversationViewHolder.getRecipientGroup(viewHolder).setEditorActive(false);
            }
        }

        if (ConversationViewHolder.getRecipientGroup(viewHolder).getRecipientNumbers().size() <= 0) {
            ToastUtil.showToast(R.string.emptyaddress);
            return;
        }

        // A copy, so later changes in the recipient group do not alter the list used for this
        // send.
        List<String> addrList = new ArrayList<String>(ConversationViewHolder.getRecipientGroup(viewHolder).getRecipientNumbers());

        String posted = null;
        if (getViewHolder2().inputEditText.getText() != null) {
            posted = getViewHolder2().inputEditText.getText().toString();
        }
        if (StringUtils.isBlank(posted) && msgItems.size() <= 0) {
            return;
        }

        if (PhoneBookUtils.ensureDefaultSmsApp()) {
            restoreSignature();
        }

        updatePbType(addrList);

        // Resolved once and applied to the text item and to every queued item.
        int simSlotPos = resolveSimPosition(position);

        MsgItem mainMsgItem = null;
        // Start date: now, or the first queued item's date if that date is positive and earlier.
        long msgDate = System.currentTimeMillis();
        if (msgItems.size() > 0) {
            MsgItem tmp = msgItems.get(0);
            if (tmp.getDate() > 0 && tmp.getDate() < msgDate) {
                msgDate = tmp.getDate();
            }
        }

        long convId = -1;
        // The private type gets a thread id from MessageEngine; every other type gets a flagged
        // thread id for the addresses and pbType.
        if (InterceptDefine.isPrivateType(pbType)) {
            convId = MessageEngine.getInstance().getOrCreateThreadId(addrList);
        } else {
            convId = SmsInterceptDao.getInstance().getFlaggedThreadId(addrList, pbType);
        }

        // An existing conversation with this id is removed from msgTheme, and the matching
        // controller is notified, before any items are built.
        if (msgTheme.findConversation(convId) != null) {
            msgTheme.removeConversation(convId);
            if (!InterceptDefine.isPrivateType(pbType)) {
                ConversationControllerHolder.getDefaultController().notifyConversationChanged(convId);
            } else {
                msgTheme.notifyConversationChanged(convId);
            }
        }

        // Insert text message
        if (!StringUtils.isBlank(posted)) {
            // Each item is dated 1010 ms after the one before. Example: a start of 5000 gives the
            // text 6010 and queued items 7020 and 8030, which keeps them in send order.
            msgDate += 1010;
            mainMsgItem = new MsgItem();
            mainMsgItem.setPbType(pbType);
            mainMsgItem.setBody(posted);
            mainMsgItem.setSimSlotPos(simSlotPos);
            mainMsgItem.setDate(msgDate);
            mainMsgItem.setConvsersationID(convId);
            mainMsgItem.setMsgStatus(MsgStatus.ESending);
        }

        // Build MMS msgitems
        if (msgItems.size() > 0) {
            for (MsgItem msgItem : msgItems) {
                msgDate += 1010;
                // Duplicate the attachments
                if (msgItem.getMsgType() == MsgType.EMMS) {
                    // The image file is keyed by date, so it is copied to the path for the new
                    // date cut to whole seconds; for example, 7020 becomes 7000. Only if the copy
                    // succeeds and the file exists is the first part's URI pointed at the copy and
                    // the old file deleted; otherwise the item keeps its old URI.
                    String srcFileName = MmsUtils.getImageFilePath(msgItem.getDate());
                    String dstFileName = MmsUtils.getImageFilePath(msgDate / 1000 * 1000);

                    if (FileUtil.copyFile(srcFileName, dstFileName)) {
                        Uri dstUri = null;
                        File dstFile = new File(dstFileName);
                        if (dstFile != null && dstFile.exists()) {
                            dstUri = Uri.fromFile(dstFile);
                        }

                        if (dstUri != null) {
                            List<MMSPartItem> mmsParts = msgItem.getMmsPartList();
                            if (mmsParts.size() > 0) {
                                MMSPartItem part = mmsParts.get(0);
                                part.setUri(dstUri.toString());
                            }
                            FileUtil.deleteFile(srcFileName);
                        }
                    }
                }
                msgItem.setSimSlotPos(simSlotPos);
                msgItem.setMsgStatus(MsgStatus.ESending);
                msgItem.setPbType(pbType);
                msgItem.setDate(msgDate);
                msgItem.setConvsersationID(convId);
            }
        }

        TimeMsgCacheProto.CacheEntry entry = null;
        // With attachments and a text, the text becomes a timed message. Its time comes from the
        // attachment list and msgDate, it is registered with TimeMsgEngine, and its id is taken
        // from the new entry.
        if (hasAttachments() && mainMsgItem != null) {
            mainMsgItem.setTimeDate(AttachmentListUtils.computeMsgTime(attachments, msgDate));
            mainMsgItem.setMsgStatus(MsgStatus.ETime);
            String[] addresses = new String[addrList.size()];
            addrList.toArray(addresses);
            entry = TimeMsgEngine.toEntry(mainMsgItem, addresses);
            TimeMsgEngine.getInstance().addEntry(entry);
            mainMsgItem.setId(TimeMsgEngine.getMsgId(entry));
        }

        // Timed entries stored under another conversation id for these addresses are moved to
        // convId.
        long timerConvId = TimeMsgEngine.getInstance().findConvIdByAddrs(convId, addrList);
        if (timerConvId != convId) {
            TimeMsgEngine.getInstance().replaceConvId(timerConvId, convId);
        }

        // With queued items, the text goes first in the list and all items are sent together. The
        // send button is not disabled on this path.
        if (msgItems.size() > 0) {
            if (mainMsgItem != null) {
                msgItems.add(0, mainMsgItem);
            }
            dispatchSend(addrList, simSlotPos, convId);
        } else {
            if (mainMsgItem != null) {
                // A timed text on its own is saved as an entry, its conversation is refreshed, and
                // the conversation screen opens at once; nothing is sent now.
                if (mainMsgItem.isTimeMsg()) {
                    if (entry != null) {
                        StatReporter.report(689, 10, 1);
                        TimeMsgEngine.getInstance().saveEntry(entry);
                        Conversation conversationInfo = TimeMsgEngine.getInstance().findConv(convId);
                        if (conversationInfo != null) {
                            MsgEngineImpl.getInstance().updateConversation(conversationInfo);
                        }
                        ConvDeleteUtils.notifyMsgTopic();
                        openConversation(convId, null, true);
                    }
                } else {
                    Context ctx = this;
                    ProgressDialog progressDialog = null;
                    // A progress dialog appears only for more than 9 recipients, and the callback
                    // dismisses it.
                    if (addrList.size() > 9) {
                        progressDialog = ProgressDialog.show(ctx, "",
                                ctx.getString(R.string.progress_send_groupsms), true);
                    }

                    CallNumberHelper.sendMessageItem(this, addrList, mainMsgItem, simSlotPos,
                            new SendMessageCallback(this, progressDialog));
                }
            }

            // Disabled after a send with no queued items. SendMessageCallback enables it again
            // when no conversation id comes back.
            setSendEnabled(false);
        }
    }

    /**
     * These three hooks each commit and unfocus the recipient editor after the base behaviour.
     */
    @Override
    protected void onResumeExtra() {
        super.onResumeExtra();
        clearRecipientFocus();
    }

    @Override
    protected void onFaceShown() {
        super.onFaceShown();
        clearRecipientFocus();
    }

    @Override
    protected void onPanelHidden() {
        super.onPanelHidden();
        clearRecipientFocus();
    }

    @Override
    protected void onNumbersSelected(ArrayList<String> number) {
        // Replaces the recipients with the picked numbers and closes the panels. Focus goes to the
        // message input when numbers were picked or the group still holds some; otherwise the
        // editor is disabled. resumeRefresh is reset, so neither onResume nor onStop acts on it.
        fillRecipientList(number);
        hideAttachmentPanel(isKeyboardShown());
        hideFacePanel(isKeyboardShown());
        if (number != null && number.size() > 0) {
            clearRecipientFocus();
            getViewHolder2().inputEditText.requestFocus();
            PhoneBookUtils.showSoftInput2(getViewHolder2().inputEditText);
        } else {
            List<String> aimNumberList = ConversationViewHolder.getRecipientGroup(viewHolder).getRecipientNumbers();

            if (aimNumberList != null && aimNumberList.size() > 0) {
                clearRecipientFocus();
                getViewHolder2().inputEditText.requestFocus();
                PhoneBookUtils.showSoftInput2(getViewHolder2().inputEditText);
            } else {
                disableRecipientEditor();
                getViewHolder2().inputEditText.clearFocus();
            }
        }
        resumeRefresh = false;
    }

    /**
     * Reset first, so each call works pbType out again. It becomes EPrivate only when there is
     * exactly one number and that number is locked; two numbers stay ENone even if one of them is
     * locked.
     */
    private void updatePbType(List<String> list) {
        pbType = PbType.ENone.ordinal();
        if (list != null && list.size() == 1) {
            if (PrivateListManager.getInstance().isLockedNumber(list.get(0))) {
                pbType = PbType.EPrivate.ordinal();
            }
        }
    }

    private void openConversation(long convId, String extraText, boolean isFromNewConv) {
        // Two sourceType values publish an event and open the result screen, with the
        // need-show-phone-number extra true only for 32767. Every other value opens
        // ConversationActivity for convId with pbType, adding the text as forward content when it
        // is non-empty. Both paths clear the top of the task and finish this screen, which saves a
        // draft through finish.
        if (sourceType == 65535 || sourceType == 32767) {
            ((EventCenter) ServiceLocator.getService("EventCenter")).publish(
                    "topic_xmobile_show_sms_result", 0, 0, 0, null);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, ChangeMobileSmsResultActivity.class);

            intent.putExtra("contact_xmobile_has_been_send_sms", true);
            intent.putExtra("contact_xmobile_need_show_phone_number", sourceType == 32767);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, ConversationActivity.class);
            intent.putExtra("CONV_ID", convId);
            if (!TextUtils.isEmpty(extraText)) {
                intent.putExtra("CONV_FOWARDCONTENT", extraText);
            }
            intent.putExtra("IS_FROM_NEWCONV", isFromNewConv);
            intent.putExtra("pb_type", pbType);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected boolean isEnableRightSlideGesture() {
        return false;
    }

    @Override
    public void onRecipientSelected(String phoneNumber, String contactName, boolean clickPhoto) {
        // Only a tap on the photo opens the contact details for the number; other selections do
        // nothing here.
        if (clickPhoto) {
            ContactEngine2.startContactDetailByPhone(this, phoneNumber, R.string.menu_addContact, false);
        }
    }

    @Override
    public void onRecipientEdited(String originalText, String finalText) {
        // After a recipient is edited, the keyboard is shown again on the recipient editor.
        PhoneBookUtils.showSoftInput2(ConversationViewHolder.getRecipientGroup(viewHolder).getEditText());
    }

    @Override
    public void focusInput() {
        ConversationViewHolder.getRecipientGroup(viewHolder).requestInputFocus();
    }

    @Override
    public void onKeyboardShown(int start, int end) {
        // Both keyboard events pass start minus end as the height change.
        onKeyboardHeightChanged(start - end);
    }

    @Override
    public void onKeyboardHidden(int start, int end) {
        onKeyboardHeightChanged(start - end);
    }

    /**
     * Picks the private or the default controller by pbType and sends a copy of the queued items.
     * A copy is needed because the queue, the card contact ids and the MMS URIs are cleared right
     * after and the attachment view is refreshed, whether or not a controller was found.
     */
    protected void dispatchSend(List<String> numbers, int simSlotPos, long convId) {
        ConversationEngine controller = null;
        if (InterceptDefine.isPrivateType(pbType)) {
            controller = ConversationControllerHolder.getPrivateController();
        } else {
            controller = ConversationControllerHolder.getDefaultController();
        }
        if (controller != null) {
            controller.sendMultiMsg(numbers, new ArrayList<MsgItem>(msgItems), simSlotPos, convId,
                    new SaveMessageCallback(this));
        }

        msgItems.clear();
        cardContactIds.clear();
        mmsUris.clear();
        refreshAttachments();
    }

    /**
     * Decides whether closing needs the discard dialog, and returns true when it shows it. Text is
     * dirty when it is non-empty and not just the signature, and recipients are counted after
     * pending input is committed. No dialog appears when nothing is present, or when there is
     * dirty text and recipients but no attachments. Any attachment, recipients without text, or
     * text without recipients shows the dialog.
     */
    public boolean confirmDiscardIfDirty() {
        boolean isDirty = false;
        if (getViewHolder2().inputEditText.getText() != null) {
            String posted = getViewHolder2().inputEditText.getText().toString();
            String signature = getSignature();
            if (posted != null && posted.length() > 0) {
                if (!posted.equals(signature)) {
                    isDirty = true;
                }
            }
        }

        boolean recipientHasDraft = false;
        if (ConversationViewHolder.getRecipientGroup(viewHolder) != null) {
            // Invalid-recipient tips are turned off before committing and are not turned back on
            // here.
            ConversationViewHolder.getRecipientGroup(viewHolder).setEnableShowInvalidRecipentTips(false);
            ConversationViewHolder.getRecipientGroup(viewHolder).commitInput();

            List<String> recipientStrings = ConversationViewHolder.getRecipientGroup(viewHolder).getRecipientNumbers();
            if (recipientStrings != null && recipientStrings.size() > 0) {
                recipientHasDraft = true;
            }
        }

        boolean attachmentsHasDraft = false;
        if (attachments.size() > 0) {
            attachmentsHasDraft = true;
        }

        boolean discardDraft = true;
        if (!attachmentsHasDraft && !recipientHasDraft && !isDirty) {
            discardDraft = false;
        } else if (!attachmentsHasDraft && isDirty && recipientHasDraft) {
            discardDraft = false;
        }

        if (discardDraft) {
            DialogUtil
                    .showConfirmDialog(this,
                            getString(R.string.discard_dialog_title),
                            getString(R.string.discard_dialog_message),
                            getString(R.string.save_to_drafts),
                            getString(R.string.discard),
                            new DiscardConfirmListener(this),
                            true);
        }

        return discardDraft;
    }

    /** Top bar back and the add-recipient button. */
    static final class ClickListener implements View.OnClickListener {
        final NewConversationActivity activity;

        ClickListener(NewConversationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Any other id, such as the top bar's, runs the back check.
            if (v.getId() == R.id.recipient_add_btn) {
                activity.openRecipientPicker();
            } else {
                activity.onBackPressedCheck();
            }
        }
    }

    /** Scrolling the suggestions hides the keyboard. */
    static final class ScrollListener implements AbsListView.OnScrollListener {
        final NewConversationActivity activity;

        ScrollListener(NewConversationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any state that is not idle, whether a touch scroll or a fling, hides the keyboard.
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                PhoneBookUtils.hideSoftInput(activity);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /** A touch on the content area closes the keyboard. */
    static final class ContentTouchListener implements View.OnTouchListener {
        final NewConversationActivity activity;

        ContentTouchListener(NewConversationActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                PhoneBookUtils.hideSoftInput(activity);
            }
            // Returns false, so the touch still reaches the content views.
            return false;
        }
    }

    /** "Save to drafts" closes through finish (which saves the draft); "discard" closes without it. */
    static final class DiscardConfirmListener implements DialogInterface.OnClickListener {
        final NewConversationActivity activity;

        DiscardConfirmListener(NewConversationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // BUTTON_POSITIVE closes with force true, which goes through finish and its draft
            // save; any other button closes without that save.
            activity.closeActivity(which == DialogInterface.BUTTON_POSITIVE);
        }
    }

    /** The message went out: the new conversation opens. */
    static final class SendMessageCallback extends ResultCallback2 {
        final NewConversationActivity activity;
        final ProgressDialog progressDialog;

        SendMessageCallback(NewConversationActivity activity, ProgressDialog progressDialog) {
            this.activity = activity;
            this.progressDialog = progressDialog;
        }

        @Override
        public void call(Object result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A result that is not a Long counts as a failure, and on failure only the send button
            // is enabled again.
            long convId = result instanceof Long ? (Long) result : -1;
            if (convId > 0) {
                activity.openConversation(convId, null, true);
            } else {
                activity.setSendEnabled(true);
            }
        }
    }

    /** The queued messages were saved and sent: their conversation opens. */
    static final class SaveMessageCallback extends ResultCallback2 {
        final NewConversationActivity activity;

        SaveMessageCallback(NewConversationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(Object result) {
            // Without a positive id nothing happens, and the send button is not enabled again
            // here.
            long convId = result instanceof Long ? (Long) result : -1;
            if (convId > 0) {
                activity.openConversation(convId, null, true);
            }
        }
    }
}
