/*
 * Singleton that drives a floating quick-dial overlay shown over the lock screen. start()
 * registers for screen-lock events, and each event lazily builds the window (a draggable trigger
 * button plus a panel of four contact cells), then shows or closes it. Switching between the
 * collapsed button and the expanded panel is a chain of short handler-posted steps: close the
 * window, show it again with new bounds, animate. These steps coordinate through package-visible
 * fields that the helper listeners and runnables read and write. All posted work runs on the main
 * looper, and a 30-second timer drops the keep-screen-on flag after the last touch.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.lockscreendial.view.LockscreenContactCell;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class LockscreenDialController implements PopupViewController.PopupViewCallback,
		ContactCellListener, EventListener2
{
    static String TAG = "LockscreenDialController";

    /**
     * Created once by createContentView; every show, close and layout update goes through it.
     */
    PopupViewController overlayWindow;

    /**
     * A single params object shared by all position, size, focus and keep-screen-on changes; each
     * change mutates it and pushes it with updateLayout.
     */
    LayoutParams layoutParams;

    View rootView;

    ImageView triggerButton;

    /**
     * Finger offset inside the trigger button at ACTION_DOWN, subtracted from raw coordinates
     * while dragging.
     */
    Point touchDownPoint;

    View contactPanel;

    /**
     * Expanded window bounds, computed once by initPanelRect.
     */
    Rect panelRect;

	private static LockscreenDialController instance;
	private LockscreenDetector detector = null;
	private Context mContext;
	// Whether the device has a permanent menu key; only checked on API 14 and above
    private boolean hasMenuKey= true;
	
	private Animation expandAnimation, collapseAnimation;
	/**
	 * Set by animateContent and cleared when the animation-end callback runs or by the unanimated
	 * expand branch; while it is set, animated expand and collapse requests are dropped.
	 */
	boolean animating = false;
	/**
	 * Set by a long press on the trigger button and cleared when that touch ends; move events
	 * reposition the window only while it is set.
	 */
	boolean dragging = false;
	
	/**
	 * Four cells filled by createContentView; a non-null array also marks initData as already
	 * done.
	 */
	private LockscreenContactCell[] contactCells = null;
	
	/**
	 * Numbers to show, rebuilt by loadContacts on each show().
	 */
	private ArrayList<String> contacts = null;
    
    private ConfigKeys settings = null;
    
    private static final String KEY_LOCKSCREEN_DIAL_BUTTON_LOCATION = "setting_lock_screen_dial_button_location";
    
    /**
     * Separator in the stored x|y location string; it is a regex metacharacter, so
     * loadButtonLocation escapes it before splitting.
     */
    private static final String LOCATION_SPLITOR = "|";
    
	/**
	 * Bound to the application's main looper, so posted steps and timer messages run on the UI
	 * thread no matter which thread posts them.
	 */
	Handler mHandler = new LockscreenHandler(this,
			PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
	
	static final int HANDLER_MSG_LIGHT_ON = 1;
	static final int HANDLER_MSG_LIGHT_OFF = 2;
	static final int HANDLER_SHOW_DIAL = 3;
	
	/**
	 * Delay in milliseconds before the keep-screen-on flag is dropped after the last touch.
	 */
	private static final int LIGHT_OFF_DELAY_TIME = 30 * 1000;
    
    
	/**
	 * Private, so only getInstance creates it. hasPermanentMenuKey exists from API 14 on, so older
	 * devices keep the default of true.
	 */
	private LockscreenDialController() {
		settings = ConfigFactory.getInstance().getCommonConfig();
		if (PhoneBookUtils.getSDKVersion() >= 14) {
			hasMenuKey = ViewConfiguration.get(PhoneBookUtils.APPLICATION_CONTEXT)
					.hasPermanentMenuKey();
		}
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls still share one instance.
	 */
	public synchronized static LockscreenDialController getInstance() {
		if (null == instance) {
			instance = new LockscreenDialController();
		}
		return instance;
	}
	
	public void startIfEnabled() {
		boolean enableLockscreenDial = LockscreenDialContactManager.isEnabled();
		if(enableLockscreenDial){
			start();
		}
	}
	
	/**
	 * Registers for events on every call but creates the detector and captures the context only
	 * once. initialize() reads mContext, so start() must run before the first screen-lock event is
	 * handled.
	 */
	public void start() {
		registerEventListener();
		if (null == detector) {
			mContext = PhoneBookUtils.APPLICATION_CONTEXT;
			detector = LockscreenDetector.getInstance();
		}
		detector.start();
		
	}
	
	/**
	 * Does nothing if start() never ran.
	 */
	public void stop() {
		if(null == detector)
			return;
		detector.stop();
		unregisterEventListener();
	}
	
	private String[] topics = {"topic_screen_lock"};
	private void registerEventListener(){
		// If no EventCenter service is registered, the controller silently receives no lock
		// events.
		EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		if(eventCenter == null)
			return;
		eventCenter.addEventListener(this, topics);
	}
	
	private void unregisterEventListener(){
		EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		if(eventCenter == null)
			return;
		eventCenter.removeEventListener(topics, this);
	}
	
	/**
	 * Called on every screen-lock event; each step returns early once done, so only the first call
	 * builds anything. Order matters: createContentView fills the array that initData allocates,
	 * and initLayoutParams pushes its params to the window that createContentView made.
	 */
	private void initialize() {

        initData();
        
        createContentView();
        
        initLayoutParams();
        
    }
	
	private void initData() {
        
        if (contactCells != null)
            return;
        
        contactCells = new LockscreenContactCell[4];
        
        touchDownPoint = new Point();
        
        initPanelRect();
        
        loadAnimations();
        
    }
	
	/**
	 * The panel spans the screen width minus a margin on each side and is centred vertically. On a
	 * 1080x1920 screen with a 40 px margin and 600 px height it becomes left 40, top 660, right
	 * 1040, bottom 1260.
	 */
	private void initPanelRect() {
        panelRect = new Rect();
        
        int screenWidth = PhoneBookUtils.getScreenWidth();
        int screenHeight = PhoneBookUtils.getScreenHeight();
        
        int panelMargin = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimensionPixelSize(
                R.dimen.memo_panel_margin_width);
        int panelHeight = mContext.getResources().getDimensionPixelSize(R.dimen.memo_panel_height);

        panelRect.left = panelMargin;
        panelRect.top = (screenHeight - panelHeight) / 2;
        panelRect.right = screenWidth - panelMargin;
        panelRect.bottom = panelRect.top + panelHeight;
    }
	
	/**
	 * Both animations are reused for every transition; animateContent overrides their duration
	 * each time.
	 */
	private void loadAnimations() {
        expandAnimation = AnimationUtils.loadAnimation(PhoneBookUtils.APPLICATION_CONTEXT, R.anim.memo_expand);
        collapseAnimation = AnimationUtils.loadAnimation(PhoneBookUtils.APPLICATION_CONTEXT, R.anim.memo_collapse);
    }
	
	private void createContentView() {
        
        // Guarded by overlayWindow, so the view tree and its listeners are created at most once.
        if (overlayWindow != null)
            return;
        
        overlayWindow = new PopupWindowManager(PhoneBookUtils.APPLICATION_CONTEXT, this);
        
        try {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.memo_content_view, null);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            return;
        }
 
        // Key events arrive only while setWindowFocusable(true) has cleared FLAG_NOT_FOCUSABLE.
        rootView.setOnKeyListener(new DialKeyListener(this));


        // Receives ACTION_OUTSIDE for touches outside the window because initLayoutParams sets
        // FLAG_WATCH_OUTSIDE_TOUCH.
        rootView.setOnTouchListener(new OutsideTouchListener(this));

        triggerButton = (ImageView) rootView.findViewById(R.id.lockscreen_dial_trigger_btn);
        // Click, long click and touch share this button. The touch listener returns false so the
        // other two still fire, and the long click turns on dragging for it.
        triggerButton.setOnClickListener(new ExpandClickListener(this));
        triggerButton.setOnLongClickListener(new DialLongClickListener(this));
        
        triggerButton.setOnTouchListener(new DialDragTouchListener(this));

        contactPanel = rootView.findViewById(R.id.lockscreen_dial_contact_panel);
        
        // Each cell reports taps back to this controller through onContactTap.
        LockscreenContactCell contactCell = (LockscreenContactCell) rootView.findViewById(R.id.contact1);
        contactCell.setmType(LockscreenContactCell.TYPE_NORMAL);
        contactCell.setParentView(contactPanel);
        contactCell.setmClickListener(this);
        contactCells[0] = contactCell;
        contactCell.setBorderColor(0x33FFFFFF);
        
        contactCell = (LockscreenContactCell) rootView.findViewById(R.id.contact2);
        contactCell.setmType(LockscreenContactCell.TYPE_NORMAL);
        contactCell.setParentView(contactPanel);
        contactCell.setmClickListener(this);
        contactCells[1] = contactCell;
        contactCell.setBorderColor(0x33FFFFFF);
        
        contactCell = (LockscreenContactCell) rootView.findViewById(R.id.contact3);
        contactCell.setmType(LockscreenContactCell.TYPE_NORMAL);
        contactCell.setParentView(contactPanel);
        contactCell.setmClickListener(this);
        contactCells[2] = contactCell;
        contactCell.setBorderColor(0x33FFFFFF);
        
        contactCell = (LockscreenContactCell) rootView.findViewById(R.id.contact4);
        contactCell.setmType(LockscreenContactCell.TYPE_NORMAL);
        contactCell.setParentView(contactPanel);
        contactCell.setmClickListener(this);
        contactCells[3] = contactCell;
        contactCell.setBorderColor(0x33FFFFFF);
        
    }
	
	private void initLayoutParams() {
        
        if (layoutParams != null)
            return;
        
        layoutParams = new LayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		layoutParams.format = PixelFormat.RGBA_8888;
		// Not focusable by default, so keys go to other windows until the panel expands. Not
		// touch-modal, so touches outside the window pass through while still being reported as
		// ACTION_OUTSIDE.
		layoutParams.flags = LayoutParams.FLAG_HARDWARE_ACCELERATED
				| LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.flags &= ~LayoutParams.FLAG_NOT_TOUCHABLE;
		// From API 26 on, TYPE_APPLICATION_OVERLAY is required for app overlay windows, so the
		// older system type is used only below that level.
		layoutParams.type = PhoneBookUtils.getSDKVersion() >= 26
				? LayoutParams.TYPE_APPLICATION_OVERLAY
				: LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        
        // Starts collapsed: wrap-content size at the saved or default button position.
        Point point = loadButtonLocation();
		updateWindowBounds(point.x, point.y,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
    }

	/**
	 * Flips both the root view's focus and the window flag, then pushes the change. Without a
	 * permanent menu key it returns at once, so the window then never takes key focus and Back
	 * never reaches DialKeyListener.
	 */
	@SuppressLint("NewApi")
	private void setWindowFocusable(boolean value) {
		if(!hasMenuKey){
			return;
		}
		if (overlayWindow != null) {
			if (value) {
				rootView.setFocusable(true);
				rootView.setFocusableInTouchMode(true);
				rootView.requestFocus();
				layoutParams.flags &= ~LayoutParams.FLAG_NOT_FOCUSABLE;
			} else {
				rootView.setFocusable(false);
				rootView.setFocusableInTouchMode(false);
				rootView.clearFocus();
				layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
			}
			overlayWindow.updateLayout(layoutParams);
		}
	}
	
	/**
	 * Reached only through the light-on and light-off handler messages; toggles
	 * FLAG_KEEP_SCREEN_ON on the shared params.
	 */
	final void setScreenLight(boolean bright) {
		if (overlayWindow == null)
			return;
		if (bright) {
			Log.d("jokia_power", "set overlayslidingdrawer light on");
			layoutParams.flags |= LayoutParams.FLAG_KEEP_SCREEN_ON;
		} else {
			Log.d("jokia_power", "set overlayslidingdrawer light off");
			layoutParams.flags &= ~LayoutParams.FLAG_KEEP_SCREEN_ON;
		}

		overlayWindow.updateLayout(layoutParams);
	}
	
	/**
	 * Expand sequence: bind the contacts, take focus and hide the button. Then it closes the
	 * window and posts ExpandRunnable, which reopens the window at panel size and continues the
	 * chain.
	 */
	final void changeToExpand(final boolean animate) {
        
        int detectorState = LockscreenDetector.getLockState();
        // 0: lock state unknown
        if (detectorState == 0) {
            Log.d(TAG, "changeToExpand mTriggerExpandBtn LockscreenDetector.getLockState() is LOCK_UNKNOW");
            close();
            return;
        }

        // Only animated requests are refused during an animation; an unanimated expand goes ahead.
        if (animate && animating) {
            Log.d(TAG, "changeToExpand returned because is animating");
            return;
        }

        // Uses the list loaded by the most recent show().
        bindContactsToCells();
        
        setWindowFocusable(true);

        triggerButton.setVisibility(View.INVISIBLE);
        triggerButton.setVisibility(View.GONE);
        
        triggerButton.requestLayout();
        triggerButton.invalidate();
        
        overlayWindow.updateLayout(layoutParams);
        Log.d(TAG, "mParentWindow close");
        // The window is closed here and reopened 100 ms later by ExpandRunnable with new bounds.
        overlayWindow.close();
        mHandler.postDelayed(new ExpandRunnable(this,animate), 100);
        
    }
	
	/**
	 * Collapses back to the trigger button, either animated through CollapseRunnable or at once.
	 */
	final void changeToClosed(final boolean animate) {
        
        int detectorState = LockscreenDetector.getLockState();
        // 0: lock state unknown
        if (detectorState == 0) {
            Log.d(TAG, "changeToClosed LockscreenDetector.getLockState() is LOCK_UNKNOW");
            close();
            return;
        }

        if (animate && animating) {
            Log.d(TAG, "changeToExpand returned because is animating");
            return;
        }

        setWindowFocusable(false);

        if (animate) {
            animateContent(false, new CollapseRunnable(this));
        } else {
            // Immediate path: the panel is gone and the window goes back to wrap-content at the
            // saved button position, with ChangeToClosedRunnable posted 200 ms later.
            contactPanel.setVisibility(View.GONE);
            contactPanel.invalidate();

            Point point = loadButtonLocation();
			updateWindowBounds(point.x, point.y,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            
            mHandler.postDelayed(new ChangeToClosedRunnable(this), 200);
        }
    }
	
	/**
	 * A fresh listener replaces any earlier one on the shared Animation, and the duration is
	 * forced to 100 ms each time. animating is set before the animation starts, so overlapping
	 * animated requests are refused.
	 */
	final void animateContent(boolean visible, Runnable runnableAfter) {
        
        Animation animation = visible ? expandAnimation : collapseAnimation;
        
        animation.setAnimationListener(new AnimationEndListener(this,runnableAfter));
        animation.setDuration(100);
        
        animating = true;
        contactPanel.startAnimation(animation);
        
    }
	
	/**
	 * Requires initLayoutParams to have created layoutParams; the window itself is updated only
	 * once it exists.
	 */
	final void updateWindowBounds(int x, int y, int w, int h) {
		layoutParams.x = x;
		layoutParams.y = y;
		layoutParams.width = w;
		layoutParams.height = h;

		if (null != overlayWindow)
			overlayWindow.updateLayout(layoutParams);
	}
	
	/**
	 * Changes only the position, truncating fractional pixels; the size is left as it is.
	 */
	final void moveWindow(float x, float y){
        layoutParams.x = (int)x;
        layoutParams.y = (int)y;
        if (null != overlayWindow) {
        	overlayWindow.updateLayout(layoutParams);
        }
	}
	
	/**
	 * Keeps non-blank numbers that differ from DEFAULT_PHONE, in the manager's order; the same
	 * list object is reused across calls.
	 */
	private void loadContacts() {
	        if(null == contacts){
	        	contacts = new ArrayList<String>();
	        }
	        contacts.clear();
	        List<String> phoneNumbers = LockscreenDialContactManager.getInstance().getPhoneNumbers();
	        for(String s:phoneNumbers){
	        	if(!StringUtils.isTrimmedEmpty(s) && !s.equals(LockscreenDialContactManager.DEFAULT_PHONE))
	        		contacts.add(s);
	        }
	        
	        
	    }
	 
	 /**
	  * Clears all four cells, then fills each slot whose exist flag is false with the next number.
	  * With flags [true, false, false, true] and numbers [A, B, C], cell 0 stays empty, cell 1
	  * gets A, cell 2 gets B, cell 3 stays empty, and C goes unused.
	  */
	 private void bindContactsToCells() {
	        if (contactCells == null || contacts == null)
	            return;
	        
	        for (int i=0; i < contactCells.length; i++) {
	            contactCells[i].setmNum(null);
	        }
	        ArrayList<Boolean> flags = LockscreenDialContactManager.getInstance().getContactExistFlags();
	        int j = 0;
	        for(int i=0;i<flags.size() && i<contactCells.length;i++)
	        	if(!flags.get(i)&&j<contacts.size()){
	        		contactCells[i].setmNum(contacts.get(j++));
	        	}
	                
	    }
	 
	/**
	 * Does nothing when the feature is off, and closes instead of showing when there are no usable
	 * numbers. The actual show runs later on the main looper.
	 */
	public void show() {
		Log.d(TAG, "Memo controller show");
		if(!LockscreenDialContactManager.isEnabled())
			return;
		loadContacts();
		if(contacts.size() <= 0){
			Log.w(TAG, "show 锁屏拨号，has no contact, mContacts = ", contacts);
			close();
			return;
		}
		mHandler.post(new ShowDialRunnable(this));
	}
	
	/**
	 * Asynchronous: CloseDialRunnable runs on the main looper after this method returns.
	 */
	public void close() {
		Log.d(TAG, "Memo controller close animate: ");
		mHandler.post(new CloseDialRunnable(this));
	}
	
	/**
	 * Cancels a pending light-off so the screen stays lit while the user is touching the overlay.
	 */
	public void screenLightOn() {
		if (mHandler.hasMessages(HANDLER_MSG_LIGHT_OFF)) {
			Log.d("jokia_power", "in screenLightOn to remove HANDLER_MSG_LIGHT_OFF msg");
			mHandler.removeMessages(HANDLER_MSG_LIGHT_OFF);
		};
		Log.d("jokia_power", "in screenLightOn  sendEmptyMessage:HANDLER_MSG_LIGHT_ON");
		mHandler.sendEmptyMessage(HANDLER_MSG_LIGHT_ON);
		return;
	}
	
	/**
	 * Restarts the 30-second countdown; each call pushes the deadline back, so only the last
	 * release counts.
	 */
	public void scheduleLightOff() {
		Log.d("jokia_power", "forceScreenLightOffAfter30s start ");
		if (mHandler.hasMessages(HANDLER_MSG_LIGHT_OFF)) {
			Log.d("jokia_power", "forceScreenLightOffAfter30s  remove HANDLER_MSG_LIGHT_OFF msg");
			mHandler.removeMessages(HANDLER_MSG_LIGHT_OFF);
		}
		Log.d("jokia_power", "in forceScreenLightOffAfter30s  sendEmptyMessageDelayed " + LIGHT_OFF_DELAY_TIME);
		mHandler.sendEmptyMessageDelayed(HANDLER_MSG_LIGHT_OFF,
				LIGHT_OFF_DELAY_TIME);
	}
	 
	/**
	 * Created lazily by LockscreenHandler on the first two-SIM dial and reused after that.
	 */
	Runnable showCallback = null;
	
	@Override
	public void onContactLongTap(LockscreenContactCell cell) {
		
	}

	/**
	 * arg1 is 2 only when at least two SIMs are available and the default SIM is 2, otherwise it
	 * is 1; LockscreenHandler uses it to pick the dial path. close() is posted first and the dial
	 * message 100 ms later, so the overlay closes before dialing runs.
	 */
	@Override
	public void onContactTap(LockscreenContactCell cell) {
		if (cell == null)
			return;
		Log.d(TAG, "click contact cell, num = ", cell.getNumber());
		DualSimManager manager = DualSimManager.getInstance();
		final Message msg = mHandler.obtainMessage();
		msg.what = HANDLER_SHOW_DIAL;
		msg.obj = cell.getNumber();
		if(manager.getAvailableSimPosList().size() >= 2&& manager.getDefaultSim() == 2 ){
            msg.arg1 = 2;
            Log.d(TAG, "show 2 card window");
		} else {
            msg.arg1 = 1;
            Log.d(TAG, "关闭锁屏拨号");
		}
		close();
        mHandler.sendMessageDelayed(msg, 100);
		StatReporter.report(360, 36, 1);
	}
	
	@Override
	public void onShown() {
		Log.d(TAG, "onShowed");
	}

	@Override
	public void onHidden() {
		
	}
	
	@Override
	public void onTPFEvent(String eventType, int eventCode, int intArgs1,
			int intArgs2, Object obj) {
		// Ignored while the feature is disabled. initialize() runs before show() or close() so the
		// views they use exist; event code 1 shows, 2 closes, and any other code only initializes.
		if("topic_screen_lock".equals(eventType) && LockscreenDialContactManager.isEnabled()){
			initialize();
			if (eventCode == 1) {
			      show();
			} else if (eventCode == 2) {
				close();
			}
		}
	}

	/**
	 * Reads the stored x|y string, for example 120|340 yields (120, 340); anything other than two
	 * digit-only parts falls back to the resource defaults.
	 */
	public Point loadButtonLocation() {
		final String locationStr = settings.getString(
				KEY_LOCKSCREEN_DIAL_BUTTON_LOCATION, "");
		// The separator is escaped because a bare | in a regex matches the empty string.
		String[] locationStrs = locationStr.split("\\" + LOCATION_SPLITOR);

		Point point = new Point();
		if (null != locationStrs && 2 == locationStrs.length
				&& StringUtils.isDigitsOnly(locationStrs[0])
				&& StringUtils.isDigitsOnly(locationStrs[1])) {
			point.x = Integer.valueOf(locationStrs[0]);
			point.y = Integer.valueOf(locationStrs[1]);
		} else {
			point.x = PhoneBookUtils.APPLICATION_CONTEXT.getResources()
					.getDimensionPixelOffset(R.dimen.memo_trigger_btn_x);
			point.y = PhoneBookUtils.APPLICATION_CONTEXT.getResources()
					.getDimensionPixelOffset(R.dimen.memo_trigger_btn_y);
		}
		Log.d(TAG, "point:" + point);
		return point;
	}
	
	/**
	 * Writes x|y, so (120, 340) becomes 120|340, the format that loadButtonLocation parses.
	 */
	public void saveButtonLocation(int x, int y) {
		StringBuilder builder = new StringBuilder();
		builder.append(x).append(LOCATION_SPLITOR).append(y);
		settings.setString(KEY_LOCKSCREEN_DIAL_BUTTON_LOCATION,
				builder.toString());
	}
	
	/**
	 * Supplies the shared params and the root view through the PopupViewController callback
	 * interface.
	 */
	@Override
	public LayoutParams getLayoutParams() {
		return layoutParams;
	}

	@Override
	public View getRootView() {
		return rootView;
	}
}
