/*
 * Builds the vertical list of a contact's detail sections under one title header. bindDetail
 * stores the contact, clears every child, inflates the title, and then adds either the telephone
 * section or the email, address, event, IM, note and business-card sections. addSection turns each
 * ContactValueItem of a list into an entry on a single ContactDetailListItem, chosen by comparing
 * the section type string with resource strings. It attaches that item and updates the title only
 * if at least one entry was added. setTelephoneDetail and setIsMyCard are read during bindDetail,
 * so they must be called before it.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.Iterator;
import java.util.List;

import unnamed.ContactDetailHandler;
import unnamed.ContactDetailItem;
import unnamed.ContactLabelHelper;
import unnamed.DialogUtil;
import unnamed.StringUtils;

/**
 * 联系人类型列表控件
 * 
 */
public class ContactDetailListView extends LinearLayout{

	//联系人详情
	private ContactDetail detail;
	//判断是否为我的名片
	private boolean isMyCard = false;
	/**
	 * Filled by initResources, which both constructors call; addSection reads it for fallback
	 * labels and title text.
	 */
	private Resources resources = null;
	//上下文
	private Context context = null;
	//判断是否为电话详情
	private boolean telephoneDetail = false;
	//title
	private View titleView = null;
	//标题
	private TextView titleText = null;
	/**
	 * Null when the one-argument constructor was used; createItemView passes it on so every
	 * section item gets the same attributes as this view.
	 */
	private AttributeSet attributeSet;
	private Handler handler = new Handler();
	
	// 供外部消息处理类访问内部状态
	public static Context getContextOf(ContactDetailListView view) {
		return view.context;
	}
	
	/**
	 * Static bridges so code outside this class, such as the ContactDetailHandler built in
	 * bindDetail, can read the context and run the private addSection.
	 */
	@SuppressWarnings("rawtypes")
	public static void addSectionOf(ContactDetailListView view, List list, String sectionType) {
		view.addSection(list, sectionType);
	}
	
	/**构造函数
	 * @param context
	 */
	public ContactDetailListView(Context context) {
		super(context);
		this.context = context;
		initResources();
	}
	
	/**构造函数
	 * @param context
	 * @param attrs
	 */
	public ContactDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attributeSet = attrs;
		initResources();
	}
	
	/**
	 * @param telephoneDetail
	 *            the telephoneDetail to set
	 */
	public void setTelephoneDetail(boolean telephoneDetail) {
		this.telephoneDetail = telephoneDetail;
	}
	
	public void setIsMyCard(boolean isMyCard) {
		this.isMyCard = isMyCard;
	}
	
	/**
	 * 绑定联系人详情数据
	 * 
	 * @param detail
	 *            联系人具体数据
	 */
	public void bindDetail(ContactDetail detail) {
		// Stored before any section is built, because addSection reads the contact id from it for
		// phone entries.
		this.detail = detail;
		//清空界面
		this.clearViews();
		//添加title
		addTitleView();
		// The telephone flag decides the whole content: only phones in phone mode, and only the
		// other sections otherwise.
		if (telephoneDetail) {
			List<ContactValueItem> numberList = this.detail.getPhones();
			// With 30 or more numbers a prompt dialog is shown and the list goes to
			// ContactDetailHandler with a message delayed 200 ms, instead of being added here.
			// With 29 numbers the section is added at once.
			if (numberList.size() >= 30) {
				// 显示对话框
				DialogUtil.showDialog(context, resources.getString(R.string.prompt),
						resources.getString(R.string.contact_telephone_loading), null, false, false, null, null,
						false);
				new ContactDetailHandler(this, numberList).sendEmptyMessageDelayed(0, 200);
			} else {
				addSection(numberList, context.getResources().getString(R.string.telephone));
			}
		} else {
			// Each section's title string also serves as its type key in addSection, and the call
			// order sets the on-screen order; null or empty lists add nothing.
			addSection(this.detail.getEmails(), context.getResources().getString(R.string.email));
			addSection(this.detail.getAdress(), context.getResources().getString(R.string.address));
			addSection(this.detail.getEvents(), context.getResources().getString(R.string.birthday));
			addSection(this.detail.getIms(), context.getResources().getString(R.string.im));
			addSection(this.detail.getNotes(), context.getResources().getString(R.string.note));
			addSection(this.detail.getBuinessCardUrl(), context.getResources().getString(R.string.business_card));
		}
	}
	
	/**
	 * 清空界面
	 */
	public void clearViews() {
		this.removeAllViews();
	}
	
	/**
	 * 创建子列表的联系人详情列表项 ContactDetailListItem (通用)
	 * @return 生成的ContactDetailListItem
	 */
	private ContactDetailListItem createItemView() {
		ContactDetailListItem detailListItem = null;
		if(null == attributeSet) {
			detailListItem = new ContactDetailListItem(context);
		} else {
			detailListItem = new ContactDetailListItem(context, attributeSet);
		}
		return detailListItem;
	}
	
	/**
	 * 初始资源
	 */
	private void initResources() {
		resources = this.getResources();
	}
	
	/**
	 * 添加title
	 */
	private void addTitleView() {
		// Inflated with no parent and added first, so it sits above every section; its text is set
		// only when a section actually gets entries.
		titleView = LayoutInflater.from(context).inflate(R.layout.contact_detail_title, null);
		titleText = (TextView) titleView.findViewById(R.id.contact_detail_title_text);
		addView(titleView);
	}
	
	/**
	 * 添加一个子列表项
	 * 
	 * @param list
	 *            列表数据
	 * @param sectionType
	 *            子列表类型
	 */
	@SuppressWarnings("rawtypes")
	private void addSection(List list, String sectionType) {
		// Returning before createItemView means an empty or null list never leaves an empty child
		// item.
		if (null == list || list.size() <= 0) {
			return;
		}
		ContactDetailListItem detailListItem = this.createItemView();
		int i = 0;
		boolean isAddView = false;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ContactValueItem valueItem = (ContactValueItem) iterator.next();
			// The type is matched against resource strings on every pass, so callers must pass
			// exactly those strings. An unmatched type returns on the first element without adding
			// the item.
			if (sectionType.equals(context.getResources().getString(R.string.telephone))) {
				// Set on every pass, though the values never change. The last argument to
				// addPhoneItem is true only when the list holds more than one number.
				detailListItem.setContactID(this.detail.getId());
				detailListItem.setIsMyCard(this.isMyCard);
				// 显示电话类型
				detailListItem.addPhoneItem(valueItem.getValue(), ContactLabelHelper.getLabelValue(valueItem), list.size() <= 1 ? false : true);
			} else if (sectionType.equals(context.getResources().getString(R.string.email))) {
				//显示邮箱
				ContactDetailItem contactDetailItem = new ContactDetailItem(valueItem.getValue(), 5);
				contactDetailItem.clickable = true;
				contactDetailItem.label = ContactLabelHelper.getLabelValue(valueItem);
				// If the helper yields no label, element 2 of contact_value_field is used instead.
				if (StringUtils.isEmpty(contactDetailItem.label))
					contactDetailItem.label = this.resources.getStringArray(R.array.contact_value_field)[2];
				detailListItem.addEmailItem(contactDetailItem);
			} else if (sectionType.equals(context.getResources().getString(R.string.im))) {
				//显示即时通讯
				ContactDetailItem contactDetailItem = new ContactDetailItem(valueItem.getValue(), 0);
				contactDetailItem.clickable = true;
				contactDetailItem.label = ContactLabelHelper.getLabelValue(valueItem);
				if (StringUtils.isEmpty(contactDetailItem.label))
					contactDetailItem.label = this.resources.getStringArray(R.array.contact_value_field)[3];
				detailListItem.addItem(contactDetailItem);
			} else if (sectionType.equals(context.getResources().getString(R.string.birthday))) {
				// 显示生日
				ContactDetailItem contactDetailItem = new ContactDetailItem(valueItem.getValue(), 0);
				contactDetailItem.clickable = true;
				// The birthday label always comes from the birthday string, so the fallback
				// applies only if that string is empty.
				contactDetailItem.label = getResources().getString(R.string.birthday);
				if (StringUtils.isEmpty(contactDetailItem.label))
					contactDetailItem.label = this.resources.getStringArray(R.array.contact_value_field)[5];
				detailListItem.addItem(contactDetailItem);
			} else if (sectionType.equals(context.getResources().getString(R.string.address))) {
				//显示地址
				ContactDetailItem contactDetailItem = new ContactDetailItem(valueItem.getValue(), 7);
				contactDetailItem.label = ContactLabelHelper.getLabelValue(valueItem);
				// 如果标签为空就将其标签则给为其他
				if (StringUtils.isEmpty(contactDetailItem.label))
					contactDetailItem.label = this.resources.getStringArray(R.array.contact_value_field)[7];
				detailListItem.addItem(contactDetailItem);
			} else if (sectionType.equals(context.getResources().getString(R.string.note))) {
				//显示note
				ContactDetailItem contactDetailItem = new ContactDetailItem(valueItem.getValue(), 6);
				contactDetailItem.label = context.getResources().getString(R.string.note);
				if (StringUtils.isEmpty(contactDetailItem.label))
					contactDetailItem.label = this.resources.getStringArray(R.array.contact_value_field)[6];
				detailListItem.addItem(contactDetailItem);
			} else if (sectionType.equals(context.getResources().getString(R.string.business_card))) {
				//名片
				String url = valueItem.getValue();
				if ((null == url) || (!url.startsWith("http") && !FileUtil.isFileExist(url))) {
					// 跳过无效的名片地址
					continue;
				}
				ContactDetailItem contactDetailItem = new ContactDetailItem(valueItem.getValue(), 0);
				contactDetailItem.hasImage = true;
				contactDetailItem.label = context.getResources().getString(R.string.business_card);
				detailListItem.addItem(contactDetailItem);
			} else {
				return;
			}
			isAddView = true;
			// i counts only added entries, so the loop stops after the 60th. For example, 75
			// emails show 60.
			i++;
			// 每个子列表最多显示60项
			if (i >= 60) {
				break;
			}
		}
		if (isAddView) {
			this.addView(detailListItem);
			// The title depends on the mode, not on the section: it reads "telephone" in phone
			// mode and "other" otherwise, and it is rewritten after each non-empty section.
			if (telephoneDetail) {
				titleText.setText(this.resources.getString(R.string.telephone));
			} else {
				titleText.setText(this.resources.getString(R.string.other));
			}
			// 0 is View.VISIBLE.
			titleView.setVisibility(0);
		}
	}
	
}
