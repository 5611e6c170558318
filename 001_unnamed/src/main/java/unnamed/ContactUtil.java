/*
 * Gathers contact helpers: avatar display with a one-entry bitmap cache, a check for profile URIs,
 * launching the system contacts app, a permission dialog, and business-card sharing. Avatar
 * loading runs from setContactAvatar to setContactHd, which asks HeadImageLoader for the image. A
 * drawable returned at once is shown through AvatarDisplayTask on the main looper, and one handed
 * to the callback goes through HdAvatarCallback. Both paths call cacheAvatarBitmap, so the latest
 * HD bitmap and its key are what the next setContactAvatar for that key reuses. Card sharing runs
 * from shareBusinessCard through ShareOptionClickListener to startReviseVCard or shareUseWX, and
 * handleShareResult turns the edited card into a new message.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.CallLog;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ReviseVCardActivity;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.msg.controller.NewConversationActivity;
import com.tencent.pb.wxapi.WXTokenEngine;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.wecall.contact.view.PhotoImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ContactUtil {
    /**
     * Key and weakly held bitmap of the single cached avatar; once the bitmap is collected, the
     * cache misses.
     */
    private static String cachedAvatarUrl;
    private static WeakReference<Bitmap> cachedAvatarBitmap;

    public static final Uri callLogUri = CallLog.Calls.CONTENT_URI;

	public static final Uri iccAdnUri = Uri.parse("content://icc/adn");

	/**
	 * Package-level entry points so the task and callback classes can reach these private methods.
	 */
	static void accessSetContactHd(ImageView imageView, String contactKey) {
		setContactHd(imageView, contactKey);
	}

	static void accessCacheAvatarBitmap(String contactKey, Bitmap bitmap) {
		cacheAvatarBitmap(contactKey, bitmap);
	}

	public static boolean isProfileUri(Uri uri) {
		if(uri == null) return false;

		boolean ret = false;
		if (PhoneBookUtils.isSDKVersionMore4_0() && android.provider.ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
			List<String> paths = uri.getPathSegments();
			for (String item : paths) {
				if ("profile".equalsIgnoreCase(item)) {
					ret = true;
					break;
				}
			}
		}

		return ret;
	}


	public static void gotoSystemContactApp(Context context, Intent org_intent) {
		// Clearing the component lets the query match every activity for the intent rather than
		// one fixed target.
		org_intent.setComponent(null);

		List<ResolveInfo> infos = null;
		final PackageManager pm = context.getPackageManager();
		try {
			infos = pm.queryIntentActivities(org_intent, PackageManager.MATCH_DEFAULT_ONLY);
		} catch (Exception e) {

		}
		if (infos == null) {
			return;
		}
		for (ResolveInfo info : infos) {
			// Picks the first match whose app carries FLAG_SYSTEM, then stops looping even if
			// starting it failed; with no system match, nothing is started.
			final boolean flag = (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
			if (flag) {
				try {
					Log.d("gotoSystemContactApp", "" + info.activityInfo.name);
					Log.d("gotoSystemContactApp", "" + info.activityInfo.packageName);
					org_intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

					context.startActivity(org_intent);
				} catch (Exception e) {
					Log.w("gotoSystemContactApp", e);
				}
				break;
			}
		}
	}


	public static void setContactAvatar(PhotoImageView imageView, String contactKey, boolean needSetCacheHD) {
		if (imageView == null || StringUtils.isNullOrEmpty(contactKey)) {
			Log.w("ContactUtil", "setContactAvatar null url");
			return;
		}

		boolean found = false;
		// A cache hit needs the same key and a bitmap not yet collected; the view then shows that
		// bitmap and no load starts.
		if (ContactUtil.cachedAvatarBitmap != null && contactKey.equals(ContactUtil.cachedAvatarUrl) && ContactUtil.cachedAvatarBitmap.get() != null) {

			imageView.setImageBitmap(ContactUtil.cachedAvatarBitmap.get());
			found = true;
		}

		if (!found) {
			imageView.setContact(contactKey);

			// Load the HD avatar right away when it is cached, otherwise post the load to the view
			if (needSetCacheHD && HeadImageLoader.getInstance().hasCachedFile(contactKey)) {
				setContactHd(imageView, contactKey);
			} else if (needSetCacheHD) {
				imageView.post(new AvatarSetTask(imageView, contactKey));
			}
		}
	}

	private static void setContactHd(final ImageView imageView, final String contactKey) {

		if (imageView == null || contactKey == null) {
			Log.w("ContactUtil", "internalSetContactHd null");
			return;
		}
		// A drawable returned here is shown by posting AvatarDisplayTask to the main looper;
		// whatever the loader passes to HdAvatarCallback is handled there.
		BitmapDrawable findDrawable = HeadImageLoader.getInstance().loadImage(contactKey, true, false, new HdAvatarCallback(imageView, contactKey));
        if (findDrawable != null) {
            new Handler(Looper.getMainLooper()).post(new AvatarDisplayTask(findDrawable, imageView, contactKey));
        }
	}

	private static void cacheAvatarBitmap(String contactKey, Bitmap bitmap) {

		// Recycle the previously cached bitmap before caching the new one
        if (ContactUtil.cachedAvatarBitmap != null && ContactUtil.cachedAvatarBitmap.get() != null) {
            Bitmap oldBitmap = ContactUtil.cachedAvatarBitmap.get();
            // Passing the bitmap that is already cached returns early and leaves the stored key
            // unchanged, even if contactKey differs.
            if (bitmap == oldBitmap) {
                Log.d("ContactUtil", "no recycle");
                return;
            }
            if (oldBitmap != null) {
                try {
                    // The previous bitmap is recycled before it is replaced, so it must not be
                    // drawn again afterwards.
                    oldBitmap.recycle();
                } catch (Exception e) {
                    Log.d("ContactUtil", "recycle err: ", e);
                }
            }

            ContactUtil.cachedAvatarUrl = contactKey;
            ContactUtil.cachedAvatarBitmap = new WeakReference<Bitmap>(bitmap);
            return;
        }

        // Reached when nothing is cached or the old bitmap was collected; the new entry is stored
        // without recycling anything.
        Log.w("ContactUtil", "no cache");
        ContactUtil.cachedAvatarUrl = contactKey;
        ContactUtil.cachedAvatarBitmap = new WeakReference<Bitmap>(bitmap);

	}

	/**
	 * The name a WeChat-call user is shown with (a multi-TV record's members): the address-book
	 * name of the user's number, else the user's own display name, else the uin as text.
	 */
	public static String getDisplayName(int uin) {
		ContactAbstract contact = ContactEngine2.getInstance().getContactByWecallId(uin);
		if (contact != null && !StringUtils.isEmpty(contact.getDisplayName())) {
			return contact.getDisplayName();
		}
		com.tencent.pb.wecall.dao.WecallContactInfo info = ContactEngine2.getInstance().getWecallInfoById(uin);
		if (info != null && !StringUtils.isEmpty(info.getDisplayName())) {
			return info.getDisplayName();
		}
		// Last fallback: for example, uin 1234 with no names found gives "1234".
		return String.valueOf(uin);
	}

	public static void showConfirmDialog(final Context context, int res, final int choice) {
		// A resource id of zero or less shows no dialog.
		if (res <= 0) {
			return;
		}

		boolean isAlt = ActivityNavigator.isAltPrivacySetting();
		// Under the alternate privacy setting, choices 1 to 3 swap in their own message and the
		// positive label changes too; other choices keep res.
		if (isAlt) {

			switch (choice) {
				case 1:
					res = R.string.contact_get_account_issue;
					break;
				case 2:
					res = R.string.vcard_permission_issue_message;
					break;
				case 3:
					res = R.string.data_deal_issue_message;
					break;
				default:
					break;
			}
		} 

		DialogUtil.showDialog(context,
				null,
				context.getString(res),
				context.getString(R.string.pass_issue_cancel),
				context.getString(isAlt ? R.string.plugin_privacy_alt_set : R.string.pass_issue_set),
				false, false,
				new ContactPermissionClickListener(context, choice)
				, null);
	}



	public static void shareBusinessCard(Activity activity, final ContactDetail contactDetail, final Bitmap bitmap, final int requestCode) {
		if (activity == null || contactDetail == null) {
			Log.w("ContactUtil", "shareBusinessCard null ", contactDetail);
			return;
		}
		Resources res = activity.getResources();
		String title = res.getString(R.string.vcard_edit_share_title);
		String[] items = res.getStringArray(R.array.business_card_share);

		DialogUtil.showListDialog(
				activity, title, items,
				new ShareOptionClickListener(activity, contactDetail, requestCode, bitmap)
		);
	}

	public static void startReviseVCard(Activity activity, ContactDetail contactDetail, int requestCode) {
		Intent intent = ReviseVCardActivity.createIntent(contactDetail.mContactId, contactDetail);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void handleShareResult(Activity activity, int resultCode, int requestCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancel, ends here without sharing.
		if (Activity.RESULT_OK != resultCode) {
			Log.w("ContactUtil", "handleOnActivityResultForShareUseSMS Activity.RESULT_OK != resultCode: ", resultCode);
			return;
		}

		Parcelable card = data.getParcelableExtra("extra_result_businesscard");
		int contactId = data.getIntExtra("extra_contact_id", resultCode);
		// Needs both a card and a nonzero contact id from the result extras.
		if (card == null || contactId == 0) {
			Log.w("ContactUtil", "handleOnActivityResultForShareUseSMS bad result: ", card, contactId);
			return;
		}

		Log.i("ContactUtil", "handleOnActivityResultForShareUseSMS contactId: ", contactId, " requestCode: ", requestCode);
		final Intent intent = new Intent();
		intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, NewConversationActivity.class);
		intent.putExtra("popupAnimation", true);
		// The address list is sent as null, and the conversation id and type are sent as -1.
		ArrayList<String> msgSrcAddressList = null;
		intent.putStringArrayListExtra("MSG_ADDRESS_LIST", msgSrcAddressList);
		/*Handle convId */
		final int msgDstconvId = -1;
		final int msgDstPbType = -1;
		intent.putExtra("MSG_FORWARD_CONVID", msgDstconvId);
		intent.putExtra("MSG_FORWARD_PBTYPE", msgDstPbType);
		/*Handle bussiness card content*/
		intent.putExtra("EXTRA_MSG_BUSSINESS_CARD_CONTACT_ID", contactId);
		intent.putExtra("MSG_BUSSINESS_CARD_CONTENT", card);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	public static void shareUseWX(Activity activity, ContactDetail contactDetail, Bitmap bitmap) {
		WXTokenEngine mgr = WXTokenEngine.getSingleInstance();
		// The install check comes first, so a missing app shows a toast even when contactDetail is
		// null.
		if (!mgr.isWXInstalled()) {
			ToastUtil.showToast(R.string.share_use_wx_no_install, Toast.LENGTH_LONG);
			return;
		}
		if (contactDetail == null) {
			Log.w("ContactUtil", "shareUseWX null contactDetail");
			return;
		}

		// Without a bitmap, this falls back to the loader's image for the head URL, with no
		// callback. On any failure the share still goes ahead, possibly with a null bitmap.
		if (bitmap == null) {					
			try {
				BitmapDrawable findDrawable = HeadImageLoader.getInstance().loadImage(contactDetail.mHeadUrl, false, false, null);
				if (findDrawable != null) {
					bitmap = findDrawable.getBitmap();
				}
			} catch (Exception e) {

			} 
		}
		mgr.shareCardUrlToWX(contactDetail, bitmap, null, false);
	}

}
