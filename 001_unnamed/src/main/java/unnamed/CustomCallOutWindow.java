/*
 * Shows a floating overlay for an outgoing call with a title, avatar, name, number and location
 * taken from a CustomCallItem looked up by phone number. setPhone stores the number and calls
 * scheduleRecheck, and the window itself is built and added in onVisibilityResult, which loads the
 * item, registers for the cache-prepared event, inflates the layout once and fills it. When that
 * event arrives and the number is not intercepted, a message to mHandler starts a round trip
 * through the thread pool and NotifyHandlerTask that reloads the item and refreshes the views on
 * the handler's thread. close and handleVisibility remove the view and clear the per-show state,
 * and while shown the overlay can be dragged vertically.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.LayoutChangeRelativeLayout;
import com.tencent.pb.contact.view.PhotoImageView;

/***
 *
 * 带有自定义标题和头像的呼出来电悬浮窗
 * 
 */
public class CustomCallOutWindow extends WindowVisibilityChecker implements
		ImageLoadCallback, View.OnClickListener,
		View.OnTouchListener, EventListener2 {

	private Context mContext = null;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowParams = null;
	private PhotoImageView photoView = null;
	private String phone = "";
	private TextView nameView = null;
	private TextView numberView = null;
	private TextView locationView = null;
	private TextView simLabel = null;
	private ImageView closeButton = null;
	private int simSlot = -1;
	private CustomCallItem customItem = null;
    private EventCenter mEventCenter = null;
    /**
     * The same array is passed to addEventListener and removeEventListener, and onTPFEvent reacts
     * only to this topic.
     */
    private String[] eventTopics = new String[] { "topic_phone_extro_info_cache_prepared" };
    // 窗口当前状态，true: 已打开, false: 已关闭
    private boolean visible = false;
	/**
	 * 1 selects the direct-call title and 0 the redirect title in updateInfoViews; any other value
	 * leaves the title as inflated.
	 */
	private int callType = 1;
	private TextView titleView = null;
	
	public CustomCallOutWindow(Context context) {
		mContext = context;
		windowManager = (WindowManager) mContext.getSystemService(Service.WINDOW_SERVICE);
		// windowParams is the same object as WindowParams.dialogParams, not a copy, so the height
		// set here and the y changes made while dragging are written into that shared instance.
		windowParams = WindowParams.dialogParams;
		windowParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.windows_out_bottom);
	}
	
	public void setSimSlot(int slot){
		this.simSlot = slot;
	}

	public void setPhone(String phone) {
		this.phone = phone;
		// The window is only built later in onVisibilityResult, so the number must be set before
		// that runs; an empty or null number makes onVisibilityResult do nothing.
		scheduleRecheck();
	}
	
	public void setType(int type) {
		this.callType = type;
	}
	
	@Override
	public void onVisibilityResult(boolean destroyed) {
		this.destroyed = destroyed;
		// Returns without a number, or when already visible, so a repeated result does not add the
		// view a second time.
		if (phone == null || phone.length() <= 0) {
		    return;
		}
		if (visible) {
			return;
		}
		// customItem must be loaded before refreshViews, which reads it for both the photo and the
		// texts.
		loadData(true);
		registerEventListener();
		initView();
		refreshViews();
		try {
		    ViewUtils.prepareWindowParams(windowParams, getClass().getCanonicalName());
            LayoutChangeRelativeLayout layout = getObservedLayout();
            windowManager.addView(layout, windowParams);
            // visible becomes true only if addView did not throw, so a failed add leaves a later
            // result free to try again.
            visible = true;
		} catch (Exception e){
			Log.w("callinfo", "CustomCallOutWindow mWindowManager.addView e=", e);
		}

	}

	/**
	 * Replaces customItem with the engine's lookup for the current number; the lookup's second
	 * argument is the inverse of isNeedRequestCloudData, so the first show passes false and the
	 * handler's reload passes true.
	 */
	final void loadData (boolean isNeedRequestCloudData){
		customItem = CustomCallEngine.getInstance().lookupCustomCallItem(
                phone,
                !isNeedRequestCloudData);
	}
	
	private void initView() {

		// Inflates only when no layout is held; resetState clears it on close, so each show after
		// a close gets a fresh layout and fresh view references.
		if (getObservedLayout() == null) {
		    View rootContentView = LayoutInflater.from(mContext).inflate(R.layout.windows_out_call, null);
		    LayoutChangeRelativeLayout layout = (LayoutChangeRelativeLayout) rootContentView;
		    
		    layout.setOnLayoutChangedListener(this);
		    layout.setOnClickListener(this);
		    layout.setOnTouchListener(this);
			photoView = (PhotoImageView) layout.findViewById(R.id.bindPhoneAddress_head_photo);
			layout.findViewById(R.id.call_close).setOnClickListener(this);
			titleView = (TextView) layout.findViewById(R.id.callout_title);
			simLabel = (TextView) layout.findViewById(R.id.call_sim_label);
			setObservedLayout(layout);
			
			// The SIM label is hidden when at most one SIM is available, shows the slot's name
			// when a slot was set, and otherwise keeps its inflated state.
			if (DualSimManager.getInstance().getAvailableSimPosList().size() <= 1) {
	            // single sim card
	        	simLabel.setVisibility(View.GONE);
		    } else if (simSlot >= 0) {
		            String simName = DualSimManager.getInstance().getSimName(simSlot);
		            simLabel.setText(simName);
		            simLabel.setVisibility(View.VISIBLE);
		    }
			
			this.closeButton = (ImageView) layout.findViewById(R.id.call_close);
			this.closeButton.setOnClickListener(this);

		}
	}
	
	final void refreshViews() {
		loadPhoto();
		updateInfoViews();
	}
	

	private void updateInfoViews() {
		View root = getObservedLayout();
		if (root == null) {
			return;
		}
		
		if (callType == 1) {
			titleView.setText(mContext.getResources().getString(R.string.call_direct_title));
		} else if (callType == 0) {
			titleView.setText(mContext.getResources().getString(R.string.call_redirect_title));
		}
		
		// Two sets of views share the root: name, number and location are used when title2 and
		// title3 are both non-blank or tips is non-empty, otherwise the older title and number
		// pair. Example: title2 "A", title3 blank and no tips take the else branch and show "A" as
		// the number.
		if (!(StringUtils.isTrimmedEmpty(customItem.getTitle3()) || StringUtils
				.isTrimmedEmpty(customItem.getTitle2()))
				|| (customItem.getTips() != null && customItem.getTips()
						.length() > 0)) {
			
			nameView = (TextView) root.findViewById(R.id.call_out_name);
			numberView = (TextView) root.findViewById(R.id.call_out_number);
			locationView = (TextView) root.findViewById(R.id.call_out_location);
			root.findViewById(R.id.call_out_title).setVisibility(View.GONE);
			root.findViewById(R.id.call_out_number_old).setVisibility(View.GONE);
			
			if (nameView != null) {
				nameView.setVisibility(View.VISIBLE);
				
				// The name falls back to title3 when title1 is null or empty.
				String name = customItem.getTitle1();
				if (StringUtils.isNullOrEmpty(name)) {
					name = customItem.getTitle3();
				}
				nameView.setText(name);
			}
			
			if (numberView != null) {
				numberView.setVisibility(View.VISIBLE);
				numberView.setText(customItem.getTitle2());
			}
			
			bindText(locationView, customItem.getTitle3());

		} else {
			
			nameView = (TextView) root.findViewById(R.id.call_out_title);
			numberView = (TextView) root.findViewById(R.id.call_out_number_old);
			root.findViewById(R.id.call_out_name).setVisibility(View.GONE);
			root.findViewById(R.id.call_out_number).setVisibility(View.GONE);
			root.findViewById(R.id.call_out_location).setVisibility(View.GONE);
			
			if (nameView != null) {
				nameView.setVisibility(View.VISIBLE);
				nameView.setText(customItem.getTitle1());
			}
			
			String old_number;
			// The older number line shows title2, or title3 when title2 is blank.
			if (StringUtils.isTrimmedEmpty(customItem.getTitle2())) {
				old_number = customItem.getTitle3();
			} else {
				old_number = customItem.getTitle2();
			}
			
			bindText(numberView, old_number);
		}
	}
	
	/**
	 * Colours the line by item type (2 red, 3 yellow, anything else normal); if the text it shows
	 * trims to empty and tips is non-blank, it shows tips in the tips colour instead.
	 */
	private void bindText(TextView textView, String text) {
		if (textView != null) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
			if (customItem.getType() == 2) {
				textView.setTextColor(mContext.getResources().getColor(
						R.color.call_out_red_text_color));
			} else if (customItem.getType() == 3) {
				textView.setTextColor(mContext.getResources().getColor(
						R.color.call_out_yellow_text_color));
			} else {
				textView.setTextColor(mContext.getResources().getColor(
						R.color.call_out_normal_text_color));
			}
			String tips = customItem.getTips();

			if (StringUtils.isTrimmedEmpty(textView.getText().toString())
					&& !StringUtils.isTrimmedEmpty(tips)) {
				textView.setTextColor(mContext.getResources().getColor(
						R.color.call_out_tips_text_color));
				textView.setText(tips);
			}
		}
	}
	
	/**
	 * The loader can return null now and deliver the image later through onCallBack; until then
	 * setPhoto shows a default header chosen by type.
	 */
	private void loadPhoto() {
		BitmapDrawable drawable = null;
		drawable = HeadImageLoader.getInstance().loadImage(
                customItem.getHeadUrl(),
                false,
                customItem.getType() == 1,
                this);

		setPhoto(drawable, customItem.getType());
	}
	
	private void setPhoto(BitmapDrawable drawable, int type) {
		// Does nothing before initView or after resetState, when photoView is null.
		if (photoView == null) {
			return;
		}
		if (drawable != null) {
			photoView.setImageDrawable(drawable);
		} else {
			switch (type) {
			case 0:
				photoView.setImageResource(R.drawable.call_out_header_normal);
				break;
			case 1:
				photoView.setImageResource(R.drawable.call_out_header_hongte);
				break;
			case 2:
				photoView.setImageResource(R.drawable.call_out_header_enterprise);
				break;
			case 3:
				photoView.setImageResource(2131165377);
				break;
			default:
				photoView.setImageResource(R.drawable.call_out_header_normal);
				break;
			}
		}
		photoView.setVisibility(View.VISIBLE);
	}
	
	private void registerEventListener() {
		if (mEventCenter == null) {
			mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		}
		mEventCenter.addEventListener(this, eventTopics);
	}
	
	/**
	 * 关闭窗口
	 */
	public void close() {
		handleVisibility(true);
	}
	
	@Override
	protected void handleVisibility(boolean destroyed) {
		super.handleVisibility(destroyed);
		unregisterEventListener();
		// The finally block runs resetState even when removeView throws, so visible and the view
		// references are cleared in every case and the next show re-inflates.
		try {
            LayoutChangeRelativeLayout layout = getObservedLayout();
            if (windowManager != null && layout != null) {
                windowManager.removeView(layout);
            }
		} catch (Exception e) {
			Log.w("callinfo", e);
		} finally {
			resetState();
		}
	}
	
	private void resetState() {
		visible = false;
		if (photoView != null) {
			photoView.setImageDrawable(null);
		}
		customItem = null;
		setObservedLayout(null);
		photoView = null;
		nameView = null;
		numberView = null;
		locationView = null;
	}
	
	private void unregisterEventListener() {
		if (mEventCenter != null) {
			mEventCenter.removeEventListener(eventTopics, this);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_close:
			close();
			break;
		}
	}

	/**
	 * Applies a late image only while it still belongs to the current item: after close customItem
	 * is null, and otherwise the URL is normalised before comparing. Example: for a type other
	 * than 1, "img/a/" becomes "img/a" before stripSizeSuffix, and containsUrl then checks it
	 * against the item's head URL.
	 */
	@Override
	public void onCallBack(Object url, BitmapDrawable bitmap) {
		if (bitmap == null) {
			return;
		}
		String urlStr = (String) url;
		if (customItem == null) {
			return;
		}
		String itemUrlStr = customItem.getHeadUrl();

		if (urlStr == null) {
			return;
		}

		if (customItem.getType() != 1
				&& urlStr.endsWith("/")) {
			urlStr = urlStr.substring(0, urlStr.lastIndexOf("/"));
		}

		urlStr = HeadImageLoader.stripSizeSuffix(urlStr);

		if (itemUrlStr == null || urlStr == null) {
			return;
		}

		if (HeadImageLoader.containsUrl(urlStr, itemUrlStr)) {
			setPhoto(bitmap, customItem.getType());
		}
	}

    @Override
    public void onTPFEvent(String eventTopic, int arg1, int arg2, int arg3, Object arg4) {
        if (eventTopic.equals("topic_phone_extro_info_cache_prepared")) {
				
				Log.d("callinfo", "onTPFEvent TOPIC_CLOUD_EXTRA_INFO_GOT_MSG");
				
				// An intercepted number closes the window; otherwise message 2 starts the reload
				// chain of requestCloudInfo, NotifyHandlerTask and message 1.
				boolean result = InterceptChecker.isIntercepted(phone, simSlot);
				
				Log.d("callinfo", "CustomOutCallWindow TOPIC_CLOUD_EXTRA_INFO_GOT_MSG intercepted result:", result);
				
	            if (result) {
	                close();
	            } else {
	                mHandler.sendEmptyMessage(2);
	            }

        }
    }
    
    /**
     * Runs NotifyHandlerTask on the thread pool, which posts message 1 back to mHandler.
     */
    protected void requestCloudInfo() {
        ThreadPool.executor.execute(
                new NotifyHandlerTask(this));
    }
    
   public boolean isShow() {
		return visible;
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that creates this
	 * window, so handler work runs there and not on the pool thread.
	 */
	public Handler mHandler = new CustomCallOutWindowHandler(this); 

	/**
	 * Raw screen Y of the previous touch event, the base for each drag step.
	 */
	int lastTouchY = 0;

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		Log.d(TAG, "onTouch");
		
		// Ignored events return false so they are not consumed.
		if (TouchUtils.shouldIgnoreTouch(motionEvent)) {
			return false;
		}

		final int action = motionEvent.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			this.lastTouchY = (int) motionEvent.getRawY();

			break;

		case MotionEvent.ACTION_MOVE:

			// Example: lastTouchY 500 and raw Y 530 give offsetY 30, moving top and bottom down by
			// 30; left holds the proposed top edge.
			int offsetY = (int) motionEvent.getRawY() - lastTouchY;
			int left = view.getTop() + offsetY;
			int buttom = view.getBottom() + offsetY;

			// A top above the screen is pinned to 0 and a bottom at or past the screen height is
			// pinned to it, each keeping the view's height.
			if (left < 0) {
				left = 0;
				buttom = left + view.getHeight();
			}
			if (buttom >= PhoneBookUtils.getScreenHeight()) {
				buttom = PhoneBookUtils.getScreenHeight();
				left = buttom - view.getHeight();
			}
			view.layout(view.getLeft(), left, view.getRight(), buttom);
			// The window's y moves by the unclamped offset and updateViewLayout applies it; a
			// failure there is only logged.
			windowParams.y += offsetY;

			try {
				windowManager.updateViewLayout(view, windowParams);
			} catch (Exception e) {
				Log.w(TAG, "updateViewLayout", e.getMessage());
			}
			// Updated after each move so the next offset is measured from this event, not from the
			// initial press.
			lastTouchY = (int) motionEvent.getRawY();

			break;
		}

		// Returning true consumes the gesture, so later move events keep arriving.
		return true;
	}
}
