/*
 * Builds the rows of a contact's detail list. Each add method inflates a row layout, fills it from
 * a ContactDetailItem or a phone number, attaches click listeners and appends the row to this
 * layout. Phone rows strip spaces and dashes from the number, label it with its type and location,
 * and highlight the user's own number. They get click handlers only when setIsMyCard(false) is in
 * effect at the time they are added. Other rows show either a business card image that may arrive
 * later through a callback, or text whose size is adjusted for events, notes and addresses.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.contact.config.ContactDefine;

import unnamed.BusinessCardLoader;
import unnamed.CardImageCallback;
import unnamed.WxAccountManager;
import unnamed.ChineseLengthFilter;
import unnamed.ContactEngine2;
import unnamed.ContactDetailItem;
import unnamed.ContentItemClickListener;
import unnamed.DialogUtil;
import unnamed.DensityUtil;
import unnamed.EmailSettingCallback;
import unnamed.ImageLoadCallback;
import unnamed.OtherItemClickListener;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.PhoneClickListener;
import unnamed.TelLocationFinder;
import unnamed.PhoneLongClickListener;
import unnamed.PhoneNumberWatcher;
import unnamed.StringUtils;

/*
 * 联系人详情页中，联系人信息列表界面
 */
public class ContactDetailListItem extends LinearLayout {

    private Context context = null;
    private Resources resources = null;
    private int contactID = -1;
    private int lastItemType = -1;

    private boolean isMyCard = false;
    /**
     * One filter array is shared by every text view this layout fills.
     */
    private InputFilter[] lengthFilters = {new ChineseLengthFilter(100)};

    /**
     * Cached own number, filled on the first getMyNumber call; empty when no mobile account is
     * known, so the lookup runs once.
     */
    private String myNumber = null;

    public ContactDetailListItem(Context context) {
        super(context);
        this.context = context;
        resources = getResources();
    }

    public ContactDetailListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = getResources();
    }

    /**
     * Static accessors let the listener and callback classes reach this view's context and dialog.
     */
    public static Context getContextOf(ContactDetailListItem view) {
        return view.context;
    }

    public static void showEmailSettingDialogOf(ContactDetailListItem view) {
        view.showEmailSettingDialog();
    }

    public void setContactID(int contactID) {
        this.contactID = contactID;
    }

    /** E-mail rows and the other fields of ContactDetailListView's sections. */
    public void addEmailItem(ContactDetailItem item) {
        addOtherItem(item);
    }

    public void addItem(ContactDetailItem item) {
        addOtherItem(item);
    }

    public void addOtherItem(ContactDetailItem item) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the row takes no layout params from this layout until
        // addView.
        View relativeLayout = inflater.inflate(R.layout.contact_detail_other_content_item, null);

        final TextView leftView = (TextView) relativeLayout.findViewById(R.id.contact_detail_other_content_item_left_view);
        leftView.setText(item.label);

        if (item.hasImage) {
            relativeLayout.findViewById(R.id.contact_detail_other_content_item_img_layout).setVisibility(View.VISIBLE);
            ImageView image = (ImageView) relativeLayout.findViewById(R.id.contact_detail_other_content_item_img);
            image.setOnClickListener(new OtherItemClickListener(this, item));

            // item.value is the key for the card image. A bitmap returned here is shown at once;
            // when null, the callback holds the ImageView to set it later.
            Bitmap bmp = BusinessCardLoader.getInstance().getBusinessCard(item.value, ContactDefine.ITEM_SIZE_SMALL,
                    new CardImageCallback(image));

            if (bmp != null) {
                image.setImageBitmap(bmp);
            }
        } else {
            TextView rightView = null;
            // Only the chosen text view is filled and made visible; the other keeps its state from
            // the layout.
            if (item.singleLine) {
                rightView = (TextView) relativeLayout.findViewById(R.id.contact_detail_other_content_item_single_line_text);
            } else {
                rightView = (TextView) relativeLayout.findViewById(R.id.contact_detail_other_content_item_multiple_line_text);
            }

            // 5: event, 6: note, 7: address
            if (5 == item.type) {
                // Event text shrinks by 2dp in pixels; at density 3 a 42px size becomes 36px. A
                // 1.5dp top padding is added only when the longer screen side is exactly 1280px.
                float textSize = rightView.getTextSize();
                int width = PhoneBookUtils.getScreenWidth();
                int height = PhoneBookUtils.getScreenHeight();
                float screenSize = Math.max(width, height);
                textSize -= DensityUtil.dpToPx(context, 2.f);
                int top = 0;
                if (1280.f == screenSize) {
                    top = DensityUtil.dpToPx(context, 1.5f);
                    rightView.setPadding(0, top, 0, 0);
                }
                rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else if ((6 == item.type) || (7 == item.type)) {
                int width = PhoneBookUtils.getScreenWidth();
                int height = PhoneBookUtils.getScreenHeight();
                float screenSize = Math.max(width, height);

                // Note and address text shrinks by 2px only when the longer screen side is exactly
                // 800px.
                if (800.f == screenSize) {
                    rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightView.getTextSize() - 2.f);
                }

                if (6 == item.type) {
                    // Writes back into the caller's item, so the row tag set below carries the
                    // stripped note.
                    item.value = ContactEngine2.stripHtcData(item.value);
                }
            }

            rightView.setFilters(lengthFilters);
            rightView.setText(item.value);
            rightView.setVisibility(View.VISIBLE);
        }

        // The row carries its item, so the value it shows can be read back from the view.
        relativeLayout.setTag(item);

        // Only event rows get the right-hand view and a row click handler.
        if (5 == item.type) {
            View rightImgView = relativeLayout.findViewById(R.id.contact_detail_other_content_item_right_view);
            rightImgView.setVisibility(View.VISIBLE);

            relativeLayout.setOnClickListener(new ContentItemClickListener(this));
        }

        super.addView(relativeLayout);
    }

    public void setIsMyCard(boolean isMyCard) {
        this.isMyCard = isMyCard;
    }

    public void addPhoneItem(String number, String numberTypeDiscp, boolean markMyNumber) {
        // A null number adds no row.
        if (number != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View relativeLayout = inflater.inflate(R.layout.contact_detail_phone_content_item, null);

            View rl = relativeLayout.findViewById(R.id.contact_detail_content_list_item);
            TextView numberTV = (TextView) relativeLayout.findViewById(R.id.contact_detail_content_list_item_phone_number);
            TextView bottomLable = (TextView) relativeLayout.findViewById(R.id.contact_detail_content_list_item_bottom_label);
            View rightView = relativeLayout.findViewById(R.id.contact_detail_content_list_item_right_view);

            StringBuilder buffer = new StringBuilder();
            lastItemType = 1;

            // Spaces and dashes are removed, so "010-1234 5678" becomes "01012345678"; the
            // location lookup, the shown text and the own-number check all use this form.
            String formattedNumber = number.replace(" ", "");
            formattedNumber = formattedNumber.replace("-", "");
            // An empty description falls back to the second entry of the contact_value_field
            // array.
            if (StringUtils.isEmpty(numberTypeDiscp)) {
                numberTypeDiscp = resources.getStringArray(R.array.contact_value_field)[1];
            }
            buffer.append(numberTypeDiscp).append(" ").append(TelLocationFinder.getInstance().getFullLocation(formattedNumber));

            numberTV.addTextChangedListener(new PhoneNumberWatcher());
            numberTV.setFilters(lengthFilters);
            numberTV.setText(formattedNumber);

            // Compared with the own number after the same stripping, so formatting differences do
            // not block the highlight.
            if (markMyNumber && formattedNumber.equals(getMyNumber())) {
                numberTV.setTextColor(0xFF2298EB);
            }

            // Control characters 0x01 to 0x1F are removed from the label before it is shown.
            String tmpLable = buffer.toString().replaceAll("[\\x01-\\x1F]", "");
            bottomLable.setText(tmpLable);

            // The row and the right view share one PhoneClickListener; their tags differ only in
            // the second argument, 1 for the row and 2 for the right view.
            rl.setTag(new ContactDetailItem(formattedNumber, 1));
            rightView.setTag(new ContactDetailItem(formattedNumber, 2));

            if (!isMyCard) {
                PhoneClickListener phoneClickListener = new PhoneClickListener(this);

                // The long-click handler gets the number as passed in, not the stripped form.
                rl.setOnLongClickListener(new PhoneLongClickListener(this, number));
                rl.setOnClickListener(phoneClickListener);
                rightView.setOnClickListener(phoneClickListener);
            }

            addView(relativeLayout);
        }
    }

    /**
     * Returns the stripped own number, or "" when none is known. The strip repeats on each call,
     * which leaves the cached value unchanged after the first.
     */
    private String getMyNumber() {
        if (myNumber == null) {
            myNumber = WxAccountManager.getMobileAccount();
            if (myNumber == null) {
                myNumber = "";
            }
        }

        myNumber = (myNumber != null && myNumber.length() >= 1 ? myNumber.replace("-", "").replace(" ", "") : "");
        return myNumber;
    }

    /**
     * Info dialog with cancel and setting buttons; EmailSettingCallback receives the choice.
     */
    private void showEmailSettingDialog() {
        DialogUtil.showInfoDialog(context, resources.getString(R.string.prompt),
                resources.getString(R.string.email_setting),
                resources.getString(R.string.cancel),
                resources.getString(R.string.setting),
                new EmailSettingCallback(this), true);
    }

}
