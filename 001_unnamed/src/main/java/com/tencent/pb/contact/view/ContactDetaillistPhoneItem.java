/*
 * A row showing one phone number of a contact, with a detail line of label and location, call and
 * SMS buttons and an optional check box. The three-argument constructor inflates
 * contact_detaillist_phone_item and finds the child views; the five-argument one adds check-box
 * mode, in which isReadOnly makes clicks and long clicks return early. setItemData normalizes the
 * number, fills texts and icons, and stores the ContactValueItem as tag on the container and both
 * buttons. onClick dispatches by the clicked view to dialNumber or sendNumber, and each of those
 * also reports counts to StatReporter.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.ArrayList;

import unnamed.WxAccountManager;
import unnamed.ContactDetailPhoneStyles;
import unnamed.ContactLabelHelper;
import unnamed.ContactEngine2;
import unnamed.DialogUtil;
import unnamed.StatReporter;
import unnamed.ConversationMsgEngine;
import unnamed.PhoneLocationFinder;
import unnamed.PhoneLongClickListener;
import unnamed.CallNumberHelper;
import unnamed.StringUtils;
import unnamed.StringUtils;

public class ContactDetaillistPhoneItem extends RelativeLayout implements
		View.OnClickListener, View.OnLongClickListener
{
	private Context context;
	private ViewGroup container;
	private TextView numberText;
	private TextView detailText;
	private TextView tagText;
	private ImageButton callButton;
	private ImageButton smsButton;
	private View divider;
	private CheckBox checkBox;
	private Drawable phoneIcon = null;
	/**
	 * True in both check-box modes; onClick and onLongClick return at once while it is set.
	 */
	private boolean isReadOnly;
	private boolean isCardFriend = false;
	/**
	 * Number compared with the shown one in setItemData to highlight it; setItemData overwrites
	 * the constructor's value.
	 */
	private String phoneNumber;

	private boolean fromYellowSearch = false;
	public void setIsFromYellowSearch(boolean isFromYellowSearch)
	{
		fromYellowSearch = isFromYellowSearch;
	}

	public static Context getItemContext(ContactDetaillistPhoneItem item)
	{
		return item.context;
	}

	/**
	 * Loads the drawable once and shifts its bounds down by topMargin, e.g. topMargin 4 with a
	 * 24x24 drawable gives bounds (0, 4, 24, 28).
	 */
	private void initPhoneIcon()
	{
		if (phoneIcon == null)
		{
			phoneIcon = context.getResources().getDrawable(
					R.drawable.icon_contact_detail_phone);

			int topMargin = context.getResources().getDimensionPixelSize(
					R.dimen.contact_detail_phoneicon_topmargin);
			phoneIcon.setBounds(0, topMargin, phoneIcon.getIntrinsicWidth(),
					topMargin + phoneIcon.getIntrinsicHeight());
		}
	}

	/**
	 * This constructor inflates nothing, so the child view fields stay null and setItemData needs
	 * one of the other constructors.
	 */
	public ContactDetaillistPhoneItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;
	}

	public ContactDetaillistPhoneItem(Context context, String phoneNumber,
			boolean isCardFriend, boolean isFromYellowSearch, int mode)
	{
		this(context, phoneNumber, isCardFriend);
		isReadOnly = mode == ContactDetailPhoneStyles.MODE_CHECK
				|| mode == ContactDetailPhoneStyles.MODE_CHECK_DISABLED;
		// The check box is looked up only here, after the delegated constructor has inflated the
		// layout.
		checkBox = (CheckBox) findViewById(R.id.check_box);

		if (mode == ContactDetailPhoneStyles.MODE_CHECK_DISABLED)
		{
			checkBox.setButtonDrawable(R.drawable.phone_item_list_diable_check_btn);
		}
		else
		{
			checkBox.setButtonDrawable(R.drawable.phone_item_list_check_btn);
		}

		// Check-box mode replaces the call and SMS buttons with the check box.
		if (isReadOnly)
		{
			showCheckBoxMode();
		}
		
		fromYellowSearch = isFromYellowSearch;
	}

	/**
	 *
	 * @param context
	 * @param phoneNumber
	 *            电话号码
	 * @param isCardFriend
	 *            是否是名片夹好友
	 */
	public ContactDetaillistPhoneItem(Context context, String phoneNumber,
			boolean isCardFriend)
	{
		super(context);
		this.context = context;
		this.phoneNumber = phoneNumber;
		this.isCardFriend = isCardFriend;

		if (this.getLayoutParams() == null)
		{
			this.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		// Starts at the short item height and adds vertical padding, keeping the horizontal
		// padding as it was.
		int minHeight = context.getResources().getDimensionPixelSize(
				R.dimen.contact_detail_list_item_min_height_short);
		this.setMinimumHeight(minHeight);

		int padding = context.getResources().getDimensionPixelSize(
				R.dimen.contact_detail_list_item_vpadding);
		this.setPadding(this.getPaddingLeft(), padding, this.getPaddingRight(),
				padding);

		LayoutInflater.from(context).inflate(
				R.layout.contact_detaillist_phone_item, this, true);

		container = (ViewGroup) findViewById(R.id.phone_item_container);
		numberText = (TextView) findViewById(R.id.number_text);
		detailText = (TextView) findViewById(R.id.detail_text);
		tagText = (TextView) findViewById(R.id.tag_text);
		callButton = (ImageButton) findViewById(R.id.call_button);
		divider = findViewById(R.id.number_divider);

		smsButton = (ImageButton) findViewById(R.id.sms_button);

		// InsetDrawable shrinks the pressed background by inset on left and right, so the
		// highlight stops short of both edges.
		int inset = context.getResources().getDimensionPixelSize(
				R.dimen.contact_detail_pbnumber_leftandright_padding);
		Drawable bg = new InsetDrawable(context.getResources().getDrawable(
				R.drawable.pb_list_item_bg_selector), inset, 0, inset, 0);
		this.setBackgroundDrawable(bg);
	}

	/**
	 * Opens the message screen with a single recipient and empty text, then counts the event.
	 */
	private void sendNumber(String phoneNumber)
	{
		ArrayList<String> phoneNumbers = new ArrayList<String>();
		phoneNumbers.add(phoneNumber);
		ConversationMsgEngine.getInstance().startSendMsgActivity(context, phoneNumbers,
				"", false);
		StatReporter.addCount(291, 9, 1);
	}

	private void dialNumber(String phoneNumber)
	{
		// countByNumber decides the dial path together with the account check; the count 23, 9 is
		// added on every dial, the other two only for yellow search or card friends.
		int count = ContactEngine2.getInstance().countByNumber(phoneNumber);
		// A number known to ContactEngine2 with a bound account goes through callNumber; all
		// others through dialWithOptions.
		if (WxAccountManager.isAccountBound() && count > 0)
		{
			CallNumberHelper.dial(context, false, phoneNumber);
		}
		else
		{
			CallNumberHelper.dialWithSimChoice(context, false, phoneNumber, null, false, false, true, false);
		}
		
		if (fromYellowSearch)
		{
			StatReporter.addCount(370, 38, 1);
		}
		if (isCardFriend)
		{
			StatReporter.addCount(17, 7, 1);
		}
		
		StatReporter.addCount(23, 9, 1);
		
	}

	/**
	 * Null unless the five-argument constructor was used.
	 */
	public CheckBox getCheckBox()
	{
		return checkBox;
	}

	private void showCheckBoxMode()
	{
		callButton.setVisibility(View.GONE);
		smsButton.setVisibility(View.GONE);
		checkBox.setVisibility(View.VISIBLE);
	}

	public void setDividerVisible(boolean visible)
	{
		divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The container and the call button both dial, and the SMS button sends; a missing tag or
	 * read-only mode does nothing.
	 */
	@Override
	public void onClick(View view)
	{
		Object actionTag = view.getTag();

		if (actionTag == null || !(actionTag instanceof ContactValueItem)
				|| isReadOnly)
		{
			return;
		}

		ContactValueItem valueItem = (ContactValueItem) actionTag;
		if (view == container)
		{
			dialNumber(valueItem.getValue());
		}
		else if (view == callButton)
		{
			dialNumber(valueItem.getValue());
		}
		else if (view == smsButton)
		{
			sendNumber(valueItem.getValue());
		}
	}

	@Override
	public boolean onLongClick(View view)
	{
		// Returns false when ignored so the event is left to others; otherwise shows
		// phonelist_longclick_items titled with the number.
		Object actionTag = view.getTag();
		if (actionTag == null || !(actionTag instanceof ContactValueItem)
				|| isReadOnly)
		{
			return false;
		}
		final ContactValueItem valueItem = (ContactValueItem) actionTag;
		final String value = valueItem.getValue();

		Resources res = context.getResources();
		String title = value;

		final String[] items = res
				.getStringArray(R.array.phonelist_longclick_items);
		DialogUtil.showArrayDialog(context, title, items, new PhoneLongClickListener(ContactDetaillistPhoneItem.this,valueItem));
		return true;
	}

	public void setItemData(ContactValueItem valueItem, boolean hasLabel,
			String callPhoneNumber)
	{
		String value = valueItem.getValue();
		StringBuilder sb = null;
		
		this.phoneNumber = callPhoneNumber;
		// A blank value leaves every view as it was, with no tag or listener set.
		if (!StringUtils.isBlank(value))
		{
			sb = new StringBuilder();

			// Spaces and hyphens are removed, e.g. "010-1234 5678" becomes "01012345678", before
			// the lookup and display.
			value = value.replace(" ", "");
			value = value.replace("-", "");

			int count = ContactEngine2.getInstance().countByNumber(value);
			// The SMS icon is shown unless the number is known to ContactEngine2 and the account
			// is both bound and present; then the call icon is used.
			if (count <= 0 || !WxAccountManager.isAccountBound() || ! WxAccountManager.hasWxAccount() )
			{
				numberText.setCompoundDrawables(null, null, null, null);
				smsButton.setImageResource(R.drawable.pb_icon_sms);
			}
			else
			{
				initPhoneIcon();
				smsButton.setImageResource(R.drawable.pb_icon_call);
			}

			final String label = ContactLabelHelper
					.getLabelValue(valueItem);
			// An empty label falls back to index 1 of contact_detail_labels, followed by a space
			// and the location from PhoneLocationFinder.
			sb.append(StringUtils.isEmpty(label)?context.getResources().getStringArray(
				R.array.contact_detail_labels)[1]:label);
			sb.append(" ");

            /*PhoneLocationFinder 用于显示电话号码归属地
			 * */
			sb.append(PhoneLocationFinder.getInstance().getFullLocation(value));

			numberText.setText(value);
			numberText.setTextColor(context.getResources().getColor(
					R.color.pb_text_number));

			tagText.setVisibility(View.GONE);
			// The number is highlighted when callPhoneNumber is non-blank and both match after
			// stripCountryCode; with hasLabel, addition_label is appended to the detail line.
			if (!StringUtils.isBlankOrNull(phoneNumber)
					&& CallNumberHelper.stripCountryCode(value).equals(
							CallNumberHelper.stripCountryCode(phoneNumber)))
			{
				if (hasLabel)
				{
					tagText.setVisibility(View.GONE);
					sb.append(context.getResources().getString(
							R.string.addition_label));
				}
				numberText.setTextColor(context.getResources()
						.getColorStateList(R.color.call_number_selector));
			}

			// The normalized number is written back into the item, so the tag and later clicks use
			// the stripped number.
			valueItem.setValue(value);
			// Removes control characters 0x01 to 0x1F from the detail line.
			String detailStr = sb.toString().replaceAll("[\\x01-\\x1F]", "");
			detailText.setText(detailStr);
			container.setTag(valueItem);
			if (!isReadOnly)
			{
				container.setOnClickListener(this);
				container.setOnLongClickListener(this);
			}
			else
			{
				// In read-only mode the container gets no listeners and is not clickable, and its
				// separator line is hidden if the layout has one.
				container.setClickable(false);

				View vLine = findViewById(R.id.phone_item_container_line);
				if (null != vLine)
				{
					vLine.setVisibility(GONE);
				}
			}

			// The buttons get listeners in either mode; onClick's read-only check is what stops
			// them.
			callButton.setTag(valueItem);
			callButton.setOnClickListener(this);

			smsButton.setTag(valueItem);
			smsButton.setOnClickListener(this);
		}
	}

	public void setItemData(ContactValueItem valueItem, boolean hasLabel,
			String callPhoneNumber, boolean ischeck)
	{
		setItemData(valueItem, hasLabel, callPhoneNumber);
		// Needs the check box from the five-argument constructor; otherwise checkBox is null here.
		checkBox.setChecked(ischeck);
	}

}
