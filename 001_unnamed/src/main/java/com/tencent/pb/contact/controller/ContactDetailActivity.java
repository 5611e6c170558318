/*
 * Shows the details of one contact: photo, name, first organisation, favorite star and two item
 * lists. The contact comes from the intent, either as a serialized own-card detail or by an id
 * read from an extra or parsed from a contacts URI; unresolvable system URIs are handed to
 * ContactViewRouter and the activity finishes. The detail is bound on every onStart and again
 * whenever CallLogEngine reports a change, through a handler post. The popup menu is built lazily
 * and rebuilt after a favorite toggle, and static accessors let the listener and runnable classes
 * reach private state.
 */
package com.tencent.pb.contact.controller;

import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.ContactDetailListView;
import com.tencent.pb.contact.view.PhotoImageView;
import com.tencent.pb.wxapi.WXTokenEngine;

import java.util.Iterator;
import java.util.List;

import unnamed.CallLogEngine;
import unnamed.ChineseLengthFilter;
import unnamed.ContactEngine2;
import unnamed.ContactDetailItem;

import unnamed.ContactViewRouter;
import unnamed.DialogUtil;
import unnamed.EditMyCardListener;
import unnamed.HeadClickListener;
import unnamed.InitLayoutRunnable;
import unnamed.PopupMenuWindow;
import unnamed.PopupMenuItemClickListener;
import unnamed.RefreshDetailRunnable;
import unnamed.ShareDialogListener;
import unnamed.ShowMenuListener;
import unnamed.StatReporter;
import unnamed.ToastUtil;

/**
 * 联系人详细信息
 */
public class ContactDetailActivity extends SuperActivity implements CallLogEngine.DataChangeListener {
	private boolean isMyCard = false;
	private PopupMenuWindow.MenuItem[] menuItems = null;
	private Resources resources = null;
	private ContactDetail contactDetail = null;
	/**
	 * Set when a context menu opens, from the pressed view's tag, which must be a
	 * ContactDetailItem.
	 */
	private ContactDetailItem contextItem = null;

	/**
	 * Created with the activity on the main thread, so its posts run on the UI thread.
	 */
	private Handler handler = new Handler();
	private InputFilter[] nameFilters = new InputFilter[] { new ChineseLengthFilter(100) };

	private TopBarView topBar = null;
	private ContactDetailListView phoneListView = null;
	private ContactDetailListView otherListView = null;
	private PopupMenuWindow popupMenu = null;

	private PhotoImageView headImage = null;
	
	private long createTime=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createTime=System.currentTimeMillis();
		// Loading comes first so initViews can choose the top bar by isMyCard; when loading calls
		// finish, the views are still inflated, as finish only takes effect after onCreate
		// returns.
		loadContactFromIntent();
		setContentLayout();
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rebinding on each start refreshes the screen when the user comes back to it; with a null
		// detail nothing is bound.
		bindDetail(this.contactDetail);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CallLogEngine.getInstance().removeListener(this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		this.getMenuInflater().inflate(R.menu.contact_detail_context_menu, menu);
		contextItem = (ContactDetailItem) v.getTag();
		menu.setHeaderTitle(contextItem.title);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	private void loadContactFromIntent() {
		boolean isSystemView = false;
		this.resources = this.getResources();

		Intent intent = this.getIntent();
		final Uri uri = intent.getData();
		isMyCard = intent.getBooleanExtra("extra_is_my_card", false);
		if (isMyCard) {
			contactDetail = (ContactDetail) intent.getSerializableExtra("extra_my_contact_detail");
		} else {
			long contactId = -1;
			if (uri == null) {
				try {
					// The id may be stored as a long or an int; getLongExtra returns the -1
					// default for an int extra, so the int is read next. An exception leaves id 0,
					// which is never loaded.
					contactId = intent.getLongExtra("action_contact_id", -1);
					if (contactId < 0) {
						contactId = intent.getIntExtra("action_contact_id", -1);
					}
				} catch (Exception e) {
					contactId = 0;
				}
			} else {
				isSystemView = true;
				String authority = uri.getAuthority();
				if (authority != null) {
				    if ("com.android.contacts".equals(authority)) {
                        // An id of -1 means the path did not have four segments; the URI is then
                        // converted by ContactEngine2.toLocalUri and parsed again.
                        contactId = parseContactId(uri);
                        if (contactId == -1) {
                            contactId = parseContactId(ContactEngine2.toLocalUri(uri));
                        }   
                    } else if (android.provider.Contacts.AUTHORITY.equals(authority)) {
                        contactId = (int) ContentUris.parseId(uri);
                    } else {
                        // 不支持不能发现的URI
                        contactId = -1;
                    }
				}
				// Every URI branch, including a null authority that leaves -1, passes through
				// toContactId before the positive check below.
				contactId = ContactEngine2.toContactId(contactId);
			}
			if (contactId > 0) {
				this.contactDetail = ContactEngine2.getInstance().loadContactDetail((int) contactId);
			}

			// A system view that found no contact hands the intent to ContactViewRouter, toasts
			// for an unsupported URI and finishes; returning here skips the call-log listener
			// registration. A non-system request with no contact stays open with nothing bound.
			if (contactDetail == null && isSystemView) {
				ContactViewRouter.forwardView(this, intent);

				// 不支持的Authority，弹出提示信息
				if (ContactViewRouter.isUnsupported(uri)) {
					ToastUtil.showTextRes(R.string.view_profile_not_support, Toast.LENGTH_LONG);
				}
				finish();
				return;
			}
		}

		CallLogEngine.getInstance().addListener(this, false);

	}

	private void setContentLayout() {
		this.setContentView(R.layout.contact_detail);
	}

	private void initMenuItems() {
        this.popupMenu = new PopupMenuWindow(this);
        // Five items in a fixed order; the second's label depends on the favorite state at build
        // time, which is why accessToggleFavorite drops the built menu. contactDetail must be
        // non-null here.
        this.menuItems = new PopupMenuWindow.MenuItem[] {
                new PopupMenuWindow.MenuItem(resources.getString(R.string.edit)), 
                new PopupMenuWindow.MenuItem(contactDetail.isFavorite() ? resources.getString(R.string.unstarred) : resources.getString(R.string.starred)),
                new PopupMenuWindow.MenuItem(resources.getString(R.string.share_card)),
                new PopupMenuWindow.MenuItem(resources.getString(R.string.change_card_title)),
                new PopupMenuWindow.MenuItem(resources.getString(R.string.delete))
        };
        this.popupMenu.setItems(menuItems);
        this.popupMenu.setOnItemClickListener(new PopupMenuItemClickListener(this));
    }

	private void initViews() {
		this.topBar = (TopBarView) findViewById(R.id.contact_detail_top_bar);

		if (isMyCard) {
			// Own card gets an edit action; other contacts get a more icon handled by
			// ShowMenuListener.
			topBar.setTopBarToStatus(1, R.drawable.topbar_back_bt, getString(R.string.edit), getString(R.string.change_card_my_card), new EditMyCardListener(this));
		} else {
			this.topBar.setTopBarToStatus(1, R.drawable.topbar_back_bt, R.drawable.common_tabbar_more, R.string.detail_string, new ShowMenuListener(
					this));
		}

		// Posted so InitLayoutRunnable runs after onCreate returns, once the top bar is in the
		// view hierarchy.
		topBar.post(new InitLayoutRunnable(this));

		this.phoneListView = (ContactDetailListView) this.findViewById(R.id.contact_detail_telephone_list_view);
		this.otherListView = (ContactDetailListView) this.findViewById(R.id.contact_detail_other_list_view);

		this.headImage = (PhotoImageView) findViewById(R.id.contact_summary_head);
		this.headImage.setOnClickListener(new HeadClickListener(this));
	}

	private void bindDetail(ContactDetail detail) {
		if (detail != null) {
			Log.d("feier", "xiangqing" + " id " + detail.mContactId + " url " + detail.mHeadUrl);
			this.headImage.setContact(detail.mHeadUrl);

			TextView textView = (TextView) this.findViewById(R.id.contact_summary_name);
			textView.setFilters(nameFilters);
			textView.setText(detail.getName().getValue());

			TextView companyView = (TextView) this.findViewById(R.id.contact_summary_company);
			TextView jobView = (TextView) this.findViewById(R.id.contact_summary_job);

			List<ContactValueItem> list = detail.getOrgs();

			// Both fields are hidden first so a rebind clears stale values; only the first
			// organisation item is used, and only its trimmed non-empty company and job are shown.
			companyView.setVisibility(View.GONE);
			companyView.setFilters(nameFilters);

			jobView.setVisibility(View.GONE);
			jobView.setFilters(nameFilters);

			Iterator<ContactValueItem> it = list.iterator();
			if (it.hasNext()) {
				ContactValueItem orgItem = it.next();

				String company = orgItem.getValue();
				String job = orgItem.getValue2();
				if (company != null && company.trim().length() > 0) {
					companyView.setText(company.trim());
					companyView.setVisibility(View.VISIBLE);
				}

				if (job != null && job.trim().length() > 0) {
					jobView.setText(job.trim());
					jobView.setVisibility(View.VISIBLE);
				}
			}

			setFavoriteIcon(detail.isFavorite());

			this.otherListView.bindDetail(detail);

			this.phoneListView.setTelephoneDetail(true);
			this.phoneListView.setIsMyCard(isMyCard);
			this.phoneListView.bindDetail(contactDetail);
		}
	}

	private void setFavoriteIcon(boolean isVisible) {
		ImageView treasureView = (ImageView) findViewById(R.id.contact_detail_favorite);
		// INVISIBLE rather than GONE keeps the star's space in the layout.
		treasureView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}

	private int parseContactId(Uri uri) {
		int contactId = -1;
		if (uri != null) {
			List<String> nodes = uri.getPathSegments();
			// Only a path of exactly four segments is parsed, its last segment being the id:
			// segments a/b/c/42 give 42, a non-numeric last segment gives 0 and any other count
			// gives -1.
			if (nodes.size() == 4) {
				try {
					contactId = Integer.parseInt(nodes.get(3));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					contactId = 0;
				}
			}
		}
		return contactId;
	}

	private void toggleMenu(View anchor) {
		// With no contact loaded the menu never opens; otherwise it is built on first use and each
		// call flips between shown and dismissed, anchored with offsets 0 and 10.
		if (contactDetail != null) {
			if (this.popupMenu == null) {
				this.initMenuItems();
			}

			if (this.popupMenu.isShowing()) {
				this.popupMenu.dismiss();
			} else {
				this.popupMenu.showAt(anchor, 0, 10);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 1 returning RESULT_OK replaces the shown contact with the detail in the
		// action_contact_detail extra; other codes and results are ignored.
		case 1:
			switch (resultCode) {
			case RESULT_OK: {
				contactDetail = (ContactDetail) data.getExtras().get("action_contact_detail");
			}
				break;
			}
			break;
		}
	}

	@Override
	public void onDataChanged() {
		// The engine may call from another thread, so the refresh is posted to the UI handler.
		this.handler.post(new RefreshDetailRunnable(this));
	}

	private void showShareDialog() {
		DialogUtil.showListDialog(ContactDetailActivity.this, this.getResources().getString(R.string.please_select),
				this.getResources().getStringArray(R.array.contact_share_card), new ShareDialogListener(this));
	}

	private void shareCard() {
		ContactEngine2.startContactSelect(this, contactDetail);
	}

	private void shareToWeixin() {
		// Without the WX app a long toast is shown; otherwise one click is counted for statistics
		// and the card is shared.
		if (!WXTokenEngine.getSingleInstance().isWXInstalled()) {
			Toast.makeText(ContactDetailActivity.this, getString(R.string.share_card_not_install_wx), Toast.LENGTH_LONG).show();
		} else {
		    StatReporter.accumulateCount(ProtocolContacts.ActionID.ClickWXSendImg, ProtocolContacts.WapID.WX_PAGE, 1);
			WXTokenEngine.getSingleInstance().shareCardUrlToWX(contactDetail, null);
		}
	}

	// Accessors used by the listener and task classes of this screen.

	public static void accessToggleMenu(ContactDetailActivity activity, View anchor) {
		activity.toggleMenu(anchor);
	}

	public static void accessInitMenuItems(ContactDetailActivity activity) {
		if (activity.popupMenu == null && activity.contactDetail != null) {
			activity.initMenuItems();
		}
	}

	public static void accessShowShareDialog(ContactDetailActivity activity) {
		activity.showShareDialog();
	}

	public static void accessShareCard(ContactDetailActivity activity) {
		activity.shareCard();
	}

	public static void accessShareToWeixin(ContactDetailActivity activity) {
		activity.shareToWeixin();
	}

	public static ContactDetail getContactDetail(ContactDetailActivity activity) {
		return activity.contactDetail;
	}

	public static PopupMenuWindow getPopupMenu(ContactDetailActivity activity) {
		return activity.popupMenu;
	}

	/**
	 * Reads the contact again from the cache and shows it (the call log or the contact changed).
	 */
	public static void accessReload(ContactDetailActivity activity) {
		// Own cards came from the intent, so only other contacts are reloaded by id; a null reload
		// keeps the previous detail, and the detail is rebound in every case.
		if (activity.contactDetail != null && !activity.isMyCard) {
			ContactDetail detail = ContactEngine2.getInstance().loadContactDetail(activity.contactDetail.mContactId);
			if (detail != null) {
				activity.contactDetail = detail;
			}
		}
		activity.bindDetail(activity.contactDetail);
	}

	/**
	 * Stars or unstars the contact; the menu is built again with the other label.
	 */
	public static void accessToggleFavorite(ContactDetailActivity activity) {
		ContactDetail detail = activity.contactDetail;
		// Requires a loaded contact. The new state is written to the detail, saved through the
		// engine and shown; clearing popupMenu makes the next toggleMenu rebuild the items with
		// the other label.
		boolean favorite = !detail.isFavorite();
		detail.setFavorite(favorite);
		ContactEngine2.getInstance().setContactFavorite2(detail);
		activity.setFavoriteIcon(favorite);
		activity.popupMenu = null;
	}

	public static boolean isMyCard(ContactDetailActivity activity) {
		return activity.isMyCard;
	}
}
