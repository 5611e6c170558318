/*
 * Base for the call screen fragments: it builds the call layout, fills in who is being called, and
 * reports each lifecycle step to the host call activity. A subclass calls setContentView(int) in
 * onCreate. onCreateView then inflates that id, and setContentView(View) wraps it, makes this
 * fragment the stat listener and registers two ticker controllers with the shared TickerManager.
 * onDestroyView unregisters those controllers. onStart resolves the name, location and head
 * picture from the launching intent, from the contact store and, for strangers, from the number's
 * region and carrier. View attributes, lifecycle stages and ending the call all go through the
 * host, which must be a VoipMainActivity for them to take effect; clicks on the layout are passed
 * to the host when it is a click listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.ticker.view.VoipToastView;
import com.tencent.wecall.voip.view.CallFragmentLayout;
import com.tencent.wecall.voip.view.CallInfoDisplayLayout;
import com.tencent.wecall.voip.view.IVoipStatChangedListener;
import com.tencent.wecall.voip.view.VoipStatEvent;
import com.tencent.wecall.voip.view.VoipViewWrapper;

public class BaseCallFragment extends Fragment implements View.OnClickListener, CallFragmentLayout.IOnFragmentLayoutChangedListener, IVoipStatChangedListener {
	protected final String TAG = "janedoe:" + this.getClass().getSimpleName();
	private TopBannerTickerController layoutController;
	private VoipViewWrapper viewWrapper;
	private TickerRouter tipController;
	protected CallFragmentLayout callLayout;
	/**
	 * Layout resource that onCreateView inflates when no layout view was set; it stays 0 until
	 * setContentView(int) runs.
	 */
	private int contentLayoutId;

	/**
	 * The host activity when it implements View.OnClickListener, set in onActivityCreated;
	 * otherwise null, and onClick then does nothing.
	 */
	private View.OnClickListener activityClickListener;

	public FragmentActivity getHostActivity() {
		return getActivity();
	}

	/**
	 * Returns null before the fragment is attached and after it is detached, so each caller here
	 * checks for null.
	 */
	public Intent getIntent(){
		if(getActivity() != null){
			return getActivity().getIntent();
		}
		
		return null;
	}

	/**
	 * Any failure here, including a view that is not a CallFragmentLayout, is only logged; fields
	 * assigned before the failure keep their new values and the rest keep their old ones.
	 */
	public void setContentView(View layout) {
		try {
			callLayout = (CallFragmentLayout) layout;
			viewWrapper = VoipViewHelper.wrapVoipView(callLayout);
			viewWrapper.setVoipStatChangedListener(this);

			layoutController = new TopBannerTickerController(getActivity());
			layoutController.attachToLayout(callLayout);
			layoutController.register(TickerManager.getInstance());

			tipController = new TickerRouter();
			VoipToastView tipView = callLayout.getCallInfoDisplayLayout().getTopTipPromptView();
			// The router falls back to the tip view when there is one.
			if (tipView != null) {
				tipController.setFallbackDisplay(tipView);
			}
			tipController.register(TickerManager.getInstance());
		} catch (Exception e) {
			Log.w(TAG, "setContentView err: ", e);
		}
	}

	public void setContentView(int layout) {
		contentLayoutId = layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		// A layout already given through setContentView(View) is kept; otherwise the id from
		// setContentView(int) is inflated without a parent, so that id must have been set in
		// onCreate.
		if (callLayout == null) {
			View layout = inflater.inflate(contentLayoutId, null);
			setContentView(layout);
		}
		// The theme background needs both the subclass opting in and the called number carrying
		// flag 8 in the contact engine.
		if(useCustomBackground()){
			boolean hasAbility = hasPhoneAbility();
			if(hasAbility){
				applyCustomBackground();
			}
		}
		
		return callLayout;
	}
	
	/**
	 * Resolves the intent's phone number to an id in the contact engine and checks flag 8 on that
	 * id; with no intent the answer is false.
	 */
	protected boolean hasPhoneAbility(){
		boolean hasAbility = false;
		Intent intent = getIntent();
		if (intent != null) {
			String phoneNumber = intent.getStringExtra("phone_number");
			int callerWecallId = ContactEngine2.getInstance().getWecallIdByPhone(phoneNumber);
			hasAbility = ContactEngine2.getInstance().hasWecallFlag(callerWecallId, 8);
			Log.d("hasAbility", phoneNumber, hasAbility);
		}
		return hasAbility;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		//拦截掉所有的事件
		if (getView() != null) {
			View container = getView();
			container.setOnTouchListener(new CallFragmentTouchListener(this));
			container.setBackgroundResource(R.drawable.bg_dialog_mask);
		}

		if (callLayout != null) {
			callLayout.setLayoutChangedListener(this);
			callLayout.setOnClickListener(this);
			FragmentActivity activity = getActivity();
			if(activity instanceof View.OnClickListener){
				activityClickListener = (View.OnClickListener)activity;
			}
		}

		Log.d(TAG, "onActivityCreated: performRestoreInstanceState");

		// Pairs with onSaveInstanceState, which hands the intent to the engine's
		// saveInstanceState.
		VoipMainEngine.getInstance().restoreInstanceState(getActivity());

		// Stage codes rise by one through the lifecycle: 1280 here, then 1281 start, 1282 resume,
		// 1283 pause, 1284 stop and 1285 destroy.
		reportLifecycle(1280);
	}

	@Override
	public void onStart() {
		Log.d(TAG, "onStart");
		super.onStart();

		if (callLayout != null) {
			CallInfoDisplayLayout callInfoLayout = callLayout
					.getCallInfoDisplayLayout();
			if (callInfoLayout == null) {
				Log.w(TAG, "assert: CallInfoDisplayLayout should not be null");
				// This return also skips reportLifecycle(1281) for this start.
				return;
			}

			Intent intent = getIntent();
			if (intent != null) {
				String contactName = intent
						.getStringExtra("extra_contact_info1");
				String location = intent
						.getStringExtra("extra_contact_info2");
				String phoneNumber = intent
						.getStringExtra("phone_number");
				String headPortraitUrl = intent
						.getStringExtra("extra_contact_info_url");

				// 名字或头像url缺失时，从联系人信息中补充
				if(StringUtils.isEmpty(contactName) || StringUtils.isEmpty(headPortraitUrl)){
					String dialCode = intent.getStringExtra("extra_area");
					ContactAbstract contact = ContactEngine2.getInstance().getOrCreateContactByPhone(dialCode,phoneNumber);
					if(StringUtils.isEmpty(contactName)){
						contactName = contact.getDisplayName(); 
					}
					if(StringUtils.isEmpty(headPortraitUrl)){
						headPortraitUrl = contact.getHeadPortraitUrl();
					}
				}
				
				// Keeps only dial characters and then normalizes them, so the no-trace lookup and
				// the location finder both get the same form of the number.
				String numberPure = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(phoneNumber));
				// A number in the no-trace list that is neither a contact nor on the SIM overrides
				// whatever was found: the number becomes the name, the location becomes region
				// plus ISP, and the head picture is cleared.
				if (NoTraceContactManager.getInstance().containsContact(numberPure) && !ContactEngine2.getInstance().isContactOrSim("", phoneNumber, false)) {
					//面对陌生用户，是分开显示地域和ISP的。
					contactName = phoneNumber;
					location = PhoneLocationFinder.getInstance()
							.getRegionName(numberPure)
							+ " "
							+ PhoneLocationFinder.getInstance()
									.getIspName(numberPure);
					headPortraitUrl = "";
				}

				// Example: with no name extra and an empty display name from the lookup, the raw
				// phone number is shown as the name.
				if(StringUtils.isEmpty(contactName)){
					contactName = phoneNumber;
				}
				callInfoLayout.setContactName(contactName);
				callInfoLayout.setContactInfo(location);
				callInfoLayout.setHeadPortraitUrl(headPortraitUrl);
			}
		}

		reportLifecycle(1281);
	}

	/**
	 * Prefers the name already on screen. Only when that is empty does it rebuild the name from
	 * the intent as onStart does, without the stranger rule, and write it back to the view.
	 * Returns "" with no intent, and can return null when the intent has neither a name nor a
	 * phone number.
	 */
	protected String getContactName() {
		String contactName = "";
		try {
			contactName = callLayout.getCallInfoDisplayLayout()
					.getContactView().getText().toString();
			if (!TextUtils.isEmpty(contactName)) {
				return contactName;
			}
		} catch (Exception e) {
			Log.w(TAG, "getContactName get err: ", e);
		}
		try {
			Intent intent = getIntent();
			if (intent != null) {
				contactName = intent
						.getStringExtra("extra_contact_info1");
				String phoneNumber = intent
						.getStringExtra("phone_number");
				String headPortraitUrl = intent
						.getStringExtra("extra_contact_info_url");

				if (StringUtils.isEmpty(contactName) || StringUtils.isEmpty(headPortraitUrl)) {
					String dialCode = intent
							.getStringExtra("extra_area");
					ContactAbstract contact = ContactEngine2.getInstance()
							.getOrCreateContactByPhone(dialCode, phoneNumber);
					if (StringUtils.isEmpty(contactName)) {
						contactName = contact.getDisplayName();
					}
					if (StringUtils.isEmpty(headPortraitUrl)) {
						headPortraitUrl = contact.getHeadPortraitUrl();
					}
				}

				if (StringUtils.isEmpty(contactName)) {
					contactName = phoneNumber;
				}
			}

			if (!TextUtils.isEmpty(contactName)) {
				callLayout.getCallInfoDisplayLayout().setContactName(
						contactName);
			}
		} catch (Exception e) {
			Log.w(TAG, "getContactName set err: ", e);
		}
		return contactName;
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		// The prompt view is enabled only while the dual SIM manager reports an available service.
		setViewEnabled(R.id.call_window_prompt_text_view,
				DualSimManager.getInstance().hasAvailableService());
		reportLifecycle(1282);
	}
	
	public void onVoipServiceStopped() {
		Log.d(TAG, "onVoipServiceStopped");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState");
		Intent intent = getIntent();
		if(intent != null){
			VoipMainEngine.getInstance().saveInstanceState(intent);
		}
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		reportLifecycle(1283);
	}

	@Override
	public void onStop() {
		Log.d(TAG, "onStop");
		super.onStop();
		reportLifecycle(1284);
	}

	@Override
	public void onDestroyView() {
		Log.d(TAG, "onDestroyView");
		super.onDestroyView();

		// Undoes the two register calls made in setContentView(View); each controller is null if
		// that method never got that far.
		if (layoutController != null) {
			layoutController.unregister();
		}

		if (tipController != null) {
			tipController.unregister();
		}
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		reportLifecycle(1285);
	}

	@Override
	public void onLayoutChanged(int left, int top, int right, int bottom) {
	}

	@Override
	public void onClick(View v) {
		if(activityClickListener != null){
			activityClickListener.onClick(v);
		}
	}

	public void resetLayout() {
		if(callLayout != null){
			ViewUtils.relayoutView(callLayout);
		}
	}

	protected void setViewEnabled(int viewId, boolean isEnable) {
		setViewAttr(viewId, android.R.attr.enabled, isEnable);
	}

	protected void setViewSelectable(int viewId, boolean isSelect) {
		setViewAttr(viewId, android.R.attr.selectable, isSelect);
	}

	/**
	 * The host activity applies the attribute. A host that is not a VoipMainActivity, or no host
	 * at all, makes the cast or the call throw, and the change is then only logged.
	 */
	protected void setViewAttr(int viewId, int attr, Object value) {
		try {
			VoipMainActivity voipActivity = (VoipMainActivity) getActivity();
			voipActivity.setAttr(viewId, attr, value);
		} catch (Exception e) {
			Log.w(TAG, "setAttr err: ", e);
		}

	}

	/**
	 * Stages are dropped while the fragment is detached or hosted by any other activity.
	 */
	protected void reportLifecycle(int stage) {
		FragmentActivity activity = getActivity();
		if(activity != null && activity instanceof VoipMainActivity){
			((VoipMainActivity)activity).postLifecycleEvent(stage);
		}
	}

	/**
	 * With needReport and a VoipMainActivity host, the engine is asked to end the call and the
	 * activity is not finished here; otherwise the activity is just finished. Example:
	 * jumpDetailWeb passes false, so only finish runs.
	 */
	protected void endCall2(boolean needReport) {
		Activity activity = getActivity();
		if(needReport && activity != null && activity instanceof VoipMainActivity){
			VoipMainEngine.getInstance().endCall();
		}else{
			if(activity != null){
				activity.finish();
			}
		}
	}

	/** Whether the back key may leave this call screen; the screens that allow it say so. */
	public boolean isAllowBack() {
		return false;
	}

	/**
	 * Default for events a subclass does not handle: the runnable is neither run nor kept, and
	 * only an error is logged.
	 */
	public void handleEvent(int msgType, Runnable runnable, Object... objects) {
		Log.e(TAG, "event " + msgType + " not handleed!! " + getClass().getSimpleName());
	}

	public boolean useCustomBackground() {
		return false;
	}
	
	/**
	 * Only a downloaded theme with a non-null bitmap changes the root background; callLayout must
	 * already be set.
	 */
	public void applyCustomBackground(){
		ThemeManager.Theme item = ThemeManager.getOnCallTheme();
		if(item != null && item.isDownloaded()){
			Bitmap bitmap = item.getBitmap();
			if(bitmap != null){
				callLayout.setRootBg(bitmap);
			}
		}
	}
	
	/**
	 * A true ability 8 reported by the peer decides at once; a false answer or no peer falls back
	 * to hasPhoneAbility, so either source can grant the ability.
	 */
	public boolean checkCallAbility() {
		boolean hasAbility;
		//优先从协议上判断能力
		if(VoipMainEngine.getPeerVoip() != null){
			hasAbility = VoipMainEngine.getPeerVoip().hasAbility(8);
			if(hasAbility){
				return hasAbility;
			}
		}
		//从列表中判断能力
		hasAbility = hasPhoneAbility();
		return hasAbility;
	}

	@Override
	public boolean onVoipStatChanged(final View view, final VoipStatEvent event) {
		Log.w(TAG, "onVoipStatChanged event: ", event);
		return false;
	}
}
