/*
 * An Android activity that creates or edits one contact, with extra modes for editing the user's
 * own card and for merging several stored contacts into one. onCreate calls initData first, which
 * reads the intent and builds originalDetail (the stored baseline, or null for a new contact) and
 * editDetail (the working copy the form shows). It then inflates and binds the views, fills them
 * from editDetail and attaches the text watchers. Edits arrive through onViewEvent and
 * accessOnInputChanged, which set hasChanges and the save button state. readInputFields copies the
 * header fields back before save picks the merge, my-card, add or update path. Photo and
 * business-card picking run as chains of startActivityForResult handled in onActivityResult, and
 * the static access methods at the end give the listener and handler classes a way into private
 * state.
 */
package com.tencent.pb.contact.controller;

import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.view.KeyboardListenRelativeLayout;
import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.config.ContactDefine;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.ContactEditContentListView;
import com.tencent.pb.contact.view.ContactEditListView;
import com.tencent.pb.contact.view.NewContactEditContentItem;
import com.tencent.pb.contact.view.PhotoImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.Protos;
import unnamed.ConfigFactory;
import unnamed.ContactEditTextWatcher;
import unnamed.DialogUtil;
import unnamed.ImageUtils;
import android.util.Patterns;
import unnamed.InterceptChecker;
import unnamed.CallNumberHelper;
import unnamed.SoundVibrator;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.TakePhotoUtil;
import unnamed.MaxLengthInputFilter;
import unnamed.ToastUtil;
import unnamed.RelativeKeyboardStateListener;
import unnamed.SizeChangedListener;
import unnamed.TouchEventListener;
import unnamed.ContactEngine2;
import unnamed.HeadImageLoader;
import unnamed.MergeGroup;
import unnamed.ContactMergeManager;
import unnamed.PhoneProfileCache;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.CallLogEngine;
import unnamed.YellowPageDao2;
import unnamed.CloudGroupManager;
import unnamed.ImageCache;
import unnamed.ContactEditHandler;
import unnamed.ContactEditTopBarListener;
import unnamed.InputTextWatcher;
import unnamed.AddContactFailRunnable;
import unnamed.UpdateContactFailRunnable;
import unnamed.DiscardConfirmListener;
import unnamed.MergeChooserListener;
import unnamed.ContactEditCallBack;

public class ContactEditActivity extends SuperActivity implements View.OnClickListener, View.OnTouchListener, RelativeKeyboardStateListener, SizeChangedListener, TouchEventListener, ContactEditCallBack {
   private Resources stringResources = null;
   /**
    * Public so the helper classes that open photo dialogs can share it; onActivityResult reads and
    * deletes its temp photo and crop files.
    */
   public TakePhotoUtil photoHelper;
   /**
    * Working copy that the form is filled from and that save writes. It stays null when no intent
    * route could build a detail, and updateView then shows nothing.
    */
   private ContactDetail editDetail = null;
   /**
    * Baseline passed to updateContact and mergeContacts. When it is null, save takes the
    * add-new-contact path. A cropped photo is written into this detail whenever it exists.
    */
   private ContactDetail originalDetail = null;
   private boolean needChangeMobileNotify = false;
   /**
    * Chooses the new-contact top bar and the trailing empty rows in updateView, and keeps
    * updateView from calling expandContactDetail2.
    */
   private boolean isNewContact = false;
   /**
    * Hides the company and job fields and the reset button, removes the photo click listener, and
    * skips the empty rows of expandContactDetail2.
    */
   private boolean isFromSim = false;
   private boolean isEditMyCard = false;
   /**
    * needFocusName asks updateView to focus a blank name field. focusNameOnLoad picks immediate
    * focus over the 500 ms delayed handler message.
    */
   private boolean needFocusName = false;
   private boolean focusNameOnLoad = false;
   private View.OnClickListener topBarClickListener = null;
   /**
    * Set by any edit or by intent routes that already carry new data. It gates saveIfChanged and
    * decides whether leaving shows the discard dialog.
    */
   private boolean hasChanges = false;
   /**
    * onDestroy calls saveIfChanged only while this is false.
    */
   private boolean isSaved = true;
   private TextWatcher textWatcher = null;
   /**
    * Header views that updateView passes to the list view through setViewSet and that
    * getReturnInvalidAreaView hands to the base activity.
    */
   private Set<View> invalidAreaViews = new HashSet();
   /**
    * ContactEditHandler gets the delayed messages 3333, 3334, 3335, 1 and 111 posted from this
    * class.
    */
   private Handler mHandler = null;
   /**
    * Label names indexed by item type: addEmptyItem uses labelNames[valueType] and createNoteItem
    * uses index 6 for notes.
    */
   private String[] labelNames = null;
   /**
    * Set once expandContactDetail2 has run. After that, onViewEvent also grows the email, IM and
    * address lists, not just phones.
    */
   private boolean hasExpandedDetail = false;
   /**
    * One-shot flag: updateView moves focus to the last phone row and then clears it.
    */
   private boolean needFocusLastPhone = false;
   /**
    * Set by the reset button so that updateView uses the new-contact title and focuses the name
    * field. updateView clears it in its last focus branch.
    */
   private boolean isReset = false;
   /**
    * Set when the intent carried an existing detail to edit directly. updateView then focuses the
    * name field before any other focus rule applies.
    */
   private boolean isFromExistingDetail = false;
   /**
    * One 30-character MaxLengthInputFilter array, shared by the name, company and job title
    * fields.
    */
   private InputFilter[] inputFilters = null;
   /**
    * Y position of the last touch, recorded by recordTouchY before the layout resizes.
    * onSizeChanged compares it with the shrunken height.
    */
   private float lastTouchY = 0.0F;
   /**
    * Both heights start at Integer.MAX_VALUE, so no real height matches them until onSizeChanged
    * records the first laid-out height.
    */
   private int minSizeHeight = 2147483647;
   private int lastSizeHeight = 2147483647;
   /**
    * Either 0 or scrollPaddingPixels, as chosen by onSizeChanged. accessScrollForKeyboard scrolls
    * by it only when it is positive.
    */
   private int scrollPadding = 0;
   private int scrollPaddingPixels = 0;
   private boolean showNewTitle = false;
   /**
    * Merge mode: mergeContact is the group being merged, mergeDetailList holds every loaded detail
    * for mergeContacts at save, and mergeValueList supplies the name choices for showMergeChooser.
    */
   private boolean isMergeEdit = false;
   private MergeGroup mergeContact = null;
   private List<ContactDetail> mergeDetailList = null;
   private KeyboardListenRelativeLayout keyboardLayout = null;
   private TopBarView topBar = null;
   private PhotoImageView photoView = null;
   private EditText nameEdit = null;
   private View mergeButton = null;
   private TextView nameTitleView = null;
   private View resetButton = null;
   private ContactEditListView contentListView = null;
   private EditText companyEdit = null;
   private EditText jobTitleEdit = null;
   private ScrollView scrollView = null;
   /**
    * Last EditText inside the list view, reported by view event 6, so that clearAllFocus can reach
    * it as well as the header fields.
    */
   private EditText focusedEdit = null;
   /**
    * Text of an extra, shown after every save attempt in saveIfChanged when not blank. INSERT
    * intents return before it is read, so it stays empty for them.
    */
   private String savedToast = "";
   /**
    * Set only after a cropped photo has been saved. It is passed to updateContact and
    * mergeContacts.
    */
   private boolean isPhotoChanged = false;
   private List<ContactValueItem> mergeValueList;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The order matters: initView reads isFromSim and updateView reads editDetail, both set by
      // initData. If initData calls finish(), the rest still runs; updateView does nothing when
      // editDetail is null.
      super.onCreate(savedInstanceState);
      this.initData();
      this.setContentLayout();
      this.bindView();
      this.initView();
      this.updateView();
      // Watchers are attached only after updateView has set the stored name, company and job
      // title, so those setText calls reach no watcher.
      this.addTextWatchers();
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Runs on every start, so the background rule follows the current config value.
      this.applyPlatformStyle();
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Stops any sound still playing from the shared SoundVibrator when the screen leaves the
      // foreground.
      SoundVibrator.getInstance().stopSound();
   }

   /**
    * Builds the helpers, then derives originalDetail and editDetail from the intent. With no
    * action and no data, initFromIntentAction reads everything from extras. Otherwise the data URI
    * is resolved to a stored contact, or an INSERT request is turned into a new detail. A URI that
    * finds no contact ends the activity.
    */
   private void initData() {
      this.stringResources = this.getResources();
      this.labelNames = this.stringResources.getStringArray(2131230744);
      this.mHandler = new ContactEditHandler(this);
      this.scrollPaddingPixels = this.stringResources.getDimensionPixelSize(2131558524);
      this.inputFilters = new MaxLengthInputFilter[]{new MaxLengthInputFilter(30)};
      if(PhoneBookUtils.isSDKVersionMore4_0()) {
         this.photoHelper = new TakePhotoUtil(this, 480);
      } else {
         this.photoHelper = new TakePhotoUtil(this);
      }

      this.topBarClickListener = new ContactEditTopBarListener(this);
      this.textWatcher = new ContactEditTextWatcher(this);
      Intent intent = this.getIntent();

      // If one of these reads throws, the catch only logs, and that flag and the ones after it
      // keep their false defaults.
      try {
         this.isEditMyCard = intent.getBooleanExtra("extra_edit_my_card", false);
         this.showNewTitle = intent.getBooleanExtra("showNewTitle", false);
         this.needChangeMobileNotify = intent.getBooleanExtra("contact_update_contact_need_change_mobile_notify", false);
      } catch (Exception e) {
         Log.w("ContactEditActivity", "ContactEditActivity:intent.getBooleanExtra");
      }

      String action = intent.getAction();
      String type = intent.resolveType(new SafeContentResolver(this).getRawContentResolver());
      Uri data = intent.getData();
      // A URI with this custom scheme becomes an INSERT, with its scheme-specific part as the
      // phone extra. For example, scheme:12345 gives phone "12345". Since data is then non-null,
      // such an intent always takes the else branch below.
      if(data != null && "qqbooksave".equals(data.getScheme())) {
         action = "android.intent.action.INSERT";
         String phone = data.getSchemeSpecificPart();
         intent.putExtra("phone", phone);
      }

      // Both action and data are missing, so the detail can only come from extras or a merge
      // request.
      if(StringUtils.isEmpty(action) && data == null) {
         try {
            this.initFromIntentAction(intent, action);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         String authority = data == null?null:data.getAuthority();

         long id;
         try {
            // Any authority other than the platform contacts authority is parsed as a raw id only
            // when it is the legacy "contacts" authority. Other authorities leave originalDetail
            // null and end in the not-found path below. A null authority or the platform authority
            // branches on the action instead.
            if(authority != null && !"com.android.contacts".equals(authority)) {
               if(authority == null || "contacts".equals(authority)) {
                  id = ContentUris.parseId(data);
                  this.originalDetail = ContactEngine2.getInstance().getContactDetailById((int)id);
               }
            } else if(action.equals("android.intent.action.EDIT")) {
               // A contact URI's id goes through convertContactId first, while a raw_contact URI's
               // id is used as it is. Both are cast to int for getContactDetailById.
               if("vnd.android.cursor.item/contact".equals(type)) {
                  id = ContactEngine2.convertContactId(ContentUris.parseId(data));
                  this.originalDetail = ContactEngine2.getInstance().getContactDetailById((int)id);
               } else if("vnd.android.cursor.item/raw_contact".equals(type)) {
                  id = ContentUris.parseId(data);
                  this.originalDetail = ContactEngine2.getInstance().getContactDetailById((int)id);
               }
            } else if(action.equals("android.intent.action.INSERT")) {
               Bundle bundle = intent.getExtras();
               if(bundle != null) {
                  CharSequence value = bundle.getCharSequence("phone");
                  CharSequence secondaryPhone = bundle.getCharSequence("secondary_phone");
                  CharSequence tertiaryPhone = bundle.getCharSequence("tertiary_phone");
                  CharSequence title = bundle.getCharSequence("job_title");
                  CharSequence company = bundle.getCharSequence("company");
                  CharSequence name = bundle.getCharSequence("name");
                  String companyStr = company == null?null:company.toString();
                  String titleStr = title == null?null:title.toString();
                  String nameStr = name == null?null:name.toString();
                  if(value != null) {
                     // One phone goes to fillFromPhone. Two or three phones go to
                     // fillFromPhoneList, which also reads the email and notes extras. For
                     // example, phone "1" with tertiary "3" gives the list ["1", "3"].
                     if(secondaryPhone == null && tertiaryPhone == null) {
                        this.fillFromPhone(value.toString(), companyStr, titleStr, nameStr, true);
                     } else {
                        ArrayList phoneList = new ArrayList();
                        phoneList.add(value.toString());
                        if(secondaryPhone != null) {
                           phoneList.add(secondaryPhone.toString());
                        }

                        if(tertiaryPhone != null) {
                           phoneList.add(tertiaryPhone.toString());
                        }

                        this.fillFromPhoneList(phoneList, companyStr, titleStr, nameStr, bundle, true);
                     }
                  } else {
                     // Without a phone extra, the form still gets the name, company and title
                     // extras, on a detail built from an empty phone.
                     this.fillFromPhone("", companyStr, titleStr, nameStr, true);
                  }

                  return;
               }

               this.fillFromPhone("", (String)null, (String)null, (String)null, true);
               return;
            }
         } catch (Exception e) {
            Log.d("ContactEditActivity", "initData:", e);
         }

         if(-1L > 0L && this.originalDetail == null) {
            this.originalDetail = ContactEngine2.getInstance().getContactDetailById((int)-1L);
         }

         if(this.originalDetail != null) {
            this.editDetail = this.originalDetail.copyDetail(true);
         }

         // No contact could be resolved: HeadImageLoader.handleNotFound runs, a toast is shown
         // only for contact URIs, and the activity finishes before any view is bound.
         if(this.originalDetail == null) {
            HeadImageLoader.handleNotFound(this, intent);
            if(HeadImageLoader.isContactUri(data)) {
               ToastUtil.show(2131427877, 1);
            }

            this.finish();
            return;
         }
      }

      try {
         Bundle extras = intent.getExtras();
         if(extras != null) {
            // Bundle.getString returns null when the key is missing; saveIfChanged checks the
            // value with isBlank before showing it.
            this.savedToast = extras.getString("contact_update_contact_saved_toast");
         } else {
            this.savedToast = "";
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Only intent_type 1 is a merge request; it looks up the merge group by item id and loads its
    * details. On success it enters merge mode with hasChanges already set, so leaving asks before
    * discarding and saving always runs. On failure it removes the group, shows a toast and calls
    * finish(). The caller sees false both for non-merge intents and for a failed merge.
    */
   private boolean handleMergeIntent(Intent intent) {
      boolean result = false;
      int mergeType = -1;

      int itemId;
      try {
         mergeType = intent.getIntExtra("intent_type", -1);
         itemId = intent.getIntExtra("contact_merge_contact_item_id", -1);
      } catch (Exception e) {
         itemId = -1;
      }

      switch(mergeType) {
      case 1:
         this.mergeContact = ContactMergeManager.getInstance().getMergeItem(itemId);
         if(itemId != -1 && this.mergeContact != null && this.loadMergeContacts(this.mergeContact)) {
            this.isMergeEdit = true;
            this.hasChanges = true;
            this.focusNameOnLoad = true;
            result = true;
         } else {
            Log.w("ContactEditActivity", "ContactMergeEdit fail: queryMergeContactDetails empty, activity finish.");
            ContactMergeManager.getInstance().removeMergeItem(this.mergeContact);
            Toast.makeText(this, this.getString(2131427645), 0).show();
            this.finish();
         }
      default:
         return result;
      }
   }

   /**
    * Routes an extras-only intent. After the merge check, it uses either a passed ContactDetail (a
    * serialized one for my card, or the contact_update_contact_with_detail extra otherwise) or,
    * without one, a phone holder, a blank my-card form, or a phone for a new contact. Each route
    * decides which of originalDetail and editDetail exist and which focus and change flags
    * updateView will see.
    */
   private void initFromIntentAction(Intent intent, String action) {
      if(!this.handleMergeIntent(intent)) {
         // Index 0 of this array is the label given to every phone row added here, the same
         // default that fillFromPhone uses.
         String[] labelNames = this.stringResources.getStringArray(2131230733);
         if(this.isEditMyCard) {
            Serializable serializable = null;

            try {
               serializable = intent.getSerializableExtra("extra_my_contact_detail");
            } catch (Exception e) {
               ;
            }

            if(serializable != null && serializable instanceof ContactDetail) {
               this.originalDetail = (ContactDetail)serializable;
            }
         } else {
            Bundle extras = intent.getExtras();
            if(extras == null) {
               this.finish();
               return;
            }

            this.originalDetail = (ContactDetail)extras.get("contact_update_contact_with_detail");
         }

         if(this.originalDetail != null) {
            // Outside my-card mode, a detail with no name, or with no positive id and not from
            // SIM, is not edited directly. Example: a name with id 0 and not SIM takes the first
            // inner branch; no name with id 42 takes the second. No name with id 0 matches
            // neither, and editDetail stays null.
            if(!this.isEditMyCard && (this.originalDetail.getName() == null || this.originalDetail.getId() <= 0 && !this.originalDetail.isFromSim())) {
               if(this.originalDetail.getName() != null && this.originalDetail.getId() <= 0 && !this.originalDetail.isFromSim()) {
                  // a detail that is not saved yet is edited as a new contact
                  this.editDetail = this.originalDetail.copyDetail();
                  this.originalDetail = null;
                  // Phones with label id 0 get the first label name as their custom label, so they
                  // show the same default label as newly added phones.
                  Iterator phoneIterator = this.editDetail.getPhones().iterator();

                  while(phoneIterator.hasNext()) {
                     ContactValueItem phoneItem = (ContactValueItem)phoneIterator.next();
                     if(phoneItem.getLabelId() == 0) {
                        phoneItem.setCustomLabel(labelNames[0]);
                     }
                  }

                  this.needFocusName = true;
                  this.hasChanges = true;
                  // Together these make updateView show the new-contact layout, focus the name
                  // field and ask before discarding. Since originalDetail is null, save adds a new
                  // contact.
                  this.isNewContact = true;
               } else if(this.originalDetail.getName() == null && this.originalDetail.getId() > 0) {
                  // phones and notes of the passed detail are added to the stored contact
                  ContactDetail storedDetail = ContactEngine2.getInstance().getContactDetailById(this.originalDetail.getId());
                  if(storedDetail != null) {
                     // The stored contact is edited, while originalDetail stays the passed partial
                     // detail with only its head URL copied. save later passes it to updateContact
                     // as the baseline. When no stored contact exists, editDetail stays null.
                     this.editDetail = storedDetail.copyDetail();
                     this.originalDetail.mHeadUrl = storedDetail.mHeadUrl;
                     Iterator phoneIterator = this.originalDetail.getPhones().iterator();

                     while(phoneIterator.hasNext()) {
                        ContactValueItem phoneItem = (ContactValueItem)phoneIterator.next();
                        if(phoneItem.getLabelId() == 0) {
                           phoneItem.setCustomLabel(labelNames[0]);
                        }

                        this.editDetail.getPhones().add(phoneItem);
                     }

                     // Only the first note of each detail is used, and the result replaces all
                     // notes with one type-6 item. Example: stored "met at fair" and passed "call
                     // back" give "met at fair call back"; with no stored text, the result is "
                     // call back". This runs only when the passed detail has notes.
                     List notes = this.originalDetail.getNotes();
                     StringBuilder sb = new StringBuilder();
                     if(notes.size() > 0) {
                        String newNote = ((ContactValueItem)notes.get(0)).getValue();
                        List editNotes = this.editDetail.getNotes();
                        String originalNotes = null;
                        if(editNotes.size() > 0) {
                           originalNotes = ((ContactValueItem)editNotes.get(0)).getValue();
                        }

                        if(!StringUtils.isEmpty(originalNotes)) {
                           sb.append(originalNotes);
                        }

                        if(!StringUtils.isEmpty(newNote)) {
                           sb.append(" ").append(newNote);
                        }

                        this.editDetail.getNotes().clear();
                        ContactValueItem itemNote = new ContactValueItem();
                        itemNote.setItemType(6);
                        itemNote.setLabelId(0);
                        itemNote.setValue(sb.toString());
                        this.editDetail.getNotes().add(itemNote);
                     }

                     // The passed voice abilities are appended to the stored list as they are;
                     // nothing checks for duplicates.
                     if(this.originalDetail.mVoipAbilityList != null && this.originalDetail.mVoipAbilityList.size() > 0) {
                        this.editDetail.mVoipAbilityList.addAll(this.originalDetail.mVoipAbilityList);
                     }

                     this.hasChanges = true;
                     // The focus goes to the last phone row, which is the one just appended.
                     this.needFocusLastPhone = true;
                  }
               }
            } else {
               // My card, a named contact with a positive id, and SIM contacts are all edited
               // directly from a copy.
               this.editDetail = this.originalDetail.copyDetail();
               this.needFocusName = true;
               this.focusNameOnLoad = true;
               this.isFromExistingDetail = true;
               // Copying the SIM origin here makes initView and updateView hide the fields and
               // actions a SIM contact cannot hold.
               this.isFromSim = this.originalDetail.isFromSim();
            }
         } else {
            ContactDefine.ContactDataHolder holder = (ContactDefine.ContactDataHolder)intent.getExtras().get("contact_update_contact_with_phone");
            if(holder != null) {
               // the phone of the holder is added to an existing contact
               this.originalDetail = ContactEngine2.getInstance().getContactDetailById(holder.mRawID);
               if(this.originalDetail != null) {
                  this.editDetail = this.originalDetail.copyDetail();
                  ContactValueItem phoneItem = new ContactValueItem();
                  phoneItem.setItemType(1);
                  phoneItem.setLabelId(0);
                  phoneItem.setValue(holder.mPhone);
                  phoneItem.setCustomLabel(labelNames[0]);
                  this.editDetail.getPhones().add(phoneItem);
                  // The phone is reduced to dial characters and then normalized. That result is
                  // the key for the call-log extra name, the same key fillFromPhone uses.
                  String dialNumber = CallNumberHelper.keepDialChars(holder.mPhone);
                  String number = CallNumberHelper.getNormalizedNumber(dialNumber);
                  String callLogNote = CallLogEngine.getInstance().getPhoneExtraNameByPhone(number);
                  if(callLogNote != null && callLogNote.length() > 0) {
                     // The call-log name is appended to the copy's first note with a space when
                     // the stored contact has notes, or becomes the only note otherwise. Example:
                     // note "old" and call-log name "Courier" give "old Courier"; no notes give
                     // "Courier".
                     List notes = this.originalDetail.getNotes();
                     StringBuilder sb2 = new StringBuilder();
                     if(notes.size() > 0) {
                        String oriString = null;
                        List copyNoteItem = this.editDetail.getNotes();
                        if(copyNoteItem.size() > 0) {
                           oriString = ((ContactValueItem)copyNoteItem.get(0)).getValue();
                        }

                        if(!StringUtils.isEmpty(oriString)) {
                           sb2.append(oriString);
                        }

                        if(!StringUtils.isEmpty(callLogNote)) {
                           sb2.append(" ");
                        }
                     }

                     sb2.append(callLogNote);
                     this.editDetail.getNotes().clear();
                     ContactValueItem noteItem = new ContactValueItem();
                     noteItem.setItemType(6);
                     noteItem.setLabelId(0);
                     noteItem.setValue(sb2.toString());
                     this.editDetail.getNotes().add(noteItem);
                  }

                  this.hasChanges = true;
                  this.needFocusLastPhone = true;
               }
            } else if(this.isEditMyCard) {
               this.fillFromPhone("", (String)null, (String)null, (String)null, false);
               this.needFocusName = true;
            } else {
               // When this extra is missing, phone is null and fillFromPhone does nothing, which
               // leaves editDetail null.
               String phone = (String)intent.getExtras().get("contact_create_contact_with_phone");
               if("android.intent.action.INSERT".equals(action)) {
                  Bundle extras = intent.getExtras();
                  if(extras != null) {
                     CharSequence charSequence = extras.getCharSequence("phone");
                     if(charSequence != null) {
                        phone = charSequence.toString();
                     }
                  }
               }

               this.fillFromPhone(phone, (String)null, (String)null, (String)null, false);
            }
         }

      }
   }

   private void setContentLayout() {
      this.setContentView(2130903116);
   }

   /**
    * Must run after setContentLayout, because every lookup here reads the inflated layout, and
    * before initView, which uses these fields.
    */
   private void bindView() {
      this.keyboardLayout = (KeyboardListenRelativeLayout)this.findViewById(2131624379);
      this.topBar = (TopBarView)this.findViewById(2131624249);
      this.photoView = (PhotoImageView)this.findViewById(2131624381);
      this.scrollView = (ScrollView)this.findViewById(2131624380);
      this.nameEdit = (EditText)this.findViewById(2131624337);
      this.mergeButton = this.findViewById(2131624382);
      this.nameTitleView = (TextView)this.findViewById(2131624383);
      this.companyEdit = (EditText)this.findViewById(2131624384);
      this.jobTitleEdit = (EditText)this.findViewById(2131624385);
      this.contentListView = (ContactEditListView)this.findViewById(2131624386);
      this.resetButton = this.findViewById(2131624387);
   }

   /**
    * Wires listeners and filters onto the bound views. The set filled here is the same object that
    * updateView later passes to the list view.
    */
   private void initView() {
      this.invalidAreaViews.add(this.nameEdit);
      this.invalidAreaViews.add(this.mergeButton);
      this.invalidAreaViews.add(this.companyEdit);
      this.invalidAreaViews.add(this.jobTitleEdit);
      this.nameEdit.setFilters(this.inputFilters);
      this.companyEdit.setFilters(this.inputFilters);
      this.jobTitleEdit.setFilters(this.inputFilters);
      this.scrollView.setOnTouchListener(this);
      this.contentListView.setCallBack(this);
      // A SIM contact's photo gets no click listener, so the photo options dialog cannot be opened
      // for it.
      this.photoView.setOnClickListener(this.isFromSim?null:this);
      this.resetButton.setOnClickListener(this);
      this.keyboardLayout.setOnSizeChangedListener(this);
      this.keyboardLayout.setOnTouchEventListener(this);
      this.mergeButton.setOnClickListener(this);
      // Shows the name field and hides the merge button, using View.VISIBLE (0) and View.GONE (8).
      this.showNameEditMode();
      this.hideFieldsForSim();
   }

   private void showNameEditMode() {
      this.nameEdit.setVisibility(0);
      this.mergeButton.setVisibility(8);
   }

   private void hideFieldsForSim() {
      if(this.isFromSim) {
         this.companyEdit.setVisibility(8);
         this.jobTitleEdit.setVisibility(8);
      }

   }

   /**
    * Fills the form from editDetail and picks the title, empty rows, focus and save-button state.
    * It runs from onCreate and again from the reset button; a null editDetail leaves every field
    * untouched.
    */
   private void updateView() {
      // Existing contacts get their trailing empty rows added to the model before the list is
      // built. New contacts get theirs afterwards through addEmptyItemsForAllTypes, which reads
      // the built list.
      if(!this.isNewContact) {
         this.expandContactDetail2();
      }

      if(this.isFromSim) {
         this.resetButton.setVisibility(8);
      }

      if(this.editDetail != null) {
         String name;
         if(this.editDetail.getName() != null) {
            name = this.editDetail.getName().getValue();
         } else {
            name = null;
         }

         if(name != null && name.length() > 0) {
            this.setNameTextOnly(name);
         }

         // Only the first org item fills company and job title; value is the company and value2
         // the job title, as readInputFields writes them.
         Iterator orgIterator = this.editDetail.getOrgs().iterator();
         if(orgIterator.hasNext()) {
            ContactValueItem item = (ContactValueItem)orgIterator.next();
            String company = item.getValue();
            String jobTitle = item.getValue2();
            if(company != null && company.length() > 0) {
               this.companyEdit.setText(company);
            }

            if(jobTitle != null && jobTitle.length() > 0) {
               this.jobTitleEdit.setText(jobTitle);
            }
         }

         // The view set goes in before setContactDetail, so the list has it when it builds its
         // rows.
         this.contentListView.setViewSet(this.invalidAreaViews);
         this.contentListView.setContactDetail(this.editDetail, this.isNewContact, this.isFromSim);
         int titleId;
         if(this.isNewContact) {
            titleId = this.isEditMyCard?2131428230:2131427900;
            this.topBar.setTopBarToStatus(1, 2130839085, -1, -1, -1, (String)null, this.getString(2131427896), this.getString(titleId), (String)null, this.topBarClickListener);
            // The list gets flag 11 for my card and 10 otherwise, together with whether the detail
            // has nothing beyond one phone (isDetailEmpty).
            this.dispatchToList(0, this.isEditMyCard?11:10, Boolean.valueOf(this.isDetailEmpty(this.editDetail)));
            final int iconId = this.isFromSim?2130837572:2130837861;
            this.photoView.setContact(this.editDetail.mHeadUrl, iconId);
            // Rows are appended only after setContactDetail has created the child lists, since
            // addEmptyItemOfType inspects their last child.
            this.addEmptyItemsForAllTypes();
         } else {
            // Reset or showNewTitle selects the same title id as a new contact; otherwise the SIM
            // or normal edit title is used. My card and merge mode then override the text.
            // Example: a merge edit without showNewTitle shows the merge title.
            if(!this.isReset && !this.showNewTitle) {
               if(this.isFromSim) {
                  titleId = 2131427899;
               } else {
                  titleId = 2131427898;
               }
            } else {
               titleId = 2131427900;
            }

            int textId = titleId;
            if(this.isEditMyCard) {
               textId = 2131428230;
            } else if(this.isMergeEdit) {
               textId = 2131428514;
            }

            this.topBar.setTopBarToStatus(1, 2130839085, -1, -1, -1, (String)null, this.getString(2131427896), this.getString(textId), (String)null, this.topBarClickListener);
            this.dispatchToList(0, this.isEditMyCard?11:10, Boolean.valueOf(this.isNewContact));
            final int iconId = this.isFromSim?2130837572:2130837861;
            this.photoView.setContact(this.editDetail.mHeadUrl, iconId);
            // For an existing contact the reset button is always hidden; only the new-contact
            // layout leaves it as inflated.
            this.resetButton.setVisibility(8);
         }

         // Only the first matching rule moves focus: an existing detail, then a blank name (not
         // during reset), then the last phone, then reset. The delayed path posts message 3335 so
         // that focus is requested after the layout settles.
         if(this.isFromExistingDetail) {
            this.nameEdit.requestFocus();
         } else if(this.needFocusName && StringUtils.isBlank(this.nameEdit.getText().toString()) && !this.isReset) {
            if(this.focusNameOnLoad) {
               this.nameEdit.requestFocus();
            } else {
               this.focusEditTextDelayed(this.nameEdit);
            }
         } else if(this.needFocusLastPhone) {
            this.contentListView.setFocusAtLastPhoneItem();
            this.needFocusLastPhone = false;
         } else if(this.isReset) {
            this.nameEdit.requestFocus();
            this.isReset = false;
         }

         // My card can be saved once it has a name. Other contacts need at least one phone row
         // whose value or value2 is non-empty. Example: phones ["", ""] leave the button disabled.
         boolean enabled;
         if(this.isEditMyCard) {
            enabled = StringUtils.isEmpty(this.editDetail.getName() != null?this.editDetail.getName().getValue():null)?false:true;
            this.setSaveButtonEnabled(enabled);
         } else {
            enabled = this.isAllItemsEmpty(this.editDetail.getPhones())?false:true;
            this.setSaveButtonEnabled(enabled);
         }
      }

   }

   /**
    * Posts message 3335 with the EditText in msg.obj, to be handled 500 ms later by
    * ContactEditHandler.
    */
   private void focusEditTextDelayed(EditText editText) {
      if(editText != null) {
         Message msg = this.mHandler.obtainMessage();
         msg.what = 3335;
         msg.obj = editText;
         this.mHandler.sendMessageDelayed(msg, 500L);
      }

   }

   /**
    * Covers the types that expandContactDetail2 pairs with phones (1), emails (2), IMs (3) and
    * addresses (7); events, notes and business cards get no extra row here.
    */
   private void addEmptyItemsForAllTypes() {
      this.addEmptyItemOfType(1);
      this.addEmptyItemOfType(2);
      this.addEmptyItemOfType(3);
      this.addEmptyItemOfType(7);
   }

   /**
    * Appends one empty row to the list of this type, but only when the list has at least one child
    * and its last child is a filled NewContactEditContentItem. Typing into the last row therefore
    * adds one new row, and an empty last row stops further rows. Types other than 1, 2, 3 and 7
    * return without adding.
    */
   private void addEmptyItemOfType(int type) {
      ContactEditContentListView listView = this.contentListView.getContentListView(type);
      if(listView != null) {
         int count = listView.getChildCount();
         if(count >= 1) {
            View lastView = listView.getChildAt(count - 1);
            // a new empty row is added only when the last row is filled
            if(lastView instanceof NewContactEditContentItem && !((NewContactEditContentItem)lastView).isEmpty()) {
               ContactValueItem valueItem = new ContactValueItem();
               valueItem.mItemType = type;
               switch(type) {
               case 1:
                  valueItem.mLabelId = 0;
                  // Each type takes its default label from a resource array. For example, email
                  // uses labelNames[2] and address labelNames[7], matching addEmptyItem's
                  // index-by-type, while IM uses label id -1.
                  valueItem.mLabelValue = this.stringResources.getStringArray(2131230733)[0];
                  break;
               case 2:
                  valueItem.mLabelId = 0;
                  valueItem.mLabelValue = this.stringResources.getStringArray(2131230744)[2];
                  break;
               case 3:
                  valueItem.mLabelId = -1;
                  valueItem.mLabelValue = this.stringResources.getStringArray(2131230735)[0];
                  break;
               case 7:
                  valueItem.mLabelId = 0;
                  valueItem.mLabelValue = this.stringResources.getStringArray(2131230744)[7];
                  break;
               default:
                  return;
               }

               listView.addItem(valueItem, false);
               this.dispatchToList(0, this.isEditMyCard?11:10, Boolean.valueOf(false));
            }
         }
      }
   }

   /**
    * Returns true only when there is at most one phone and no email, IM, event, address, note or
    * business-card item; null lists count as empty. Only list sizes are checked, so a single empty
    * note row already makes the result false.
    */
   private boolean isDetailEmpty(ContactDetail detail) {
      List phones = detail.getPhones();
      if(phones != null && phones.size() > 1) {
         return false;
      } else {
         List emails = detail.getEmails();
         if(emails != null && emails.size() > 0) {
            return false;
         } else {
            List ims = detail.getIms();
            if(ims != null && ims.size() > 0) {
               return false;
            } else {
               List events = detail.getEvents();
               if(events != null && events.size() > 0) {
                  return false;
               } else {
                  List adress = detail.getAdress();
                  if(adress != null && adress.size() > 0) {
                     return false;
                  } else {
                     List notes = detail.getNotes();
                     if(notes != null && notes.size() > 0) {
                        return false;
                     } else {
                        List buinessCardUrl = detail.getBuinessCardUrl();
                        return buinessCardUrl != null && buinessCardUrl.size() > 0?false:true;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Copies the trimmed header fields into editDetail and then lets the list view collect its
    * rows. The name is always replaced, even with an empty value. Orgs become one item when
    * company or job title is non-empty and are cleared otherwise. Example: company "  Acme " and
    * an empty title give one org with value "Acme" and value2 "".
    */
   private void readInputFields(boolean expandList) {
      String name = this.nameEdit.getText().toString().trim();
      ContactValueItem nameItem = new ContactValueItem();
      nameItem.setValue(name);
      if(this.editDetail != null) {
         this.editDetail.setName(nameItem);
      }

      String company = this.companyEdit.getText().toString().trim();
      String jobTitle = this.jobTitleEdit.getText().toString().trim();
      if(company.length() > 0 || jobTitle.length() > 0) {
         ContactValueItem orgItem = new ContactValueItem();
         orgItem.setValue(company);
         orgItem.setValue2(jobTitle);
         ArrayList orgList = new ArrayList();
         orgList.add(orgItem);
         if(this.editDetail != null) {
            this.editDetail.setOrgs(orgList);
         }
      } else if(this.editDetail != null) {
         this.editDetail.getOrgs().clear();
      }

      this.contentListView.collectInput(expandList);
   }

   private void setSaveButtonEnabled(boolean enabled) {
      this.topBar.getRightButton().setEnabled(enabled);
   }

   private void addTextWatchers() {
      this.nameEdit.addTextChangedListener(this.textWatcher);
      this.companyEdit.addTextChangedListener(this.textWatcher);
      this.jobTitleEdit.addTextChangedListener(this.textWatcher);
   }

   private boolean isAllEmailsValidInstance() {
      if(this.editDetail != null) {
         Iterator iterator = this.editDetail.mEmails.iterator();

         while(iterator.hasNext()) {
            ContactValueItem email = (ContactValueItem)iterator.next();
            String val = email.getValue();
            if(!StringUtils.isBlank(val) && !Patterns.EMAIL_ADDRESS.matcher(val).matches()) {
               return false;
            }
         }

         return true;
      } else {
         return true;
      }
   }

   /**
    * Drops every email that is blank or has no "@". Example: ["a@b", "", "abc"] keeps only "a@b".
    * Items are collected first and removed afterwards, so the list is not changed while the
    * iterator walks it.
    */
   private void removeInvalidEmails() {
      if(this.editDetail != null) {
         ArrayList needRemovedEmails = new ArrayList();
         Iterator iterator = this.editDetail.mEmails.iterator();

         while(iterator.hasNext()) {
            ContactValueItem email = (ContactValueItem)iterator.next();
            String val = email.getValue();
            if(!StringUtils.isBlank(val) && val.contains("@")) {
               continue;
            }

            needRemovedEmails.add(email);
         }

         this.editDetail.mEmails.removeAll(needRemovedEmails);
      }
   }

   /**
    * Writes a merge through mergeContacts. It returns without setting any result when either
    * detail lacks a phone, when the device and account check from IssueSettings and PhoneBookUtils
    * applies and config flag 9 is off, or when config flag 8 is set. Success sets RESULT_OK (-1)
    * with the detail and reports to ContactMergeManager. Failure sets result 555 with the detail
    * and shows a toast.
    */
   private void saveForMerge() {
      Log.d("ContactEditActivity", "saveForMerge");
      if(!this.hasPhones(this.originalDetail) || !this.hasPhones(this.editDetail)) {
         return;
      }

      if(IssueSettings.isMiui && PhoneBookUtils.isXiaoMiAccountExists() && !ConfigFactory.getInstance().getDataConfig().hasFlag(9)) {
         Log.d("ContactMerge", "mergeContactToSys  xiaomi account exist");
         return;
      }

      if(ConfigFactory.getInstance().getDataConfig().hasFlag(8)) {
         Log.d("ContactMerge", "mergeContactToSys  NO_MOD_SYS_CONTACTS");
         return;
      }

      // A cropped photo is written into originalDetail's head URL, so copying it here carries a
      // new photo into the merged copy.
      this.editDetail.mHeadUrl = this.originalDetail.mHeadUrl;
      this.removeInvalidEmails();
      boolean success = ContactEngine2.getInstance().mergeContacts(this.originalDetail, this.editDetail, this.isPhotoChanged, this.mergeDetailList);
      if(success) {
         ContactMergeManager.getInstance().onMergeFinished(this.editDetail, this.mergeContact);
         Intent intent = new Intent();
         intent.putExtra("action_contact_detail", this.editDetail);
         this.setResult(-1, intent);
      } else {
         Intent intent = new Intent();
         intent.putExtra("action_contact_detail", this.editDetail);
         this.setResult(555, intent);
         Toast.makeText(this, this.getString(2131427644), 0).show();
      }

   }

   /**
    * Returns false only when adding or updating fails or an update lacks phones. The merge path,
    * the my-card path and a new contact without phones return true. A new contact without phones
    * and the failure paths return before the refresh event is sent.
    */
   public boolean save(boolean expandList) {
      Log.d("ContactEditActivity", "save");
      if(expandList) {
         // readInputFields always gets false here; the argument only decides whether header fields
         // and list rows are read before saving.
         this.readInputFields(false);
      }

      if(this.isMergeEdit) {
         this.saveForMerge();
      } else {
         boolean isNewContact;
         boolean success;
         if(this.isEditMyCard) {
            // My card is only handed to saveContactToWxCache. No system contact is written, and
            // add_new_contact is false.
            ContactEngine2.getInstance().saveContactToWxCache(this.editDetail);
            isNewContact = false;
            success = true;
         } else if(this.originalDetail == null) {
            if(!this.hasPhones(this.editDetail)) {
               return true;
            }

            this.removeInvalidEmails();
            this.editDetail.mContactId = ContactEngine2.getInstance().addContact2(this.editDetail);
            // addContact2 returns the new contact id; a positive id counts as success. Example: 57
            // saves, while 0 or -1 reports the stat, runs the failure runnable and re-checks the
            // save button.
            isNewContact = this.editDetail.mContactId > 0;
            if(!isNewContact) {
               StatReporter.report(568, 8, 1);
               this.runOnUiThread(new AddContactFailRunnable(this));
               boolean enabled = this.isAllItemsEmpty(this.editDetail.getPhones())?false:true;
               this.setSaveButtonEnabled(enabled);
               return false;
            }

            success = isNewContact;
         } else {
            // An update needs a phone both in the baseline and in the edited copy; otherwise
            // nothing is written and the caller gets false.
            if(!this.hasPhones(this.originalDetail) || !this.hasPhones(this.editDetail)) {
               return false;
            }

            this.editDetail.mHeadUrl = this.originalDetail.mHeadUrl;
            this.removeInvalidEmails();
            success = ContactEngine2.getInstance().updateContact(this.originalDetail, this.editDetail, this.isPhotoChanged, true, true);
            if(!success) {
               this.runOnUiThread(new UpdateContactFailRunnable(this));
               boolean enabled = this.isAllItemsEmpty(this.editDetail.getPhones())?false:true;
               this.setSaveButtonEnabled(enabled);
               return false;
            }

            isNewContact = false;
         }

         Intent resultData = new Intent();
         if(success) {
            resultData.putExtra("action_contact_detail", this.editDetail);
         }

         // The caller always gets RESULT_OK and the add_new_contact flag. The detail is attached
         // only when the save succeeded.
         resultData.putExtra("add_new_contact", isNewContact);
         this.setResult(-1, resultData);
      }

      EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
      eventCenter.dispatchEvent("topic_contact_change_need_refresh_address", 0, 0, 0, (Object)null);
      Log.d("ContactEditActivity", "send topic_contact_change_need_refresh_address message");
      return true;
   }

   /**
    * Saves only when hasChanges is set. hasChanges stays set after a failed save, so leaving asks
    * again. isSaved becomes true either way, and the saved toast is shown after any attempt.
    * Returns true when nothing had changed.
    */
   public boolean saveIfChanged(boolean expandList) {
      if(this.hasChanges) {
         boolean flag = this.save(expandList);
         this.isSaved = true;
         this.hasChanges = !flag;
         if(!StringUtils.isBlank(this.savedToast)) {
            Toast.makeText(this, this.savedToast, 0).show();
         }

         return flag;
      } else {
         return true;
      }
   }

   /**
    * Builds a new editDetail around one phone; a null phone leaves everything unchanged. Later
    * name sources override earlier ones. In-app calls use a cloud group member's name and head
    * URL. Otherwise the call-log name and head URL lookups apply, then the name extra when
    * autoFill is set, and finally a stored contact's name if the name is still blank. Example:
    * with autoFill, name extra "Ann" and call-log name "Bob" give "Ann".
    */
   private void fillFromPhone(String phone, String company, String jobTitle, String name, boolean autoFill) {
      if(phone != null) {
         this.editDetail = new ContactDetail();
         GrpMemContactAbstract member = CloudGroupManager.getInstance().getGroupMember(phone);
         String showName;
         if(!autoFill && member != null && member.getName().length() > 0) {
            showName = member.getName();
            ContactValueItem nameItem = new ContactValueItem();
            nameItem.setValue(showName);
            this.editDetail.setName(nameItem);
            this.editDetail.mHeadUrl = member.getHeadUrl();
         } else {
            showName = CallLogEngine.getInstance().getDisplayNameForPhone(phone);
            if(showName != null && showName.length() > 0) {
               ContactValueItem nameItem = new ContactValueItem();
               nameItem.setValue(showName);
               this.editDetail.setName(nameItem);
            }

            // InterceptChecker's head URL comes first, with PhoneProfileCache as fallback.
            // loadPhotoFromFile then tries to copy the cached image into local storage.
            String headUrl = InterceptChecker.getPhoneHeadUrl(phone);
            if(headUrl == null || headUrl.length() <= 0) {
               headUrl = PhoneProfileCache.getInstance().getHeadUrl(phone);
            }

            if(!StringUtils.isWhitespaceOnly(headUrl)) {
               this.editDetail.mHeadUrl = headUrl;
            }

            this.loadPhotoFromFile(headUrl, this.editDetail);
         }

         String number = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(phone));
         String callLogNote = CallLogEngine.getInstance().getPhoneExtraNameByPhone(number);
         // A call-log extra name becomes the only note, replacing whatever notes the new detail
         // had.
         if(callLogNote != null && callLogNote.length() > 0) {
            ArrayList notes = new ArrayList();
            ContactValueItem noteItem = new ContactValueItem();
            noteItem.setItemType(6);
            noteItem.setValue(callLogNote);
            notes.add(noteItem);
            this.editDetail.setNotes(notes);
         }

         ContactValueItem phoneItem = new ContactValueItem();
         phoneItem.setValue(phone);
         phoneItem.setItemType(1);
         phoneItem.setLabelId(0);
         phoneItem.setCustomLabel(this.stringResources.getStringArray(2131230733)[0]);
         this.editDetail.getPhones().add(phoneItem);
         if(autoFill && name != null && name.length() > 0) {
            ContactValueItem nameItem = new ContactValueItem();
            nameItem.setValue(name);
            this.editDetail.setName(nameItem);
         }

         if(autoFill && (company != null && company.length() > 0 || jobTitle != null && jobTitle.length() > 0)) {
            ContactValueItem orgItem = new ContactValueItem();
            ArrayList orgs = new ArrayList();
            orgItem.setItemType(4);
            orgItem.setValue(company);
            orgItem.setValue2(jobTitle);
            orgs.add(orgItem);
            this.editDetail.setOrgs(orgs);
         }

         // An empty phone means a blank new contact, and only a non-empty phone marks the form
         // changed. So a blank form can be left without the discard prompt.
         this.isNewContact = StringUtils.isEmpty(phone);
         this.needFocusName = true;
         if(phone.length() > 0) {
            this.hasChanges = true;
         }

         StringBuffer headUrlBuffer = new StringBuffer();
         // The buffer is filled by queryInterceptInfo and used only when no head URL has been set
         // yet and the query did not return -1.
         int result = InterceptChecker.queryInterceptInfo(phone, headUrlBuffer);
         if(StringUtils.isWhitespaceOnly(this.editDetail.mHeadUrl) && result != -1) {
            this.editDetail.mHeadUrl = headUrlBuffer.toString();
         }

         if(StringUtils.isWhitespaceOnly(this.editDetail.mName.mValue)) {
            ContactAbstract contact = ContactEngine2.getInstance().getContactByPhone("", phone);
            if(contact != null && !StringUtils.isWhitespaceOnly(contact.mName)) {
               ContactValueItem nameItem = new ContactValueItem();
               nameItem.setValue(contact.mName);
               this.editDetail.setName(nameItem);
            }
         }
      }

   }

   /**
    * Copies a cached head image into a new folder under contactphoto named by the current millis,
    * saving a large version as "0" and a small one as "132", the same layout the crop handler
    * uses. Only when both saves succeed does the detail's head URL get this folder under the
    * "local" key, and the photo view show it. Both bitmaps are recycled at once because only the
    * files are kept.
    */
   private void loadPhotoFromFile(String headUrl, ContactDetail detail) {
      if(!StringUtils.isWhitespaceOnly(headUrl)) {
         File cacheFile = HeadImageLoader.getInstance().getLocalFile(headUrl);
         if(cacheFile != null && cacheFile.exists()) {
            String dir = ImageCache.getDir("contactphoto").getPath() + "/" + System.currentTimeMillis();
            String localUrl = dir + "/" + "0";
            Bitmap bmp = ImageUtils.loadAndSaveBitmap(cacheFile.getAbsolutePath(), localUrl, ContactDefine.PHOTO_LARGE_SIZE, 90);
            if(bmp != null) {
               if(bmp != null && !bmp.isRecycled()) {
                  bmp.recycle();
               }

               localUrl = dir + "/" + "132";
               bmp = ImageUtils.loadAndSaveBitmap(cacheFile.getAbsolutePath(), localUrl, ContactDefine.PHOTO_SMALL_SIZE, 90);
               if(bmp != null) {
                  if(bmp != null && !bmp.isRecycled()) {
                     bmp.recycle();
                  }

                  if(detail != null) {
                     detail.mHeadUrl = HeadImageLoader.addToHeadJson("local", dir, headUrl);
                     if(this.photoView != null) {
                        this.photoView.setContact(detail.mHeadUrl, 2130837861);
                     }
                  }
               }
            }
         }

      }
   }

   /**
    * Builds one detail holding every phone, running the per-phone lookups in list order, so a name
    * or note found for a later phone replaces one from an earlier phone. isFromNative uses the
    * name, company, title, email and notes extras and skips the cloud group name. isNewContact is
    * always false here, and hasChanges is set once any phone is non-empty.
    */
   private void fillFromPhoneList(List<String> phoneList, String company, String jobTitle, String name, Bundle bundle, boolean isFromNative) {
      if(phoneList != null && phoneList.size() > 0) {
         this.editDetail = new ContactDetail();

         for(String phone : phoneList) {
            String showName = CloudGroupManager.getInstance().getName(phone);
            if(!isFromNative && showName != null && showName.length() > 0) {
               ContactValueItem nameItem = new ContactValueItem();
               nameItem.setValue(showName);
               this.editDetail.setName(nameItem);
            } else {
               Protos.Header3 yellowPageInfo = YellowPageDao2.findYellowPage(phone);
               if(yellowPageInfo != null) {
                  String yellowPageName = yellowPageInfo.name;
                  if(yellowPageName != null && yellowPageName.length() > 0) {
                     ContactValueItem nameItem = new ContactValueItem();
                     nameItem.setValue(yellowPageName);
                     this.editDetail.setName(nameItem);
                  }
               }
            }

            String number = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(phone));
            String note = CallLogEngine.getInstance().getPhoneExtraNameByPhone(number);
            if(note != null && note.length() > 0) {
               ArrayList notes = new ArrayList();
               ContactValueItem noteItem = new ContactValueItem();
               noteItem.setItemType(6);
               noteItem.setValue(note);
               notes.add(noteItem);
               this.editDetail.setNotes(notes);
            }

            ContactValueItem phoneItem = new ContactValueItem();
            phoneItem.setValue(phone);
            phoneItem.setItemType(1);
            phoneItem.setLabelId(0);
            phoneItem.setCustomLabel(this.stringResources.getStringArray(2131230733)[0]);
            this.editDetail.getPhones().add(phoneItem);
            if(isFromNative && name != null && name.length() > 0) {
               ContactValueItem nameItem = new ContactValueItem();
               nameItem.setValue(name);
               this.editDetail.setName(nameItem);
            }

            if(isFromNative && (company != null && company.length() > 0 || jobTitle != null && jobTitle.length() > 0)) {
               ArrayList orgs = new ArrayList();
               ContactValueItem orgItem = new ContactValueItem();
               orgItem.setItemType(4);
               orgItem.setValue(company);
               orgItem.setValue2(jobTitle);
               orgs.add(orgItem);
               this.editDetail.setOrgs(orgs);
            }

            // This replaces emails and notes from the extras bundle; it runs once per phone with
            // the same bundle, so the final state is the same as after one run.
            if(isFromNative && bundle != null) {
               this.fillEmailsAndNotes(bundle);
            }

            this.isNewContact = false;
            this.needFocusName = true;
            if(phone.length() > 0) {
               this.hasChanges = true;
            }
         }
      }

   }

   /**
    * Replaces all emails with the non-empty email extras, each with the default email label.
    * Example: "a@x", "" and "c@x" give two emails. Notes are cleared and refilled only from a
    * non-empty notes extra.
    */
   private void fillEmailsAndNotes(Bundle bundle) {
      if(bundle != null) {
         CharSequence email = bundle.getCharSequence("email");
         CharSequence secondEmail = bundle.getCharSequence("secondary_email");
         CharSequence thirdEmail = bundle.getCharSequence("tertiary_email");
         CharSequence notes = bundle.getCharSequence("notes");
         String[] emailLabels = this.getResources().getStringArray(2131230734);
         String[] labelNames = this.getResources().getStringArray(2131230744);
         this.editDetail.mEmails.clear();
         if(email != null && email.length() > 0) {
            this.editDetail.mEmails.add(this.createEmailItem(email, emailLabels));
         }

         if(secondEmail != null && secondEmail.length() > 0) {
            this.editDetail.mEmails.add(this.createEmailItem(secondEmail, emailLabels));
         }

         if(thirdEmail != null && thirdEmail.length() > 0) {
            this.editDetail.mEmails.add(this.createEmailItem(thirdEmail, emailLabels));
         }

         this.editDetail.mNotes.clear();
         if(notes != null && notes.length() > 0) {
            this.editDetail.mNotes.add(this.createNoteItem(notes, labelNames));
         }

      }
   }

   private ContactValueItem createEmailItem(CharSequence email, String[] emailLabels) {
      ContactValueItem item = new ContactValueItem();
      item.setItemType(2);
      item.setValue(email.toString());
      item.setLabelId(0);
      // Index 0 of the email label array is the default email label, the same one
      // addEmptyItemOfType uses for type 2.
      item.setCustomLabel(emailLabels[0]);
      return item;
   }

   private ContactValueItem createNoteItem(CharSequence notes, String[] labelNames) {
      ContactValueItem item = new ContactValueItem();
      item.setItemType(6);
      item.setValue(notes.toString());
      item.setLabelId(0);
      // Notes use type 6, so labelNames[6] follows the same index-by-type rule as addEmptyItem.
      item.setCustomLabel(labelNames[6]);
      return item;
   }

   /**
    * A null item is empty. An item is non-empty when value or value2 has any characters;
    * whitespace is not trimmed, so " " counts as non-empty.
    */
   private boolean isItemEmpty(ContactValueItem item) {
      boolean bEmpty = true;
      if(item != null) {
         String value1 = item.getValue();
         String value2 = item.getValue2();
         if(value1 != null && value1.length() != 0 || value2 != null && value2.length() != 0) {
            bEmpty = false;
         }
      }

      return bEmpty;
   }

   /**
    * Returns false at the first non-empty item; a null list or one with only empty items returns
    * true. Example: ["", "5"] returns false.
    */
   private boolean isAllItemsEmpty(List<ContactValueItem> items) {
      if(items != null) {
         Iterator iterator = items.iterator();

         ContactValueItem item;
         do {
            if(!iterator.hasNext()) {
               return true;
            }

            item = (ContactValueItem)iterator.next();
         } while(this.isItemEmpty(item));

         return false;
      } else {
         return true;
      }
   }

   private boolean hasPhones(ContactDetail detail) {
      return detail != null && !this.isAllItemsEmpty(detail.mPhones);
   }

   /**
    * With no changes, the activity finishes at once. Otherwise a confirm dialog opens, with its
    * own title and tip for merge mode, and DiscardConfirmListener handles the buttons.
    */
   private void confirmDiscard() {
      if(!this.hasChanges) {
         this.finish();
      } else {
         String title;
         String tips;
         if(!this.isMergeEdit) {
            title = this.stringResources.getString(2131427905);
            tips = this.stringResources.getString(2131427904);
         } else {
            title = this.stringResources.getString(2131427907);
            tips = this.stringResources.getString(2131427906);
         }

         String ok = this.stringResources.getString(2131427604);
         String cancel = this.stringResources.getString(2131427610);
         DiscardConfirmListener callback = new DiscardConfirmListener(this);
         DialogUtil.showConfirmDialog(this, title, tips, ok, cancel, callback, true);
      }
   }

   /**
    * Sends the camera's temp photo to the crop intent under request 6021, whose result
    * onActivityResult saves as the contact photo. Nothing happens when the temp file is missing.
    */
   private void cropPhotoFromCamera() {
      File tempFile = this.photoHelper.getTempPhotoFile();
      if(tempFile != null && tempFile.exists()) {
         Uri uri = Uri.fromFile(tempFile);
         Intent cropIntent = this.photoHelper.createCropIntent(uri, true);
         this.startActivityForResult(cropIntent, 6021);
      }

   }

   /**
    * Opens the preview screen on the camera's temp photo with is_from_gallery false. Its result
    * comes back as request 335, which stores the business card.
    */
   private void previewBusinessCardPhoto() {
      File tempFile = this.photoHelper.getTempPhotoFile();
      if(tempFile != null && tempFile.exists()) {
         Uri uri = Uri.fromFile(tempFile);
         Intent intent = new Intent(this, SelectedPhotoPreviewActivity.class);
         intent.putExtra("contact_card_url", uri);
         intent.putExtra("is_from_gallery", false);
         this.startActivityForResult(intent, 335);
      }

   }

   private void addEmptyItem(int valueType, List<ContactValueItem> items) {
      // notes, events and business cards get an empty row only when they have none
      if(items != null && (6 != valueType && 10 != valueType && 5 != valueType || items.size() <= 0) && (items.size() <= 0 || !this.isItemEmpty(items.get(items.size() - 1)))) {
         ContactValueItem item = new ContactValueItem();
         item.mItemType = valueType;
         // IM rows get label id -1 and all other types 0, matching the label ids
         // addEmptyItemOfType uses.
         if(3 == valueType) {
            item.setLabelId(-1);
         } else {
            item.setLabelId(0);
         }

         switch(valueType) {
         case 1:
            item.mLabelValue = this.stringResources.getStringArray(2131230733)[0];
            break;
         case 3:
            item.mLabelValue = this.labelNames[valueType];
            break;
         default:
            // Types up to 11 take labelNames at their own index; larger types fall back to
            // labelNames[0].
            item.mLabelValue = valueType <= 11?this.labelNames[valueType]:this.labelNames[0];
         }

         item.setValue("");
         items.add(item);
      }

   }

   /**
    * Gives each of the seven item lists of an existing contact one empty row to type into, and
    * fills in the default ringtone when none is set. SIM contacts are skipped. It also sets
    * hasExpandedDetail, which widens what onViewEvent grows.
    */
   private void expandContactDetail2() {
      if(this.editDetail == null) {
         Log.e("ContactEditActivity", "expandContactDetail(): mNewContactDetail is null!");
      } else if(!this.isFromSim) {
         this.addEmptyItem(1, this.editDetail.mPhones);
         this.addEmptyItem(2, this.editDetail.mEmails);
         this.addEmptyItem(3, this.editDetail.mIms);
         this.addEmptyItem(5, this.editDetail.mEvents);
         this.addEmptyItem(7, this.editDetail.mAdresss);
         this.addEmptyItem(6, this.editDetail.mNotes);
         this.addEmptyItem(10, this.editDetail.mBuinessCardUrl);
         if(this.editDetail.getRingtone() == null) {
            SingleSelectItem select = new SingleSelectItem();
            select.setmUri(Settings.System.DEFAULT_RINGTONE_URI.toString());
            select.setmTitle(this.getString(2131427881));
            this.editDetail.setRingtone(select);
         }

         this.hasExpandedDetail = true;
      }

   }

   /**
    * Continues the photo and business-card flows. Most branches run only for RESULT_OK (-1) and
    * are chosen by request code. A cancelled crop (6021) still deletes the temp files, and result
    * 3267 from any request starts the record auth screen.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      if(resultCode == -1) {
         // Request 3 returns a code extra: 6023 goes to startActivityOrToast and 6020 to
         // tryStartActivity.
         if(3 == requestCode) {
            try {
               int code = data.getIntExtra("code", 0);
               if(code == 6023) {
                  HeadImageLoader.startActivityOrToast(this, this.photoHelper);
               }

               if(code == 6020) {
                  HeadImageLoader.tryStartActivity(this, this.photoHelper);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else if(requestCode == 1) {
            // Request 1 clears the value of the first business-card item and tells list type 5
            // with flag 1.
            this.editDetail.getBuinessCardUrl().get(0).setValue((String)null);
            this.dispatchToList(5, requestCode, (Object)null);
         } else if(requestCode == 6023) {
            // 6023 and 334 only post handler messages 1 and 111 after 10 ms. 6020 returns a picked
            // image URI that goes straight to cropping as request 6021.
            this.mHandler.sendEmptyMessageDelayed(1, 10L);
         } else if(requestCode == 6020) {
            Uri pickedUri = TakePhotoUtil.getUriFromIntent(this, data);
            Intent cropIntent = this.photoHelper.createCropIntent(pickedUri, true);
            if(pickedUri != null) {
               cropIntent.putExtra("is_from_gallery", true);
               this.startActivityForResult(cropIntent, 6021);
            }
         } else if(334 == requestCode) {
            this.mHandler.sendEmptyMessageDelayed(111, 10L);
         } else if(333 == requestCode) {
            // 333 is a gallery pick sent to the preview with is_from_gallery true; the preview
            // result comes back as 335.
            Uri pickedUri = TakePhotoUtil.getUriFromIntent(this, data);
            Intent previewIntent = new Intent(this, SelectedPhotoPreviewActivity.class);
            previewIntent.putExtra("contact_card_url", pickedUri);
            previewIntent.putExtra("is_from_gallery", true);
            this.startActivityForResult(previewIntent, 335);
         } else if(335 == requestCode) {
            // The previewed card is saved under BusinessCard as <millis>.jpg at the large size. It
            // then becomes the only business-card item (type 10), and list type 5 gets the bitmap
            // with flag 0. The bitmap is recycled right after handleAction returns.
            Uri cardUri = data.getData();
            if(cardUri != null) {
               String path = ImageCache.getDir("BusinessCard").getPath() + "/" + System.currentTimeMillis() + ".jpg";
               Bitmap bitmap = ImageUtils.loadUriAndSaveBitmap(this, cardUri, path, ContactDefine.PHOTO_LARGE_SIZE, 90);
               if(bitmap != null) {
                  this.editDetail.mBuinessCardUrl.clear();
                  ContactValueItem cardItem = new ContactValueItem();
                  cardItem.mItemType = 10;
                  cardItem.setValue(path);
                  this.editDetail.mBuinessCardUrl.add(cardItem);
                  this.dispatchToList(5, 0, bitmap);
               }

               if(bitmap != null && !bitmap.isRecycled()) {
                  bitmap.recycle();
               }
            }
         } else if(requestCode == 6021) {
            // The crop is saved as a large "0" and a small "132" file in a new millis-named folder
            // under contactphoto. The head URL JSON gains that folder under "local" and loses
            // "roam". The result goes into originalDetail when it exists and into editDetail
            // otherwise; save then copies originalDetail's URL across.
            File cropFile = this.photoHelper.getTempCropFile();
            if(cropFile != null && cropFile.exists()) {
               String dir = ImageCache.getDir("contactphoto").getPath() + "/" + System.currentTimeMillis();
               String localUrl = dir + "/" + "0";
               Bitmap tempBmp = ImageUtils.loadAndSaveBitmap(cropFile.getAbsolutePath(), localUrl, ContactDefine.PHOTO_LARGE_SIZE, 90);
               if(tempBmp != null) {
                  if(tempBmp != null && !tempBmp.isRecycled()) {
                     tempBmp.recycle();
                  }

                  localUrl = dir + "/" + "132";
                  tempBmp = ImageUtils.loadAndSaveBitmap(cropFile.getAbsolutePath(), localUrl, ContactDefine.PHOTO_SMALL_SIZE, 90);
                  if(tempBmp != null) {
                     if(this.originalDetail != null) {
                        this.originalDetail.mHeadUrl = HeadImageLoader.addToHeadJson("local", dir, this.originalDetail.mHeadUrl);
                        this.originalDetail.mHeadUrl = HeadImageLoader.removeJsonKey("roam", this.originalDetail.mHeadUrl);
                        this.photoView.setContact(this.originalDetail.mHeadUrl, 2130837861);
                     } else {
                        this.editDetail.mHeadUrl = HeadImageLoader.addToHeadJson("local", dir, this.editDetail.mHeadUrl);
                        this.editDetail.mHeadUrl = HeadImageLoader.removeJsonKey("roam", this.editDetail.mHeadUrl);
                        this.photoView.setContact(this.editDetail.mHeadUrl, 2130837861);
                     }

                     this.hasChanges = true;
                     this.isPhotoChanged = true;
                  }

                  if(tempBmp != null && !tempBmp.isRecycled()) {
                     tempBmp.recycle();
                  }
               }
            }

            // The temp photo and crop files are deleted whether or not the new photo could be
            // saved.
            this.photoHelper.deleteTempPhoto();
            this.photoHelper.deleteTempCropPhoto();
         } else if(requestCode == 3020 || requestCode == 3023) {
            // 3020 takes its source from a picked URI and 3023 from the camera temp file. List
            // type 5 gets [source, target jpg path] with the request code as flag, and only then
            // is the form marked changed.
            String sourcePath = null;
            if(requestCode == 3020) {
               Uri pickedUri = TakePhotoUtil.getUriFromIntent(this, data);
               if(pickedUri != null) {
                  sourcePath = pickedUri.toString();
               }
            }

            if(requestCode == 3023) {
               File tempFile = this.photoHelper.getTempPhotoFile();
               if(tempFile != null && tempFile.exists()) {
                  sourcePath = tempFile.getPath();
               }
            }

            if(sourcePath != null) {
               String targetPath = ImageCache.getDir("BusinessCard").getPath() + "/" + System.currentTimeMillis() + ".jpg";
               ArrayList urlList = new ArrayList();
               urlList.add(sourcePath);
               urlList.add(targetPath);
               this.dispatchToList(5, requestCode, urlList);
               this.hasChanges = true;
            }
         }
      } else if(requestCode == 6021) {
         this.photoHelper.deleteTempPhoto();
         this.photoHelper.deleteTempCropPhoto();
         // A crop that returns result 2376 starts tryStartActivity again.
         if(2376 == resultCode) {
            HeadImageLoader.tryStartActivity(this, this.photoHelper);
         }
      } else if(3267 == resultCode) {
         PhoneBookUtils.startRecordAuthActivity(this, this.photoHelper);
      }

   }

   /**
    * Clears focus from the last list field and the header fields and hides the soft keyboard.
    * Touches, the photo click, view event 8 and finish all call it.
    */
   private void clearAllFocus() {
      if(this.focusedEdit != null) {
         this.focusedEdit.clearFocus();
      }

      if(this.nameEdit != null) {
         this.nameEdit.clearFocus();
      }

      if(this.companyEdit != null) {
         this.companyEdit.clearFocus();
      }

      if(this.jobTitleEdit != null) {
         this.jobTitleEdit.clearFocus();
      }

      PhoneBookUtils.hideSoftInput(this);
   }

   /**
    * Manufacturer and model are only logged. The default background changes only when client
    * ability 5 is disabled in the config.
    */
   private void applyPlatformStyle() {
      String model = PhoneBookUtils.getModel();
      String manufacturer = PhoneBookUtils.getManufaturer().toLowerCase();
      Log.d("ContactEditActivity", "manufacturer:" + manufacturer + " model:" + model);
      if(ConfigFactory.getInstance().getDataConfig().hasDisableClientAbility(5)) {
         this.setDefaultBackground(2130839270);
      }

   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // 4 is KEYCODE_BACK and 0 is ACTION_DOWN. Only the first down of a press asks, so a held key
      // does not reopen the dialog. That first down is consumed here; other events go to super.
      if(event.getKeyCode() == 4 && event.getAction() == 0 && event.getRepeatCount() == 0) {
         this.confirmDiscard();
         return true;
      }

      return super.onKeyDown(keyCode, event);
   }

   /**
    * Only list types 0, 5 and 7 reach the list view, all through the same handleAction call; other
    * types are dropped.
    */
   public void dispatchToList(int listType, int flag, Object data) {
      switch(listType) {
      case 0:
         this.contentListView.handleAction(listType, flag, data);
         break;
      case 5:
         this.contentListView.handleAction(listType, flag, data);
         break;
      case 7:
         this.contentListView.handleAction(listType, flag, data);
      }

   }

   /**
    * Handles events from the list view. 2 is an edit: it marks the form changed and grows the row
    * lists. 4 carries a Boolean where true disables save, except for my card, whose button follows
    * the name. 6 remembers the focused EditText, and 8 clears focus. Other ids are ignored.
    */
   @Override
   public void onViewEvent(int eventId, Object data) {
      boolean enabled = true;
      switch(eventId) {
      case 2:
         this.hasChanges = true;
         // Phones always grow unless from SIM. Emails, IMs and addresses grow only once
         // expandContactDetail2 has added their first rows.
         if(!this.isFromSim) {
            this.addEmptyItemOfType(1);
         }

         if(this.hasExpandedDetail) {
            this.addEmptyItemOfType(2);
            this.addEmptyItemOfType(3);
            this.addEmptyItemOfType(7);
         }
         break;
      case 4:
         if(!this.isEditMyCard) {
            if(((Boolean)data).booleanValue()) {
               enabled = false;
            }

            this.setSaveButtonEnabled(enabled);
         }
         break;
      case 6:
         if(data != null && data instanceof EditText) {
            this.focusedEdit = (EditText)data;
         }
         break;
      case 8:
         this.clearAllFocus();
      }

   }

   @Override
   public void close() {
      // The list view's close request goes through the same discard check as the back key.
      this.confirmDiscard();
   }

   @Override
   protected Set<View> getReturnInvalidAreaView() {
      // Returns the live set, so views added later in initView are included.
      return this.invalidAreaViews;
   }

   @Override
   protected void onDestroy() {
      Log.d("ContactEditActivity", "onDestroy");
      // The save runs only while isSaved is false, before the base class tears down.
      if(!this.isSaved) {
         this.saveIfChanged(true);
      }

      super.onDestroy();
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // Moving (ACTION_MOVE, 2) or lifting (ACTION_UP, 1) a finger on the scroll view drops focus
      // and hides the keyboard.
      if(2 == event.getAction() || 1 == event.getAction()) {
         this.clearAllFocus();
      }

      return super.onTouchEvent(event);
   }

   @Override
   public void onEventDefault(int eventId) {
      switch(eventId) {
      }

   }

   @Override
   public void onClick(View view) {
      boolean hasPhotoUrl = true;
      switch(view.getId()) {
      // Whether a photo exists is checked on originalDetail when present, since crops are written
      // there, and on editDetail otherwise. A default photo counts as none. The result decides the
      // options in the image dialog.
      case 2131624381:
         this.clearAllFocus();
         if(this.originalDetail != null) {
            if(!HeadImageLoader.hasLocalUrl(this.originalDetail.mHeadUrl) || this.photoView.isDefaultPhoto()) {
               hasPhotoUrl = false;
            }
         } else if(!HeadImageLoader.hasLocalUrl(this.editDetail.mHeadUrl) || this.photoView.isDefaultPhoto()) {
            hasPhotoUrl = false;
         }

         HeadImageLoader.showImageOptionsDialog(this, this.photoHelper, null, hasPhotoUrl);
         break;
      case 2131624382:
         this.showMergeChooser();
         break;
      // Reset switches a new-contact form to the full layout. Header fields and list rows are read
      // first so nothing typed is lost, then updateView rebuilds the list with the new rows.
      case 2131624387:
         this.isNewContact = false;
         this.readInputFields(false);
         PhoneBookUtils.hideSoftInput(this);
         this.expandContactDetail2();
         this.isReset = true;
         this.updateView();
         this.resetButton.setVisibility(8);
         break;
      default:
         break;
      }

   }

   /**
    * The first layout (oldh 0) records the baseline height. A change counts only when one of the
    * two heights is that baseline: a shrink posts 3333 and a growth posts 3334, each after 5 ms.
    * Example: baseline 1800 shrinking to 1000 gives min 1000. A touch at y 990 (above 980) sets
    * scrollPadding; a touch at 500 sets 0. A change from 1000 to 900 is ignored.
    */
   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      if(oldh == 0) {
         this.lastSizeHeight = h;
      }

      // the layout height changes when the soft keyboard is shown or hidden
      if(h > 0 && oldh > 0 && (h == this.lastSizeHeight || oldh == this.lastSizeHeight)) {
         this.minSizeHeight = Math.min(h, oldh);
         if(this.lastTouchY > this.minSizeHeight - 20) {
            this.scrollPadding = this.scrollPaddingPixels;
         } else {
            this.scrollPadding = 0;
         }

         if(h < oldh) {
            this.mHandler.sendEmptyMessageDelayed(3333, 5L);
         } else {
            this.mHandler.sendEmptyMessageDelayed(3334, 5L);
         }
      }

   }

   @Override
   public void recordTouchY(MotionEvent event) {
      // Called by keyboardLayout's touch listener, so the y recorded is from before any resize the
      // touch causes.
      this.lastTouchY = event.getY();
   }

   @Override
   public void finish() {
      // Every exit, including initData's early finish, hides the keyboard first; clearAllFocus
      // skips fields that are still null.
      this.clearAllFocus();
      super.finish();
   }

   /**
    * Needs at least two stored details. mergeDetails fills the three AtomicReference outputs: the
    * baseline, the merged working copy and the name choices. A copy of the details is kept for
    * mergeContacts at save. Fewer details return false and end in handleMergeIntent's failure
    * path.
    */
   private boolean loadMergeContacts(MergeGroup mergeContact) {
      List details = ContactMergeManager.getInstance().loadMergeDetails(mergeContact);
      if(details != null && details.size() > 1) {
         this.mergeDetailList = new ArrayList(details);
         AtomicReference originalDetailRef = new AtomicReference();
         AtomicReference editDetailRef = new AtomicReference();
         AtomicReference mergeValueListRef = new AtomicReference();
         ContactMergeManager.getInstance().mergeDetails(details, originalDetailRef, editDetailRef, mergeValueListRef);
         this.originalDetail = (ContactDetail)originalDetailRef.get();
         this.editDetail = (ContactDetail)editDetailRef.get();
         this.mergeValueList = (List)mergeValueListRef.get();
         return true;
      } else {
         return false;
      }
   }

   /**
    * The title view mirrors the name, as accessOnInputChanged also does on every edit.
    */
   private void setNameTextOnly(String text) {
      this.nameEdit.setText(text);
      this.nameTitleView.setText(text);
   }

   /**
    * Offers each merge value as a list entry, keeping its index. MergeChooserListener gets the
    * chosen index, and accessChooseMergeName applies it. A null or empty list shows nothing.
    */
   private void showMergeChooser() {
      if(this.mergeValueList != null && this.mergeValueList.size() != 0) {
         int size = this.mergeValueList.size();
         String[] arr = new String[size];

         for(int i = 0; i < size; ++i) {
            ContactValueItem item = this.mergeValueList.get(i);
            arr[i] = item.getValue();
         }

         MergeChooserListener callback = new MergeChooserListener(this);
         DialogUtil.showListDialog(this, this.getString(2131428517), arr, callback);
      }

   }

   // Accessors used by the listener, handler and task classes of this screen.

   public static void accessOnInputChanged(ContactEditActivity activity) {
      // Each header edit marks the form changed and mirrors the current name into the title view.
      activity.hasChanges = true;
      activity.nameTitleView.setText(activity.nameEdit.getText());
      // my card is saved once it has a name (the check updateView makes), so the button follows it
      if(activity.isEditMyCard) {
         activity.setSaveButtonEnabled(!StringUtils.isEmpty(activity.nameEdit.getText().toString().trim()));
      }
   }

   public static void accessCropPhotoFromCamera(ContactEditActivity activity) {
      activity.cropPhotoFromCamera();
   }

   public static void accessPreviewBusinessCardPhoto(ContactEditActivity activity) {
      activity.previewBusinessCardPhoto();
   }

   /**
    * The keyboard came up: the form moves up by the padding that onSizeChanged worked out, so the
    * field that was touched stays in sight.
    */
   public static void accessScrollForKeyboard(ContactEditActivity activity) {
      if (activity.scrollPadding > 0) {
         activity.scrollView.smoothScrollBy(0, activity.scrollPadding);
      }
   }

   public static void accessSetSaveButtonEnabled(ContactEditActivity activity, boolean enabled) {
      activity.setSaveButtonEnabled(enabled);
   }

   /**
    * True when at least one phone row has a non-empty value or value2.
    */
   public static boolean hasPhonesToSave(ContactEditActivity activity) {
      return !activity.isAllItemsEmpty(activity.editDetail.getPhones());
   }

   /**
    * Leaves without saving: the changes are dropped.
    */
   public static void accessDiscard(ContactEditActivity activity) {
      activity.hasChanges = false;
      activity.isSaved = true;
      activity.finish();
   }

   /**
    * hasChanges is captured before saveIfChanged resets it. With no changes, nothing is saved, and
    * RESULT_OK is set without data so the caller still sees success. A failed save returns false
    * and keeps the screen open with its changes.
    */
   public static void accessSaveAndFinish(ContactEditActivity activity) {
      activity.clearAllFocus();
      boolean changed = activity.hasChanges;
      if (activity.saveIfChanged(true)) {
         if (!changed) {
            activity.setResult(RESULT_OK);
         }
         activity.finish();
      }
   }

   public static void accessChooseMergeName(ContactEditActivity activity, int which) {
      // Indexes outside the list are ignored. A valid pick becomes the name and title and marks
      // the form changed.
      if (activity.mergeValueList != null && which >= 0 && which < activity.mergeValueList.size()) {
         activity.hasChanges = true;
         activity.setNameTextOnly(activity.mergeValueList.get(which).getValue());
      }
   }
}
