/*
 * Builds one editable row for a single ContactValueItem on the contact edit screen. The
 * three-argument constructor runs loadItemType, inflateLayout, bindViews and bindValue in that
 * order. bindViews uses the item type to choose the text field, date view or card image, and to
 * attach listeners. bindValue then fills in the label and value. The listener classes receive this
 * row and reach its private state through the static accessors. saveValue copies the edited text
 * back into the value item, and handleEvent applies delete-button visibility and picked card
 * images.
 */
package com.tencent.pb.contact.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.config.ContactDefine;
import com.tencent.pb.contact.controller.ContactEditActivity;
import com.tencent.pb.contact.model.ContactValueItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import unnamed.BirthdayDateCallback;
import unnamed.BitmapUtil;
import unnamed.BusinessCardCache;
import unnamed.ChineseLengthFilter;
import unnamed.ClearValueClickListener;
import unnamed.ContactCacheManager;
import unnamed.ContactCardClickListener;
import unnamed.ContactItemClickListener;
import unnamed.ContactLabelClickListener;
import unnamed.ContactLabels;
import unnamed.ContactPhotoCallback;
import unnamed.DialogUtil;
import unnamed.ForegroundServiceHelper;
import unnamed.LabelChoiceDialogListener;
import unnamed.LabelSelectListener;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.PhoneNumberWatcher;
import unnamed.PhotoPicker;
import unnamed.StringUtils;
import unnamed.TextLengthWatcher;
import unnamed.ValueChangeListener;

/**
 * Implements ValueChangeListener so the listeners it creates can report changes, which
 * onValueChanged forwards to callBack.
 */
public class ContactEditContentItem extends LinearLayout implements ValueChangeListener {
	private Context context = null;
	private TextView labelView = null;
	private EditText editText = null;
	private TextView dateView = null;
	private ImageView deleteButton = null;
	private ContactValueItem valueItem = null;
	private ImageView imageView = null;
	/**
	 * Stays -1 until loadItemType runs; bindValue uses it as an index into contact_value_field.
	 */
	private int itemType = -1;
	private Resources itemResources = getResources();
	private String[] typeOptions = null;
	/**
	 * Field initializers run after super() and before the constructor body, so getResources is
	 * already usable here. Both arrays are indexed by item type.
	 */
	private String[] fieldLabels = this.itemResources.getStringArray(R.array.contact_value_field);
	private ValueChangeListener callBack = null;
	/**
	 * A set supplied by the caller; bindViews adds the label and edit views to it.
	 */
	private Set viewSet = null;
	private String imagePath = null;
	private boolean hasImage = false;
	/**
	 * Set only when the context is a ContactEditActivity; without it the camera and album
	 * launchers do nothing.
	 */
	private PhotoPicker intentProvider;

	// 供外部监听器访问内部状态
	public static void showTypeDialogOf(ContactEditContentItem item) {
		// These accessors let listener classes built with this row call its private methods and
		// read its fields.
		item.showTypeDialog();
	}

	public static boolean hasImageOf(ContactEditContentItem item) {
		return item.hasImage;
	}

	public static Context getContextOf(ContactEditContentItem item) {
		return item.context;
	}

	public static String getImagePathOf(ContactEditContentItem item) {
		return item.imagePath;
	}

	public static ContactValueItem getValueItemOf(ContactEditContentItem item) {
		return item.valueItem;
	}

	public static void showPhotoPickerOf(ContactEditContentItem item) {
		item.showPhotoPicker();
	}

	public static ImageView getImageViewOf(ContactEditContentItem item) {
		return item.imageView;
	}

	public static EditText getEditTextOf(ContactEditContentItem item) {
		return item.editText;
	}

	public static void showDatePickerOf(ContactEditContentItem item) {
		item.showDatePicker();
	}

	public static int getItemTypeOf(ContactEditContentItem item) {
		return item.itemType;
	}

	public static void launchCameraIntentOf(ContactEditContentItem item) {
		item.launchCameraIntent();
	}

	public static void launchAlbumIntentOf(ContactEditContentItem item) {
		item.launchAlbumIntent();
	}

	public static String[] getTypeOptionsOf(ContactEditContentItem item) {
		return item.typeOptions;
	}

	public static Resources getItemResourcesOf(ContactEditContentItem item) {
		return item.itemResources;
	}

	public static TextView getLabelViewOf(ContactEditContentItem item) {
		return item.labelView;
	}

	public static TextView getDateViewOf(ContactEditContentItem item) {
		return item.dateView;
	}

	/**
	 * Only calls super. Context, valueItem and the child views stay unset, since only the
	 * three-argument constructor runs the binding sequence.
	 */
	public ContactEditContentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContactEditContentItem(Context context, ContactValueItem vlaueItem, Set set) {
		super(context);
		this.context = context;
		this.valueItem = vlaueItem;
		this.viewSet = set;

		if (context instanceof ContactEditActivity) {
			this.intentProvider = ((ContactEditActivity) context).editHelper;
		}
		// The order matters: itemType must be known before bindViews, the layout must be inflated
		// before findViewById, and the views must exist before bindValue writes to them.
		this.loadItemType();
		this.inflateLayout();
		this.bindViews();
		this.bindValue();
	}

	/**
	 * 将textview中文本赋予联系人值项
	 */
	public void saveValue() {
		Editable inputText = this.editText.getText();
		if (null != inputText) {
			String inputValue = inputText.toString();
			// For type 1, dashes and spaces are removed, e.g. "138-0013 8000" becomes
			// "13800138000". Other types keep inner spaces and are only trimmed.
			if (1 == this.valueItem.getItemType()) {
				inputValue = inputValue.replace("-", "").replace(" ", "");
			}
			if (null != inputValue)
				this.valueItem.setValue(inputValue.trim()); // 去掉空格
		}
	}

	/**
	 * @return the valueItem
	 */
	public ContactValueItem getValueItem() {
		return valueItem;
	}

	/**
	 * @return the editText
	 */
	public EditText getEditText() {
		return editText;
	}

	/**
	 * 加载联系人值项类型到成员变量
	 */
	private void loadItemType() {
		this.itemType = this.valueItem.getItemType();
	}

	/**
	 * 加载xml布局文件
	 */
	private void inflateLayout() {
		LayoutInflater.from(context).inflate(R.layout.contact_edit_content_item, this);
	}

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		this.labelView = (TextView) findViewById(R.id.contact_edit_content_item_label);
		this.viewSet.add(labelView);
		// For types 10, 6 and 5 the label is grey and gets no click listener, so showTypeDialog
		// can't be reached from their label.
		if (10 == this.itemType || 6 == this.itemType || 5 == this.itemType)
			// 当为生日、备注、名片类型时，该标签不可以点击
			labelView.setTextColor(getResources().getColor(R.color.gray_font));
		else
			labelView.setOnClickListener(new ContactLabelClickListener(this));

		// Types 7 and 6 use the multi-line field; every other type uses the single-line one.
		if ((7 == itemType) || (6 == itemType))
			editText = (EditText) findViewById(R.id.contact_edit_content_item_multi_line);
		else
			editText = (EditText) findViewById(R.id.contact_edit_content_item_single_line);
		editText.setVisibility(View.VISIBLE);
		this.viewSet.add(editText);

		// For card rows the text field is hidden but still holds the image path or value, which is
		// what saveValue stores.
		if(itemType == 10) {//商务名片
			//取消输入界面
			editText.setVisibility(View.GONE);
			//添加图片显示
			imageView = (ImageView)findViewById(R.id.contact_edit_content_item_img);
			findViewById(R.id.contact_detail_other_content_item_img_layout).setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new ContactCardClickListener(this));
			if(StringUtils.isEmpty(valueItem.getValue())) {
				hasImage = false;
				imageView.setImageBitmap(null);
				editText.setText("");
			} else {
				hasImage = true;
				//从缓存中加载图片
				Bitmap image = BusinessCardCache.getInstance().getBusinessCard(valueItem.getValue(), ContactDefine.ITEM_SIZE_SMALL, new ContactPhotoCallback(this));
				// If the cache returns no bitmap now, the image and text are left unset here, and
				// the ContactPhotoCallback passed in receives any later result.
				if(null != image){
					imageView.setImageBitmap(image);
					editText.setText(valueItem.getValue());
				}
			}
			
		} else {//生日   手机号               邮箱、    IM 		           地址			   备注
			// A ChineseLengthFilter with a limit of 100 is applied to every non-card type.
			editText.setFilters(new ChineseLengthFilter[] { new ChineseLengthFilter(100) });  //设置输入字数限制
			// For type 5 a clickable date view replaces the edit text. The edit text still
			// receives the value in bindValue, and saveValue reads it from there.
			if (5 == this.itemType) {
				editText.setVisibility(View.GONE);
				this.dateView = (TextView) findViewById(R.id.contact_edit_content_item_date);// 显示时间
				this.dateView.setVisibility(View.VISIBLE);
				this.dateView.setOnClickListener(new ContactItemClickListener(this));
			} else if (1 == this.itemType) {
				editText.addTextChangedListener(new PhoneNumberWatcher(2));  //为输入框添加文字变化监听者
				editText.setInputType(EditorInfo.TYPE_CLASS_PHONE);  //设定输入数字类型为电话，会自动调出数字小键盘
			} else if (2 == this.itemType) {
				editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}
		}
		
		// Added for every type, cards included. The delete button's visibility is later set
		// through handleEvent type 0.
		this.editText.addTextChangedListener(new TextLengthWatcher(this));
		this.deleteButton = (ImageView) (findViewById(R.id.contact_edit_content_item_del));
		this.deleteButton.setOnClickListener(new ClearValueClickListener(this));
	}

	/**
	 * 打开系统图片库，用于从相册选取图片
	 */
	private void launchAlbumIntent() {
		Intent intent = null;
		// Without a provider nothing happens. SecurityException and ActivityNotFoundException are
		// caught and ignored, and request code 3020 marks the album result for the activity.
		if (this.intentProvider != null) {
			try {
				intent = this.intentProvider.createPickIntent();

				if (intent != null && this.context instanceof ContactEditActivity) {
					// The service is started just before leaving for the external activity.
					ForegroundServiceHelper.startSectionService();
					((ContactEditActivity) this.context).startActivityForResult(intent, 3020);
				}
			} catch (SecurityException sec) {

			} catch (ActivityNotFoundException ae) {

			}
		}
	}

	/**
	 * 打开系统摄像头，用于接受图片
	 */
	private void launchCameraIntent() {
		Intent intent = null;
		if (this.intentProvider != null) {
			try {
				// Same flow as launchAlbumIntent, but with the capture intent and request code
				// 3023.
				intent = this.intentProvider.createCaptureIntent();

				if (intent != null && this.context instanceof ContactEditActivity) {
					ForegroundServiceHelper.startSectionService();
					((ContactEditActivity) this.context).startActivityForResult(intent, 3023);
				}
			} catch (SecurityException sec) {

			} catch (ActivityNotFoundException ae) {

			}
		}
	}
	/**
	 * 显示图片来源选择对话框
	 */
	private void showPhotoPicker() {
		// The array order fixes the item positions the listener receives: 0 is take photo and 1 is
		// album.
		String[] choiceArray = new String[] { this.context.getString(R.string.msg_add_picture_takephoto),
				this.context.getString(R.string.msg_add_picture_fromablum) };
		DialogUtil.showListDialog(this.context, this.context.getString(R.string.msg_add_picture_title), choiceArray,
				new LabelChoiceDialogListener(this));
	}

	/**
	 * 将bitmap设置为Image
	 * @param bitmap
	 */
	private void setImage(Bitmap bitmap) {
		// A no-op on rows other than cards, since imageView is only looked up for type 10. The
		// path is mirrored into editText so saveValue writes it.
		if (null != imageView) {
			if (null == bitmap) {
				hasImage = false;
				editText.setText("");
				imageView.setImageBitmap(null);
			} else {
				hasImage = true;
				editText.setText(imagePath);
				imageView.setImageBitmap(bitmap);
			}
		}	
	}
	
	/**
	 * 加载联系人值项值和联系人值项标签，设置到界面
	 */
	private void bindValue() {
		if (10 == this.itemType) {// 名片//商务名片
			labelView.setText(this.itemResources.getStringArray(R.array.business_card_new)[0]);
		} else if (6 == this.itemType) {// 备注
			labelView.setText(this.fieldLabels[this.itemType]);
			// The note value is filtered through ContactCacheManager before it is shown.
			editText.setText(ContactCacheManager.stripHtcData(valueItem.getValue()));
		} else if (5 == this.itemType) {// 生日
			labelView.setText(this.fieldLabels[this.itemType]);
			editText.setText(valueItem.getValue());
			// The birthday appears both in the date view and in the hidden edit text; saveValue
			// reads the edit text.
			dateView.setText(valueItem.getValue());
		} else {
			//联系人值标签
			String label = ContactLabels.getLabel(valueItem);
			// An empty label falls back to contact_value_field indexed by item type; for example,
			// type 3 uses element 3.
			if (StringUtils.isEmpty(label)) label = this.itemResources.getStringArray(R.array.contact_value_field)[itemType];
			labelView.setText(label);
			//联系人值项值
			editText.setText(valueItem.getValue());//取出值设置到界面
			if (1 == this.itemType) { // 弹出输入法
				PhoneBookUtils.showInputMethod(editText);
			}
		}
	}

	/**
	 * 自动将焦点和输入法窗口焦点获取焦点
	 */
	public void setFocus() {
		//当界面出现一个 item时，手动将输入框获取焦点
		if (null != editText && !editText.isFocused()) {
			// Focus is requested only when the field doesn't already have it. After that, rows
			// with a visible date view or image view also open their picker.
			editText.requestFocus();
			PhoneBookUtils.showInputMethod(editText);
		}
		if (null != dateView && View.VISIBLE == dateView.getVisibility()) {
			showDatePicker();
		} else if (null != imageView && View.VISIBLE == imageView.getVisibility()) {
			showPhotoPicker();
		}
	}

	/**
	 * 加载标签类型对话框，以列表形式
	 */
	private void showTypeDialog () {
		//事件监听器
		LabelSelectListener labelSelectListener = new LabelSelectListener(this);
		//根据联系人值项类型选择值项的值标签内容
		switch (this.itemType) {
		case 1:// 电话类型
			// Only types 1, 2, 3 and 7 get an options array and a dialog; any other type shows
			// nothing. typeOptions is kept so the listener can look up the chosen entry through
			// getTypeOptionsOf.
			this.typeOptions = this.itemResources.getStringArray(R.array.phone_type_new);
			DialogUtil.showListDialog(this.context, this.itemResources.getString(R.string.please_select),
					this.typeOptions, labelSelectListener);
			break;
		case 2:// 邮箱类型
			this.typeOptions = this.itemResources.getStringArray(R.array.email_type_new);
			DialogUtil.showListDialog(this.context, this.itemResources.getString(R.string.please_select),
					this.typeOptions, labelSelectListener);
			break;
		case 3:// IM类型
			this.typeOptions = this.itemResources.getStringArray(R.array.im_type_new);
			DialogUtil.showListDialog(this.context, this.itemResources.getString(R.string.please_select),
					this.typeOptions, labelSelectListener);
			break;
		case 7:// 地址类型
			this.typeOptions = this.itemResources.getStringArray(R.array.adress_type_new);
			DialogUtil.showListDialog(this.context, this.itemResources.getString(R.string.please_select),
					this.typeOptions, labelSelectListener);
			break;
		default:
			break;
		}
	}

	/**
	 * 选择生日
	 */
	private void showDatePicker() {
		Date date = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		CharSequence dateStr = this.dateView.getText();
		// The text is parsed as yyyy-MM-dd. If it is empty or unparsable, the default "1985-1-1"
		// is used, which the lenient parser accepts despite single digits. If even that fails,
		// today's date is used.
		if (null != dateStr && dateStr.toString().trim().length() > 0) {
			try {
				date = dateFormat.parse(dateStr.toString());
			} catch (ParseException e) {
				Log.d("feier", "parse data error");
			}
		}
		if (null == date) {
			try {
				date = dateFormat.parse("1985-1-1");
			} catch (ParseException e) {
				date = new Date();
			}
		}
		DialogUtil.showDatePickerDialog(this.context, date, new BirthdayDateCallback(this));
	}

	/**
	 * 处理事件
	 */
	public void handleEvent(int msgType, int msgWhat, Object obj) {
		switch (msgType) {
		case 0: // 删除按钮可见性
			// obj must be an Integer visibility constant, or the cast fails.
			this.deleteButton.setVisibility((Integer) obj);
			break;
		case 5:
			// msgWhat 1 clears the image. Otherwise obj is expected to be a list of two strings:
			// both go to decodeScaledFile, and element 1 becomes imagePath. A list of any other
			// size is ignored.
			if (1 == msgWhat) {
				this.imagePath = null;
				this.setImage(null);
			} else {
				if (null != obj) {
					ArrayList list = (ArrayList)obj;
					if (list.size() == 2) {
						this.imagePath = (String)list.get(1);
						this.setImage(BitmapUtil.decodeScaledFile((String)list.get(0), (String)list.get(1), ContactDefine.ITEM_SIZE_LARGE, 90));
					}
				}
			}
		default:
			break;
		}
	}

	/**
	 * @param callBack
	 *            the callBack to set
	 */
	public void setCallBack(ValueChangeListener callBack) {
		this.callBack = callBack;
	}

	/**
	 * 值改变
	 */
	@Override
	public void onValueChanged(int type, Object obj) {
		// With no callBack set, the change is dropped.
		if (null != this.callBack) {
			this.callBack.onValueChanged(type, obj);
		}
	}
}
