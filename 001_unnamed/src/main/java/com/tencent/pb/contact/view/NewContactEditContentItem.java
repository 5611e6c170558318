/*
 * One editable row of a contact form: a label and an EditText bound to a ContactValueItem, whose
 * integer item type picks the layout, the input type, the hint, the label text and which picker
 * dialog applies. The detailed constructor runs loadItemType, inflateLayout, findViews,
 * setupListeners and bindValues in that order, and each step reads fields set by the earlier ones.
 * Edits come back through onItemEvent, which updates the clear button and then forwards to the
 * callback given to setCallBack. saveValue copies the text back into the value item. Static
 * accessors expose private fields and the private picker methods to any code holding a row.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.account.ContactAccount;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountSelectListener;
import unnamed.ChoiceCancelListener;
import unnamed.ClearClickListener;
import unnamed.ContactAccountManager;
import unnamed.ContactLabelHelper;
import unnamed.DatePickedListener;
import unnamed.DialogUtil;
import unnamed.EditClickListener;
import unnamed.ItemCallback;
import unnamed.LabelClickListener;
import unnamed.LengthInputFilter;
import unnamed.LocalTeamSelectorUtil;
import unnamed.OptionClickListener;
import unnamed.RingtoneUtils;
import unnamed.RingtoneClickListener;
import unnamed.RingtoneItemClickListener;
import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.TeamSelectListener;
import unnamed.ValueTextWatcher;

/**
 * Acts as the focus listener of its own EditText and as an ItemCallback, so events pass through
 * onItemEvent before they reach callBack.
 */
public class NewContactEditContentItem extends LinearLayout implements
		View.OnFocusChangeListener,ItemCallback{

	/**
	 * Set only by the detailed constructor; the constructor that takes an AttributeSet leaves it
	 * null.
	 */
	private Context context = null;

	private View container = null;

	private TextView labelView = null;
	
	private EditText editText = null;
	
	private ImageView clearButton = null;
	private ImageView arrowIcon = null;

	/**
	 * The model this row edits: getItemType picks the behaviour, the value holds the text, and
	 * value2 holds a second string (a business card url for type 6, a ringtone uri for the
	 * ringtone picker).
	 */
	private ContactValueItem valueItem = null;

	private ContactDetail contactDetail = null;

	private View extraView = null;
	
	private View dividerView = null;

	/**
	 * Stays -1 until loadItemType copies the item's type. bindValues uses it as an index into
	 * labels, so the types that reach those branches must lie within that array.
	 */
	private int itemType = -1;

	private Resources resources = getResources();

	/**
	 * The last label array shown by showOptionsDialog, readable through getChoices.
	 */
	private String[] choices = null;

	/**
	 * Default label text for each item type, indexed by itemType.
	 */
	private String[] labels = resources
			.getStringArray(R.array.new_contact_label_choices);

	private ItemCallback callBack = null;

	/**
	 * A set owned by the caller; setupListeners adds this row's label and edit views to it.
	 */
	private Set<View> focusViews = null;

	private ImageView labelButton = null;
	
	/**
	 * One main-looper handler shared by all rows. PhoneBookUtils.APPLICATION_CONTEXT must be set before
	 * this class is first loaded.
	 */
	private static final Handler mainHandler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
	
	/**
	 * One per row and created by both constructors, so getDelayedRunnable never returns null.
	 */
	private Runnable delayedRunnable;
	
	/**
	 * Only super and delayedRunnable run here: context, valueItem, contactDetail and every view
	 * field stay null.
	 */
	public NewContactEditContentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		delayedRunnable = new DelayedRunnable(this);
	}

	public NewContactEditContentItem(Context context,
			ContactValueItem valueItem, boolean showRingtoneTitle,
			Set<View> focusViews, ContactDetail contactDetail) {
		super(context);

		this.context = context;
		this.valueItem = valueItem;
		this.focusViews = focusViews;
		this.contactDetail = contactDetail;
		delayedRunnable = new DelayedRunnable(this);
		
		// The order matters: itemType picks the layout, the layout must exist before findViews,
		// and the views must exist before listeners are attached and values are bound.
		loadItemType();
		inflateLayout();
		findViews();
		setupListeners();
		bindValues();
	}
	
	/**
	 * For type 6, if the contact has any business card urls, value2 is overwritten with the first
	 * url's value.
	 */
	private void loadItemType()
	{
		this.itemType = this.valueItem.getItemType();

		if ((6 == this.itemType)
				&& (contactDetail != null) 
				&& (contactDetail.mBuinessCardUrl.size() > 0)) {
			this.valueItem.setValue2(contactDetail.mBuinessCardUrl.get(0).getValue());
		}
	}

	private void inflateLayout() {
		switch (this.itemType) {
		// Type 6 uses the second layout. findViews looks up no clear button, arrow or divider for
		// it, so those fields stay null.
		case 6:
				LayoutInflater.from(this.context).inflate(
						R.layout.new_contact_edit_content_item_2, this);
			break;
		default:
			LayoutInflater.from(this.context).inflate(
							R.layout.new_contact_edit_content_item, this);
			break;
		}
		applyLayoutParams();
	}

	/**
	 * The row fills the parent's width, wraps its height, and takes left and right margins from
	 * dimension resources.
	 */
	private void applyLayoutParams() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		lp.setMargins(
				resources.getDimensionPixelSize(R.dimen.new_contact_item_left_margin), 
				0,
				resources.getDimensionPixelSize(R.dimen.new_contact_item_right_margin), 
				0);
		
		setLayoutParams(lp);
	}

	private void findViews() {
		
		container = findViewById(R.id.new_contact_edit_container);
		labelView = (TextView) findViewById(R.id.new_contact_value_label);

		editText = (EditText) findViewById(R.id.new_contact_value_text);
		
		switch (itemType) {
		case 6:
			break;
		default:
			clearButton = (ImageView) findViewById(R.id.new_contact_clear_button);
			arrowIcon = (ImageView) findViewById(R.id.new_contact_arrow);
			dividerView = findViewById(R.id.divider_line);
			break;
		}

		// Only rows that are not fixed have a label button; for the fixed types labelButton stays
		// null.
		if (!isFixedType()) {
			labelButton = (ImageView) findViewById(R.id.label_button);
		}
	}

	private void setupListeners() {
		
		if (focusViews != null) {
			focusViews.add(labelView);
		}
		if (focusViews != null) {
			focusViews.add(editText);
		}

		editText.setOnFocusChangeListener(this);
		
		// setFilters replaces any input filters the layout declared with this single-element
		// array.
		LengthInputFilter[] filters = {
			new LengthInputFilter(100),
		 };
		
		editText.setFilters(filters);

		// Tapping the label is enabled only where the label can be chosen (see isFixedType).
		if (!isFixedType()) {
			labelView.setOnClickListener(new LabelClickListener(this));
		}

		switch (itemType) {

		// These types are picked through a click handler instead of typed in
		case 5:
		case 11:
		case 12:
		case 13:
			// With no input type and no focusability the field never raises a keyboard, and taps
			// go to the click listener instead. The arrow exists here because these types are not
			// 6.
			editText.setInputType(InputType.TYPE_NULL);
			editText.setFocusable(false);
			editText.setFocusableInTouchMode(false);
			editText.setOnClickListener(new EditClickListener(this));
			arrowIcon.setVisibility(View.VISIBLE);
			arrowIcon.setImageResource(R.drawable.cm_arrow);
			break;

		// Types with no case here (for example 3 or 10) keep the input type the layout declares.
		case 1:
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			
			break;
			
		case 2:
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			
			break;
			
		case 7:
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			
			break;
		}

		// bindValues runs after this line, so the watcher also sees the initial text set there.
		editText.addTextChangedListener(new ValueTextWatcher(this));

		// The clear action is wired only for typed fields that have a clear button; type 6 has
		// none, and the picked types are excluded.
		if ((clearButton != null)
				&& (11 != itemType)
				&& (12 != itemType)
				&& (5 != itemType)
				&& (13 != itemType)) {
			clearButton.setOnClickListener(new ClearClickListener(this));
		}
		
		switch (itemType)
		{
		case 5:
			editText.setHint(R.string.nickname);
			break;
			
		case 12:
			editText.setHint(R.string.company_hint);
			break;
			
		case 13:
			editText.setHint(R.string.position_hint);
			break;
		}
	}

	/**
	 * Type 10 takes the first birthday label; types 5, 6, 11, 12 and 13 take labels[itemType]; any
	 * other type uses the helper's label and falls back to labels[itemType] when that label is
	 * null or empty. Example: a phone item (type 1) with no custom label shows labels[1].
	 */
	private void bindValues() {
		
		if (10 == itemType) {
			labelView
					.setText(resources
							.getStringArray(R.array.new_contact_birthday_label_text)[0]);
			editText.setText(valueItem.getValue());
		} else if (6 == itemType) {
			labelView.setText(labels[itemType]);
			editText.setText(valueItem.getValue());

		} else if(5 == itemType) {
			labelView.setText(labels[itemType]);
			editText.setText(valueItem.getValue());
		} else if ((11 == itemType)
				|| (12 == itemType)
				|| (13 == itemType)) {
			labelView.setText(labels[itemType]);
			editText.setText(valueItem.getValue());
		} else {
			String label = ContactLabelHelper.getLabelValue(valueItem);

			if (StringUtils.isNullOrEmpty(label)) {
				label = labels[itemType];
			}

			labelView.setText(label);
			editText.setText(valueItem.getValue());

			if (1 == itemType) {
			}
		}

		Editable editable = editText.getEditableText();
		String text = editable.toString().trim();

		if (text.equals("") && (extraView != null)) {
		}
	}

	/**
	 * Fixed types have no selectable label: 5, 6, 11, 12 and 13 always, and type 1 when the
	 * contact comes from the SIM. contactDetail is read only when the first five tests fail, so it
	 * must be non-null for the other types.
	 */
	private boolean isFixedType()
	{		
		return (11 == itemType) 
				|| (6 == itemType)
				|| (5 == itemType)
				|| (12 == itemType) 
				|| (13 == itemType)
				|| ((contactDetail.isFromSim() && (1 == itemType)));
	}

	/**
	 * Types 1, 2, 3 and 7 each show their own choice array under the same title. Any other type
	 * shows nothing and leaves choices unchanged.
	 */
	private void showOptionsDialog() {
		OptionClickListener listener = new OptionClickListener(this);
		String title = null;
		switch (itemType) {
		case 1:
			choices = resources
					.getStringArray(R.array.new_contact_phone_label_choices);

			title = resources
					.getString(R.string.new_contact_select_label_dialog_title);
			DialogUtil.showArrayDialog(context, title, choices, listener);

			break;

		case 2:
			choices = resources
					.getStringArray(R.array.new_contact_email_label_choices);

			title = resources
					.getString(R.string.new_contact_select_label_dialog_title);
			DialogUtil.showArrayDialog(context, title, choices, listener);

			break;

		case 3:
			choices = resources
					.getStringArray(R.array.new_contact_instant_label_choices);

			title = resources
					.getString(R.string.new_contact_select_label_dialog_title);
			DialogUtil.showArrayDialog(context, title, choices, listener);

			break;

		case 7:
			choices = resources
					.getStringArray(R.array.new_contact_im_label_choices);

			title = resources
					.getString(R.string.new_contact_select_label_dialog_title);
			DialogUtil.showArrayDialog(context, title, choices, listener);

			break;
		}
	}

	/**
	 * Starts the picker at the field's date read as yyyy-MM-dd. Empty or unparseable text falls
	 * back to 1985-01-01 (the default lenient parse accepts the one-digit month and day), and the
	 * current date is used if even that parse fails.
	 */
	private void showDatePicker() {
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Editable editable = editText.getText();

		if ((editable != null) && (editable.toString().trim().length() > 0)) {
			try {
				date = sdf.parse(editable.toString());
			} catch (ParseException e) {
				Log.d("jdoe", "parse data error");
			}
		}

		if (date == null) {
			try {
				date = sdf.parse("1985-1-1");
			} catch (ParseException e) {
				date = new Date();
			}
		}

		DialogUtil.showDatePickerDialog(context, date, new DatePickedListener(
				this));
	}

	/**
	 * The list is the default-ring entry followed by the device ringtones, so it always holds at
	 * least one item. The selection starts on the first entry whose uri equals value2 or whose
	 * title equals value, and on index 0 otherwise. Example: if value2 equals the second device
	 * ringtone's uri, checkIndex is 2, because index 0 is the default entry.
	 */
	private void showRingtonePicker() {

		List<SingleSelectItem> ringList = new ArrayList<SingleSelectItem>();
		List<SingleSelectItem> ringtones = RingtoneUtils
				.getAllRingtones(context);

		SingleSelectItem defultRing = new SingleSelectItem();
		defultRing.setmTitle(resources
				.getString(R.string.contact_phone_default_ring));

		defultRing.setmUri("DefalutRing");
		ringList.add(defultRing);

		if (ringtones != null) {
			ringList.addAll(ringtones);
		}

		if (ringList.size() > 0) {
			int size = ringList.size();
			int checkIndex = 0;

			// Preselect the entry matching the current ringtone, else the first one
			for (int i = 0; i < size; i++) {
				
				SingleSelectItem item = ringList.get(i);
				if(item == null)
					continue;
				
				String url = item.getmUri();
				if (StringUtils.isEmpty(url))
					continue;

				String curRing = valueItem.getValue2();
				String title = item.getmTitle();
			
				if (url.equals(curRing) || (title.equals(valueItem.getValue()))) {
					checkIndex = i;
					break;
				}
			}

			String titleText = resources.getString(R.string.select_ring);
			String positive = resources.getString(R.string.ok);
			String nagative = resources.getString(R.string.cancel);

			// The same ringList goes to all three listeners, so the positions they receive match
			// the rows shown in the dialog.
			DialogUtil.showSingleChoiceDialog(context, titleText, ringList,
					checkIndex, positive, nagative, new RingtoneClickListener(
							this, ringList), new RingtoneItemClickListener(
							this, ringList),
					new ChoiceCancelListener(this, ringList), true);
		}
	}

	/**
	 * The contact's current team ids are copied into a list and passed as the selector's starting
	 * selection.
	 */
	private void showTeamPicker() {
		HashSet<Integer> teamIdSet = contactDetail.getTeamIdSet();

		ArrayList<Integer> teamIdList = new ArrayList<Integer>(teamIdSet);

		LocalTeamSelectorUtil localTeamSelectorUtil = new LocalTeamSelectorUtil();

		localTeamSelectorUtil.showLocalTeamSelector(context, resources,
				new TeamSelectListener(this), teamIdList, -1);
	}

	/**
	 * Phone numbers lose dashes and spaces before trimming: "138-0000 1111" is saved as
	 * "13800001111". For type 11 the raw text is also written into the contact's ringtone title.
	 */
	public void saveValue() {
		Editable editable = editText.getText();

		if (editable != null) {
			String text = editable.toString();

			if (1 == valueItem.getItemType()) {
				text = text.replace("-", "").replace(" ", "");
			}

			if (text != null) {
				valueItem.setValue(text.trim());
			}

			if ((contactDetail != null)
					&& (11 == itemType)) {
				contactDetail.getRingtone()
						.setmTitle(editText.getText().toString());
			}
		}
	}

	/**
	 * Event 0 sets the clear button's visibility, and types 5, 6 and 10 through 13 ignore it. The
	 * button is hidden when the text is empty (unless arg1 is 11 or 111) or when the contact is
	 * from the SIM; otherwise arg2 must be an Integer visibility. Event 7 replaces the text with a
	 * String arg2.
	 */
	public void handleEvent(int what, int arg1, Object arg2) {
		switch (what)
		{
		case 0:
		{
			if (6 == itemType
					|| 5 == itemType
					|| 10 == itemType
					|| 11 == itemType
					|| 12 == itemType
					|| 13 == itemType) {
				break;
			}
			else 			
			if ((11 != arg1)
					&& (111 != arg1)
					&& isValueEmpty()) {
				clearButton.setVisibility(View.GONE);
			}
			else
			if (contactDetail != null 
					&& contactDetail.isFromSim())
			{
				clearButton.setVisibility(View.GONE);
			} 
			else
			{
				int newVisibility = (Integer)arg2;
				clearButton.setVisibility(newVisibility);
			}
		}
		break;
			
		case 7:
			if(arg2 != null && (arg2 instanceof String)){
				String fullName = (String) arg2;
				editText.setText(fullName);
			}
			break;
		}
	}

	/**
	 * With no callback set, nothing happens at all, not even the clear-button update. Event 2
	 * carries the text length: a length of 0 gives isZero true, which hides the button. Every
	 * event is then forwarded unchanged.
	 */
	@Override
	public void onItemEvent(int what, Object arg2) {
		
		if (callBack != null)
		{
			switch(what)
			{
			case 2:	
				if (arg2 instanceof Integer) {
					boolean isZero = (((Integer) arg2).intValue() < 1);
					updateClearButton(isZero);
				}
				break;
			}
			
			callBack.onItemEvent(what, arg2);
		}
	}

	/**
	 * Passing true hides the button, and empty text hides it whatever is passed. Example: with
	 * text "ab" and false passed, the button becomes VISIBLE. Picked types and SIM phone rows
	 * return early.
	 */
	public void updateClearButton(boolean length1) {

		if (6 == itemType
				|| 5 == itemType
				|| 10 == itemType
				|| 11 == itemType
				|| 12 == itemType
				|| 13 == itemType) {
			return;
		}
		
		if((contactDetail != null) 
				&& contactDetail.isFromSim()
				&& (1 == itemType))
		{
			return;
		}

		if (editText.getText().length() < 1) {
			clearButton.setVisibility(View.GONE);
		} else {
			int visibility = length1 ? View.GONE : View.VISIBLE;
			clearButton.setVisibility(visibility);
		}
	}

	public ContactValueItem getValueItem() {
		return valueItem;
	}

	public EditText getEditText() {
		return editText;
	}

	@Override
	public void clearFocus() {
		if (editText != null) {
			editText.clearFocus();
		}
	}

	public void showAccountDialog() {
		List<ContactAccount> list = ContactAccountManager
				.getInstance().getAccountList();

		if ((list == null) || (list.size() == 0)) {
			return;
		}

		String[] temp = new String[list.size()];

		for (int i = 0; i < list.size(); i++) {
			String name = list.get(i).getName();

			temp[i] = ",".equals(list.get(i).getSaveKey()) ? PhoneBookUtils.APPLICATION_CONTEXT.getResources()
					.getString(R.string.new_contact_phone) : list.get(i)
					.getName();
		}

		String title = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(
				R.string.new_contacts_account_info);

		DialogUtil.showArrayDialog(context, title, temp,
				new AccountSelectListener(this, list));
	}

	public boolean hasEditFocus() {
		return editText.isFocused();
	}

	/**
	 * The length is not trimmed, so text made only of spaces counts as not empty.
	 */
	public boolean isValueEmpty()
	{
		return editText.getEditableText().length() < 1;
	}

	/**
	 * The focused view is reported as event 6, or null when focus is lost. For email rows, losing
	 * focus with non-empty text that fails Patterns.EMAIL_ADDRESS turns the text red, and gaining
	 * focus turns it black again.
	 */
	@Override
	public void onFocusChange(View v, boolean focused) {
		
		onItemEvent(6, focused ? v : null);

		switch (itemType) {
		case 2:
			
			String text = editText.getText().toString();

			if (focused) {
				editText.setTextColor(resources.getColor(R.color.black));
			} else {
				if (!StringUtils.isNullOrEmpty(text)) {
					Pattern pattern = android.util.Patterns.EMAIL_ADDRESS;
					Matcher matcher = pattern.matcher(text);

					if (!matcher.matches()) {
						editText.setTextColor(resources.getColor(R.color.red));
						}
						
					}
				}
				break;

		default:
			break;
		}
	}

	/**
	 * Type 6 rows keep their own background. For other rows the container's padding is reset to
	 * zero after the background is applied.
	 */
	public void setBackgroundStyle(int resId) {
		if(6 != itemType){
			container.setBackgroundResource(resId);
			container.setPadding(0, 0, 0, 0);
		}
	}

	public void setCallBack(ItemCallback callBack) {
		this.callBack = callBack;
	}
	
	public void setContactDetail(ContactDetail contactDetail) {
		this.contactDetail = contactDetail;
	}

	/**
	 * Focus is cleared first; the focus request and the soft keyboard then follow only if the
	 * field did not get focus back.
	 */
	public void setFocus() {
		
		if (editText != null) {
			editText.clearFocus();		
		}
		
		if (editText != null && !editText.isFocused()) {
			editText.requestFocus();
			PhoneBookUtils.showSoftInput2(editText);
		}
	}
	
	/**
	 * dividerView is null only for type 6, which is fixed, so this branch never reaches a null
	 * divider.
	 */
	public void setLabelButtonMask(int resId) {
		if (!isFixedType()) {
			labelButton.setVisibility(View.VISIBLE);
			labelButton.setImageResource(resId);
			dividerView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Skipped for types 6 and 10, and for a label that is not visible. The padding is set after
	 * the background, since a background resource can carry padding of its own.
	 */
	public void setLabelButtonStyle(int resId) {
		if ((6 != itemType)
				&& (10 != itemType)) {
			
			if ((labelView != null) && (labelView.getVisibility() == View.VISIBLE)) {
				labelView.setBackgroundResource(resId);
				labelView.setPadding(0, resources
								.getDimensionPixelSize(R.dimen.new_contact_lable_top),
								resources.getDimensionPixelSize(R.dimen.new_contact_value_left),
								0);
			}
		}
	}
	
	/**
	 * These static accessors expose private fields and the private picker methods to code holding
	 * a row reference.
	 */
	public static Handler getMainHandler() {
		return mainHandler;
	}
	
	public static Runnable getDelayedRunnable(NewContactEditContentItem obj) {
		return obj.delayedRunnable;
	}
	
	public static Context getContextOf(NewContactEditContentItem obj) {
		return obj.context;
	}
	
	public static Resources getResourcesOf(NewContactEditContentItem obj) {
		return obj.resources;
	}
	
	public static EditText getEditText(NewContactEditContentItem obj) {
		return obj.editText;
	}
	
	public static TextView getLabelView(NewContactEditContentItem obj) {
		return obj.labelView;
	}
	
	public static String[] getChoices(NewContactEditContentItem obj) {
		return obj.choices;
	}
	
	public static int getItemType(NewContactEditContentItem obj) {
		return obj.itemType;
	}
	
	public static ContactDetail getContactDetailOf(NewContactEditContentItem obj) {
		return obj.contactDetail;
	}
	
	public static ContactValueItem getValueItemOf(NewContactEditContentItem obj) {
		return obj.valueItem;
	}
	
	public static void callShowOptionsDialog(NewContactEditContentItem obj) {
		obj.showOptionsDialog();
	}
	
	public static void callShowDatePicker(NewContactEditContentItem obj) {
		obj.showDatePicker();
	}
	
	public static void callShowRingtonePicker(NewContactEditContentItem obj) {
		obj.showRingtonePicker();
	}
	
	public static void callShowTeamPicker(NewContactEditContentItem obj) {
		obj.showTeamPicker();
	}

	public boolean isEmpty() {
		return isValueEmpty();
	}

	/**
	 * Posted by the text watcher (and dropped on every new edit), so a burst of typing tells the
	 * list once, when it pauses: event 2 with the text's length.
	 */
	static class DelayedRunnable implements Runnable {
		final NewContactEditContentItem item;

		DelayedRunnable(NewContactEditContentItem item) {
			this.item = item;
		}

		@Override
		public void run() {
			// Reads the current length when it runs, not when it was posted.
			item.onItemEvent(2, Integer.valueOf(item.editText.getText().length()));
		}
	}
}
