/*
 * Shows a floating overlay for an incoming call with avatar, name, number, location and SIM label
 * taken from a CustomCallItem looked up by phone number. setPhone stores the number and calls
 * scheduleRecheck; onVisibilityResult inflates the layout once, sizes it from heightPercent, loads
 * the item, adds the view only while CallStateReceiverService reports an active call, and then
 * positions the info block. The lock object serialises showing, closing and the handler-driven
 * reload, so loadData cannot run against views that handleVisibility is clearing. A cloud-info
 * event for a number that is not intercepted sends message 2, which runs LoadInfoTask on the pool
 * and returns as message 1 to reload the item.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.LayoutChangeRelativeLayout;
import com.tencent.pb.contact.view.PhotoImageView;
import com.tencent.pb.remote.CallStateReceiverService;

import java.util.Timer;

/***
 *
 * 带有自定义标题和头像的呼入来电悬浮窗
 * 
 */
public class CustomCallWindow extends WindowVisibilityChecker implements
		ImageLoadCallback, View.OnClickListener,EventListener2 {

	private Context mContext = null;

	/**
	 * Package-private so LoadInfoTask can read it for its log.
	 */
	String phone = null;
	
	private int simSlot = -1;

	private int defaultHeightPercent = 0;

	private int heightPercent = 0;

	private WindowManager windowManager = null;
    
	private boolean visible = false;

	/**
	 * Longest text shown before ellipsize cuts it.
	 */
	private final int maxLength = 16;

	private ImageView badgeImage = null;

	private PhotoImageView photoView = null;

	private ImageView backgroundImage = null;

	private TextView nameView = null;

	private TextView numberView = null;
	
	private TextView locationView = null;
    
	private TextView simLabel = null;
	
	private RelativeLayout infoContainer = null;
	
	private Timer mTimer = null;
	private CustomCallItem customItem = null;
	
	private EventCenter mEventCenter = null;
	
    private String[] eventTopics = new String[] { "cloud_extra_info_got" };
	
	/**
	 * Also taken by CustomCallWindowHandler around loadData.
	 */
	Object lock = new Object();
	
	public CustomCallWindow(Context context) {
		mContext = context;
		windowManager = (WindowManager) mContext.getSystemService(Service.WINDOW_SERVICE);
	}
	
	private void registerEventListener() {
        if (mEventCenter == null) {
            mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        }
        mEventCenter.addEventListener(this, eventTopics);
    }

    private void unregisterEventListener() {
        if (mEventCenter != null) {
            mEventCenter.removeEventListener(eventTopics, this);
        }
    }
	public void setPhone(String phone) {
		this.phone = phone;
		scheduleRecheck();
	}
	
	public void setSimSlot(int slot){
		this.simSlot = slot;
	}
	
	public void setDefaultHeightPercent(int heightPercent) {
		if(heightPercent <= 0) {
			this.defaultHeightPercent = 110;
		} else {
			this.defaultHeightPercent = 110;
		}
	}
	
	public void setHeightPercent(int heightPercent) {
		// Non-positive values fall back to 110; initView applies the percentage to the smaller
		// screen dimension.
		if(heightPercent <= 0) {
			this.heightPercent = 110;
		} else {
			this.heightPercent = heightPercent;
		}
		
	}
	
	public boolean isShow() {
		return visible;
	}
	
	@Override
	public void onVisibilityResult(boolean destroyed) {
		
		Log.d("callwin", "customCallWindow show", visible,CallStateReceiverService.isCallActive(),phone);
		
		this.destroyed = destroyed;
		synchronized (lock) {
			// Registration runs on every result, before the visible check.
			registerEventListener();
			if (visible) {
				return;
			}
			// visible is set before initView and loadData because loadData returns at once while
			// visible is false.
			visible = true;
			initView();
			loadData(true);
			// The view is added only while a call is active and a number is set; a failed add
			// resets visible, so refreshInfoLocation runs only after a successful add.
			if (CallStateReceiverService.isCallActive() && phone != null) {

			    try {
			        ViewUtils.prepareWindowParams(WindowParams.fullWidthDialogParams, getClass().getCanonicalName());
			        LayoutChangeRelativeLayout layout = getObservedLayout();
			        windowManager.addView(layout, WindowParams.fullWidthDialogParams);
			    } catch (Exception e) {
			        visible = false;
					Log.w("callwin", "customCallWindow mWindowManager.addView e=", e);
				}
				
				Log.w("callwin", "customCallWindow mWindowManager.addView");
				
				if (visible) {
					refreshInfoLocation();
				}
			}
		}
	}

	/**
	 * 按窗口高度调整信息区域的上边距
	 */
	private void refreshInfoLocation() {
		View root = getObservedLayout();
		if (infoContainer == null || root == null) {
			return;
		}
		ViewGroup.LayoutParams params = root.getLayoutParams();
		// Returns when the root has no layout params yet.
		if (params == null) {
			return;
		}
		infoContainer.requestLayout();
		int rootHeight = root.getLayoutParams().height;
		int infoHeight = calculateInfoHeight();
		
		RelativeLayout.LayoutParams title_rllp = (RelativeLayout.LayoutParams) infoContainer
				.getLayoutParams();
		// Puts the info block two fifths of the way into the free height. Example: root height 486
		// and info height 186 leave 300, giving a top margin of 120.
		title_rllp.topMargin = (rootHeight - infoHeight) * 2 / 5;
		infoContainer.setLayoutParams(title_rllp);
		Log.d("callwin", "customCallWindow refreshAllCustomInfoLocation", rootHeight, infoHeight,
		        title_rllp.topMargin);
	}

	/**
	 * Estimates the block's height from dimension resources rather than measuring: a top margin
	 * plus, for each of name, number and location whose text is non-empty, a text size and a
	 * margin.
	 */
	private int calculateInfoHeight() {
		int infoHeight = 0;
		infoHeight += mContext.getResources().getDimensionPixelSize(
				R.dimen.windows_margin_top);

		if (!(nameView == null || nameView.getText() == null || nameView
				.getText().length() <= 0)) {
			infoHeight += mContext.getResources().getDimensionPixelSize(
					R.dimen.windows_title_text_size);
			infoHeight += mContext.getResources().getDimensionPixelSize(
					R.dimen.windows_title_margin_top);
		}

		if (!(numberView == null || numberView.getText() == null || numberView
				.getText().length() <= 0)) {
			infoHeight += mContext.getResources().getDimensionPixelSize(
					R.dimen.windows_info_text_size);
			infoHeight += mContext.getResources().getDimensionPixelSize(
					R.dimen.windows_info_text_margin_top);

		}

		if (!(locationView == null || locationView.getText() == null || locationView
				.getText().length() <= 0)) {
			infoHeight += mContext.getResources().getDimensionPixelSize(
					R.dimen.windows_info_text_size);
			infoHeight += mContext.getResources().getDimensionPixelSize(
					R.dimen.windows_title_text_margin_top);
		}
		return infoHeight;

	}
	
	/**
	 * Hides badge and photo and clears the three texts; resetState calls it before dropping the
	 * references.
	 */
	private void updateView() {
		if (badgeImage != null) {
			badgeImage.setVisibility(View.GONE);
		}
		if (photoView != null) {
			photoView.setVisibility(View.GONE);
		}
		if (nameView != null) {
			nameView.setText(null);
		}
		if (numberView != null) {
			numberView.setText(null);
		}
		if (locationView != null) {
			locationView.setText(null);
		}
	}

	private void initView() {

		if(getObservedLayout() == null) {
			LayoutChangeRelativeLayout layout = (LayoutChangeRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.windows_call,
                    null);
            layout.setOnLayoutChangedListener(this);
            
            layout.setOnClickListener(this);
			
			backgroundImage = (ImageView) layout.findViewById(R.id.call_background);
			badgeImage = (ImageView) layout.findViewById(R.id.call_badge);
			photoView = (PhotoImageView) layout.findViewById(R.id.call_photo);
			nameView = (TextView) layout.findViewById(R.id.title);
			numberView = (TextView) layout.findViewById(R.id.info);
			locationView = (TextView) layout.findViewById(R.id.location);
			infoContainer = (RelativeLayout) layout.findViewById(R.id.call_info);
			
			layout.findViewById(R.id.call_close).setOnClickListener(this);
			
			simLabel = (TextView) layout.findViewById(R.id.call_sim_label);
			setObservedLayout(layout);
		}
			
		// Example: a smaller screen side of 1080 px at 45 percent gives 486 px. A result of 0
		// leaves the background's height unchanged but is still written to the window params.
		int heightpx = PhoneBookUtils.getMinScreenSize() * heightPercent / 100;

		if (heightpx > 0) {
			backgroundImage.getLayoutParams().height = heightpx;
		}
		
		Log.d(TAG, "initUI height", heightpx);
		// fullWidthDialogParams is the same object later passed to addView, so this sets the
		// window's height.
		WindowParams.fullWidthDialogParams.height = heightpx;
	}
	
	/**
	 * Does nothing until visible; fetches the item (the lookup's second argument is the inverse of
	 * isNeedRequestCloudData) and binds photo, texts, SIM label and name size. A null item leaves
	 * the views as they were.
	 */
	final void loadData (boolean isNeedRequestCloudData){
		if (!visible) {
            return;
        }
		customItem = CustomCallEngine.getInstance().lookupCustomCallItem(
                phone,
                !isNeedRequestCloudData);
		
		if (customItem == null) {
			Log.w("callwin", "customCallWindow initData mCustomCallItem: " + customItem);
			return;
		}
		loadPhoto();

		String title1 = customItem.getTitle1();
		String title2 = customItem.getTitle2();
		String title3 = customItem.getTitle3();
		String tips = customItem.getTips();

		bindText(nameView, title1);
		// When title2 or title3 is blank and there are no tips, one line shows the first non-blank
		// of title2 and title3 and location is hidden; otherwise number shows title2 and location
		// shows title3 or, if that is blank, tips. Example: title2 "A", title3 blank and tips "T"
		// give number "A" and location "T" in the tips colour.
		if ((StringUtils.isTrimmedEmpty(title2) || StringUtils.isTrimmedEmpty(title3))
				&& StringUtils.isTrimmedEmpty(tips)) {
			bindText(numberView, StringUtils.isTrimmedEmpty(title2) ? (StringUtils.isTrimmedEmpty(title3)
							? tips
							: title3)
							: title2);
			applyTextColor(numberView, tips);
			locationView.setVisibility(View.GONE);
		} else {
			bindText(numberView, title2);
			bindText(locationView, StringUtils.isTrimmedEmpty(title3) ? tips : title3);
			applyTextColor(locationView, tips);
		}
        
        // The SIM label is hidden when at most one SIM is available, shows the slot's name when a
        // slot was set, and otherwise keeps its inflated state.
        if (DualSimManager.getInstance().getAvailableSimPosList().size() <= 1) {
            // single sim card
            simLabel.setVisibility(View.GONE);
        } else if (simSlot >= 0) {
            String simName = DualSimManager.getInstance().getSimName(simSlot);
            simLabel.setText(simName);
            simLabel.setVisibility(View.VISIBLE);
        }
        
        // The name's size depends on whether the shown, possibly ellipsized, name is Chinese: the
        // title size if so, else the yellow-page title size.
        if (StringUtils.isChineseString(nameView.getText().toString())) {
            float dimension = mContext.getResources().getDimensionPixelSize(R.dimen.windows_title_text_size);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        } else {
            float dimension = mContext.getResources().getDimensionPixelSize(R.dimen.windows_yellowpage_title_size);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        }
	}
	
	/**
	 * Sets the type colour first (2 red, 3 yellow-page, anything else normal), then replaces it
	 * with the in-call contact colour whenever tips is non-blank.
	 */
	private void applyTextColor(TextView textView, String tips) {
		if (customItem.getType() == 2) {
			textView.setTextColor(mContext.getResources().getColor(
					R.color.call_red_text_color));
		} else if (customItem.getType() == 3) {
			textView.setTextColor(mContext.getResources().getColor(
					R.color.call_yellowpage_text_color));
		} else {
			textView.setTextColor(mContext.getResources().getColor(
					R.color.call_normal_text_color));
		}
		if (!StringUtils.isTrimmedEmpty(tips)) {
			textView.setTextColor(mContext.getResources().getColor(
					R.color.contact_icon_color_in_call));
		}
	}
	
	/**
	 * Runs LoadInfoTask on the pool; it posts message 1 back to mHandler, which reloads under
	 * lock.
	 */
	final void requestCloudInfo() {
		ThreadPool.executor.execute(new LoadInfoTask(this));
	}
	
	private void loadPhoto() {
		BitmapDrawable drawable = null;
		drawable = HeadImageLoader.getInstance().loadImage(
                customItem.getHeadUrl(),
                false,
                customItem.getType() == 1,
                this);
		setPhoto(drawable, customItem.getType());
	}
	
	/**
	 * Uses photoView directly, so it needs initView to have run and resetState not yet. Without a
	 * drawable, non-empty tips select the message header before the type-based default.
	 */
	private void setPhoto(BitmapDrawable drawable, int type) {
		Log.w("callwin", "customCallWindow  setPhoto BitmapDrawable: " + drawable + " type: "
				+ type);
		photoView.setVisibility(View.VISIBLE);
		if (drawable != null) {
			photoView.setImageDrawable(drawable);
		} else {
			if (customItem != null
					&& customItem.getTips() != null
					&& customItem.getTips().length() > 0) {
				photoView.setImageResource(R.drawable.message_call_default_header);
			} else {
				
				switch (type) {
				case 0:
					photoView.setImageResource(R.drawable.call_outer_default);
					break;
				case 1:
					photoView.setImageResource(2131165371);
					break;
				case 2:
					photoView.setImageResource(R.drawable.message_call_default_header);
					break;
				case 3:
					photoView.setImageResource(R.drawable.bg_header_circle);
					break;
				default:
					photoView.setImageResource(R.drawable.call_outer_default);
					break;
				}
			}
		}
	}

	/**
	 * Hides the view for null or empty text; otherwise shows it shortened by ellipsize.
	 */
	private void bindText (TextView textview, String text){
		if (textview == null) {
            return;
        }
		if (text == null || text.length() == 0) {
			textview.setVisibility(View.GONE);
		} else {
			textview.setVisibility(View.VISIBLE);
			textview.setText(ellipsize(text));
		}		
	}
	
	private String ellipsize(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		// Example: a 20-character text becomes its first 16 characters followed by one ellipsis
		// character.
		if (text.length() > maxLength) {
			return text.substring(0, maxLength) + "\u2026";
		}
		return text;
	}
	
	/**
	 * 关闭窗口
	 */
	public void close () {
		handleVisibility(true);
	}
	
	@Override
	protected void handleVisibility(boolean destroyed) {
		super.handleVisibility(destroyed);
		// Held under lock so closing cannot interleave with a show or a handler reload; the
		// finally block clears state even if removeView throws.
		synchronized (lock) {
			unregisterEventListener();
			try {
	            LayoutChangeRelativeLayout layout = getObservedLayout();
                if (windowManager != null && layout != null) {
					windowManager.removeView(layout);
				}
			} catch (Exception e){
				Log.w("callwin", "closeCallWindowInternal", e);
			} finally {
				resetState();
			}
		}
	}
	
	/**
	 * Afterwards initView inflates a new layout, and loadData returns early until the next show
	 * sets visible.
	 */
	private void resetState() {
		visible = false;
		
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (badgeImage != null) {
			badgeImage.setImageDrawable(null);
		}
		if (photoView != null) {
			photoView.setImageDrawable(null);
		}
		
		updateView();
		customItem = null;
		
		setObservedLayout(null);
		badgeImage = null;
		photoView = null;
		backgroundImage = null;
		nameView = null;
		numberView = null;
		locationView = null;
	}
	
	/**
	 * Applies a late image only if customItem is still set and the normalised URL (trailing slash
	 * trimmed for types other than 1, then size suffix stripped) is matched by containsUrl against
	 * the item's head URL.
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
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.call_close:
            close();
            break;
        }
	}

	@Override
	public void onTPFEvent(String topic, int arg0, int arg1, int arg2, Object arg3) {
		if (topic.equals("cloud_extra_info_got")) {
			
            Log.d("callinfo", "onTPFEvent TOPIC_CLOUD_EXTRA_INFO_GOT_MSG");
			
			// An intercepted number closes the window; otherwise message 2 starts the reload
			// through requestCloudInfo, LoadInfoTask and message 1.
			boolean result = InterceptChecker.isIntercepted(phone, simSlot);
			
			Log.d("callinfo", "CustomCallWindow TOPIC_CLOUD_EXTRA_INFO_GOT_MSG intercepted result:", result);
			
            if (result) {
                close();
            } else {
                mHandler.sendEmptyMessage(2);
            }
        }
		
	}

	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, so the reload
	 * runs there and not on the pool thread.
	 */
	public Handler mHandler = new CustomCallWindowHandler(this); 

}
