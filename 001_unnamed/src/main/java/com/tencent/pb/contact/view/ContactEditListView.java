/*
 * Stacks one ContactEditContentListView per contact field section in a vertical list and passes
 * events both ways. buildSections clears the children and builds sections from a ContactDetail in
 * a fixed order. It keeps the phone, email, IM and address sections so getContentView can return
 * them. Events from sections go straight to the parent callback through onItemEvent, and commands
 * go down to every section through dispatchToContentViews. setViewSet must be called before
 * buildSections, since each section copies viewSet when it is created.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.pb.R;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ContactDetailUIDataHelper;
import unnamed.DelayedItemsLoadHandler;
import unnamed.DialogUtil;
import unnamed.EditItemCallBack;
import unnamed.StringUtils;

public class ContactEditListView extends LinearLayout
        implements EditItemCallBack {

    private Resources resources = getResources();

    private Context context = null;

    private EditItemCallBack callBack = null;

    private Set<View> viewSet = null;

    /**
     * These four are replaced each time a section of the matching type is created.
     */
    private ContactEditContentListView phoneView = null;

    private ContactEditContentListView emailView = null;

    private ContactEditContentListView imView = null;

    private ContactEditContentListView addressView = null;


    public ContactEditListView(Context context, AttributeSet attribte) {
        super(context, attribte);
        this.context = context;
        initLayout();
    }

    /**
     * Unlike the XML constructor, this one skips initLayout, so orientation and layout params stay
     * at the LinearLayout defaults.
     */
    public ContactEditListView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A phone section with 100 or more values shows a loading dialog. Its list goes to
     * DelayedItemsLoadHandler after 200 ms, so the section is added and returned before it has
     * rows. Other sections fill at once through setItems, which leaves an empty list with no rows.
     * Types 5, 6, 11, 12 and 13 keep no field reference.
     */
    private ContactEditContentListView createContentView(int type, List<ContactValueItem> valueList, ContactDetail contactDetail) {
        ContactEditContentListView contentView = new ContactEditContentListView(context, valueList, type, contactDetail);
        contentView.setCallBack(this);
        contentView.setViewSet(viewSet);

        if ((1 == type) && (valueList.size() >= 100)) {
            // 号码很多时先显示加载提示，延迟填充
            DialogUtil.showTextDialogWithFlags(context, null, resources.getString(R.string.contact_edit_phones_loading), null, false, false, null, null, false);
            DelayedItemsLoadHandler sHandler = new DelayedItemsLoadHandler(this, contentView, valueList);
            sHandler.sendEmptyMessageDelayed(0, 200L);
        } else {
            contentView.setItems(valueList);
        }

        if (1 == type)
            phoneView = contentView;
        else if (2 == type)
            emailView = contentView;
        else if (3 == type)
            imView = contentView;
        else if (12 == type) {

        } else if (7 == type)
            addressView = contentView;
        addView(contentView);
        return contentView;
    }

    private ContactEditContentListView createSectionView(ContactDetail contactDetail, int type, List<ContactValueItem> valueList) {
        // Same as createContentView with the arguments reordered.
        return createContentView(type, valueList, contactDetail);
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(-1, -2);
        setLayoutParams(params);
    }

    /**
     * Any other type, including 5, 6, 11, 12 and 13, falls back to emailView. Each result is null
     * until that section has been built.
     */
    public ContactEditContentListView getContentView(int type) {
        ContactEditContentListView editContent = null;
        switch (type) {
            case 2:
                editContent = emailView;
                break;
            case 1:
                editContent = phoneView;
                break;
            case 3:
                editContent = imView;
                break;
            case 7:
                editContent = addressView;
                break;
            default:
                editContent = emailView;
                break;
        }
        return editContent;
    }

    /**
     * A null detail returns an empty list and leaves the current sections in place. Otherwise the
     * order is: phone, then (unless isOnlyView) email, group, account, ringtone, address, IM,
     * events and notes. Group needs isSimpleEdit false and a non-empty description; account needs
     * isSimpleEdit false. With isSimpleEdit true and isOnlyView false, seven sections come back.
     * The result order matches the child order.
     */
    public ArrayList<ContactEditContentListView> buildSections(ContactDetail contactDetail, boolean isSimpleEdit, boolean isOnlyView) {
        ArrayList<ContactEditContentListView> resultList = new ArrayList<ContactEditContentListView>();
        if (contactDetail == null) {
            return resultList;
        }

        removeAllViews();

        // phone
        List<ContactValueItem> phoneList = contactDetail.getPhones();
        ContactEditContentListView view = createSectionView(contactDetail, 1, phoneList);
        resultList.add(view);

        if (isOnlyView == false) {
            // email
            List<ContactValueItem> emailList = contactDetail.getEmails();
            view = createSectionView(contactDetail, 2, emailList);
            resultList.add(view);

            List<ContactValueItem> groupList = new ArrayList<ContactValueItem>();
            ContactValueItem groupItem = new ContactValueItem();
            groupItem.setItemType(12);
            String desc = ContactDetailUIDataHelper.getTeamInfoDesc(contactDetail.getTeamIdSet());
            if ((isSimpleEdit == false) && (!StringUtils.isEmpty(desc))) {
                groupItem.setItemType(12);
                // When the description equals the default add-to-group text, the row gets an empty
                // value instead.
                groupItem.setValue(desc.equals(resources.getString(R.string.detail_addtogroup_default)) ? "" : desc);
                groupList.add(groupItem);
                view = createContentView(12, groupList, contactDetail);
                resultList.add(view);
            }
            List<ContactValueItem> accountList = new ArrayList<ContactValueItem>();

            String account = contactDetail.getAccountName();
            String protocol = contactDetail.getAccountType();
            if (isSimpleEdit == false) {
                ContactValueItem accountItem = new ContactValueItem();
                accountItem.setItemType(13);
                // A SIM contact gets the SIM label plus protocol. A missing, empty or local
                // account gets the unknown label and no value2. Any other account gets its name
                // plus protocol; a null or empty protocol becomes "".
                if (contactDetail.isFromSim()) {
                    accountItem.setValue(resources.getString(R.string.sim_account_name));
                    accountItem.setValue2(StringUtils.isEmpty(protocol) ? "" : protocol);
                } else if ((account == null) || (account.length() == 0) || IssueSettings.isLocalAccount(account)) {
                    accountItem.setValue(resources.getString(R.string.contact_account_unknow));
                } else {
                    accountItem.setValue(account);
                    accountItem.setValue2(StringUtils.isEmpty(protocol) ? "" : protocol);
                }
                accountList.add(accountItem);
                view = createContentView(13, accountList, contactDetail);
                resultList.add(view);
            }

            List<ContactValueItem> ringtoneList = new ArrayList<ContactValueItem>();
            ContactValueItem ringtoneItem = new ContactValueItem();
            // The ringtone section is always created; without a ringtone its list is empty, so
            // setItems leaves it with no rows.
            if (contactDetail.getRingtone() != null) {
                ringtoneItem.mItemType = 11;
                ringtoneItem.setValue(contactDetail.getRingtone().getmTitle());
                ringtoneItem.setValue2(contactDetail.getRingtone().getmUri());
                ringtoneList.add(ringtoneItem);
            }
            view = createContentView(11, ringtoneList, contactDetail);
            resultList.add(view);

            // address
            List<ContactValueItem> addressList = contactDetail.getAdress();
            view = createSectionView(contactDetail, 7, addressList);
            resultList.add(view);

            // im
            List<ContactValueItem> imsList = contactDetail.getIms();
            view = createSectionView(contactDetail, 3, imsList);
            resultList.add(view);

            // date
            List<ContactValueItem> dateList = contactDetail.getEvents();
            view = createSectionView(contactDetail, 5, dateList);
            resultList.add(view);

            // note
            List<ContactValueItem> noteList = contactDetail.getNotes();
            view = createContentView(6, noteList, contactDetail);
            resultList.add(view);
        }
        return resultList;
    }

    /**
     * Only events 0, 5 and 7 go down; each section filters them further by its own type.
     */
    public void dispatchToContentViews(int eventType, int eventCode, Object eventParam) {
        int counts = getChildCount();
        for (int i = 0; i < counts; i++) {
            View item = getChildAt(i);
            if ((item instanceof ContactEditContentListView)) {
                ContactEditContentListView contentView = (ContactEditContentListView) item;
                switch (eventType) {
                    case 0:
                    case 5:
                    case 7:
                        contentView.dispatchToItems(eventType, eventCode, eventParam);
                        break;
                }
            }
        }
    }

    @Override
    public void onItemEvent(int eventType, Object eventParam) {
        // Events are dropped when no parent callback is set.
        if (callBack != null)
            callBack.onItemEvent(eventType, eventParam);
    }

    /**
     * Saves every section's input and, with the flag false, drops empty values in each.
     */
    public void removeEmptyValues(boolean isProcessImDetail) {
        int counts = getChildCount();
        for (int i = 0; i < counts; i++) {
            View item = getChildAt(i);
            if (item instanceof ContactEditContentListView) {
                ContactEditContentListView view = (ContactEditContentListView) item;
                view.removeEmptyValues(isProcessImDetail);
            }
        }
    }

    public void setCallBack(EditItemCallBack callBack) {
        this.callBack = callBack;
    }

    public void setFocusAtLastPhoneItem() {
        // Does nothing before a phone section exists.
        if (phoneView != null)
            phoneView.setFocusAtLastItem();
    }

    public void setViewSet(Set<View> viewSet) {
        this.viewSet = viewSet;
    }

    // The names the edit screen uses for the members above.

    /**
     * Builds the sections of the contact: a new contact gets the short form (no group or account
     * section), a SIM contact only its phones.
     */
    public ArrayList<ContactEditContentListView> setContactDetail(ContactDetail contactDetail, boolean isNewContact, boolean isFromSim) {
        // isNewContact is passed as isSimpleEdit and isFromSim as isOnlyView.
        return buildSections(contactDetail, isNewContact, isFromSim);
    }

    public ContactEditContentListView getContentListView(int type) {
        return getContentView(type);
    }

    /**
     * Takes the typed values into the detail; with keepEmpty false the empty ones are dropped.
     */
    public void collectInput(boolean keepEmpty) {
        removeEmptyValues(keepEmpty);
    }

    public void handleAction(int eventType, int eventCode, Object eventParam) {
        // Same as dispatchToContentViews, so only events 0, 5 and 7 have any effect.
        dispatchToContentViews(eventType, eventCode, eventParam);
    }
}
