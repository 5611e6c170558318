/*
 * Runs a full-screen, landscape card-game table on top of an active voice room, and tears it down
 * again. onCreate leaves at once if there is no network or no positive room id and key. Otherwise
 * it prepares the game manager singleton and decodes every bitmap into public fields for the view
 * to draw, registering each card image with the manager. It then records the room id, key and
 * group code, builds the game view and a button overlay, and hands the view to the manager. The
 * room id and key captured here are reused by exit, restart and the dialogs, and onStart checks
 * them again. Helper classes reach the private actions through the static accessors, and
 * event-centre callbacks can force an exit.
 */
package com.tencent.pb.yqgames.yqddz.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.huawei.android.hms.base.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;
import com.tencent.wecall.talkroom.model.TalkRoom;

import unnamed.ActivityHandler;
import unnamed.WxAccountManager;
import unnamed.ButtonClickListener3;
import unnamed.ButtonImage;
import unnamed.ContactEngine2;
import unnamed.DialogUtil;
import unnamed.DoudizhuGameManager;
import unnamed.EventCenter;
import unnamed.ExitDialogListener;
import unnamed.GroupIdUtil;
import unnamed.MessageDialogListener;
import unnamed.RetryDialogListener2;
import unnamed.ServiceLocator;
import unnamed.SoundEffectPlayer;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.EventListener2;
import unnamed.TalkRoomEngine;
import unnamed.TalkRoomManager;
import unnamed.ToastUtil;
import unnamed.VoipEngineHolder;

public class YQDouDiZhuActivity extends Activity implements EventListener2{
    /**
     * getSimpleName is resolved at runtime, so a subclass would log under its own name.
     */
    public final String logTag = getClass().getSimpleName();
    
    public YQDouDiZhuView gameView;

    
    /*** 资源*/
    public Bitmap[] cardBitmaps = new Bitmap[54]; //扑克牌

    public Bitmap bitmapHandIcon;
    public Bitmap bitmapHandIconAlt;
    public Bitmap bitmapClockIcon;
    public Bitmap bitmapLogo;
    public Bitmap bitmapBackdrop;
    public Bitmap bitmapChipSmall;
    public Bitmap bitmapChipMedium;
    public Bitmap bitmapChipLarge;
    public Bitmap bitmapCardHint;
    public Bitmap bitmapCardHintAlt;
    public Bitmap bitmapCardTip;
    public Bitmap bitmapCardTipAlt;
    public Bitmap bitmapSeat = null;
    public Bitmap bitmapSeatAlt;
    public Bitmap bitmapPortrait;
    public Bitmap bitmapPortraitAlt;
    public Bitmap bitmapPortraitExtra;

    public Bitmap bitmapCallRingAlt;
    public Bitmap bitmapAvatarBorder;


    public ButtonImage landlordAnimA = null;
    public ButtonImage landlordAnimB = null;
    public ButtonImage peasantAnimA = null;
    public ButtonImage peasantAnimB = null;
    public ButtonImage farmerAnimA = null;
    public ButtonImage farmerAnimB = null;
    public ButtonImage bombAnim = null;

    SoundEffectPlayer gameSound;

    public Bitmap bitmapCallRing;
    public Bitmap bitmapCountdown;
    public Bitmap bitmapTimerBg;
    public Bitmap bitmapRoleFarmer;
    public Bitmap bitmapRoleLandlord;
    public Bitmap bitmapRoleLandlordAlt;   
    public Bitmap bitmapBidScore;
    public Bitmap bitmapBidNone;
    public Bitmap bitmapRobbed;
    public Bitmap bitmapPassHint;
    public Bitmap bitmapDoubled;
    public Bitmap bitmapNoDouble;
    public Bitmap bitmapWinBadge;
    public Bitmap bitmapLoseBadge;
    public Bitmap bitmapEndMark;
    public Bitmap bitmapAvatarMask;
    public Bitmap bitmapTableCloth;
    public NinePatchDrawable bubbleNinePatch = null;

    public Typeface gameTypeface; //字体

    /**
     * The three-element arrays here and below match the three seats at the table.
     */
    public Bitmap[] avatarBitmaps = new Bitmap[3];
    /**
     * Both entries are loaded from string resources in loadBitmaps and blanked by restartRound.
     */
    public String[] hintTexts = new String[2];
    public String[] defaultNames = new String[3];
    public boolean flagReady = true;
    public int[] seatIds = new int[3];
    
    /**
     * Starts as the text "10" via String.valueOf.
     */
    public String scoreText = String.valueOf(10);
    public String multiplierText = "0";
    
    public boolean gameEnded = false;

    public String pendingMessage;
    /**
     * Passed into the game view's constructor so the view can post messages back to this activity.
     */
    public Handler handler = new ActivityHandler(this);
    
    public boolean pendingFlag = false;
    public boolean lockedFlag = false;
    public boolean flagCanExit = false;
    /**
     * roomId, roomKey and roomCode hold -1, -1 and "" until onCreate copies them from the audio
     * manager and group-id helper. The pair is sent with every game-manager request from this
     * class.
     */
    private int roomId = -1;
    private long roomKey = -1L;
    private String roomCode = "";
    private TalkRoom talkRoom;

    /*** 工具函数*/
    // accessors used by the helper classes
    public static void exitGameOf(YQDouDiZhuActivity activity) {
        // These static wrappers let listener and handler classes call the private exit, dialog,
        // hide and restart routines and read the room pair.
        activity.exitGame();
    }

    public static void updateStateOf(YQDouDiZhuActivity activity, int userId) {
        activity.showPlayerLeftDialog(userId);
    }

    public static void hideExtraButtonsOf(YQDouDiZhuActivity activity) {
        activity.hideButtons();
    }

    public static void restartRoundOf(YQDouDiZhuActivity activity) {
        activity.restartRound();
    }

    public static int getRoomIdOf(YQDouDiZhuActivity activity) {
        return activity.roomId;
    }

    public static long getRoomKeyOf(YQDouDiZhuActivity activity) {
        return activity.roomKey;
    }

    private void exitGame(){
    	// The order is game-manager teardown for this room, sound release, notification removal,
    	// then dropping the keep-screen-on flag set in onCreate, before finish.
    	Log.d("MicroMsg.yqddz", this.logTag, "exitgame");
        DoudizhuGameManager.getInstance().reconnect(this.roomId, Long.valueOf(this.roomKey));
        DoudizhuGameManager.getInstance().endGame();
		
        this.gameSound.releaseAsync();
        
        CalllogNotifyController.getInstance().cancelYqGameNotification();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        finish();
    }

    private void restartRound() {
        this.hintTexts[0] = "";
        this.hintTexts[1] = "";
        // Hint texts are blanked, the round is marked ended and reset (the table's state is
        // listened to again), and exit is blocked again before command 3 is sent for this room.
        this.gameEnded = true;
        this.flagCanExit = false;
        DoudizhuGameManager.getInstance().setRestartType(false);
        // The two trailing nulls are the request's optional arguments, left empty for this
        // command.
        DoudizhuGameManager.getInstance().sendRequest(3, Integer.valueOf(this.roomId), Long.valueOf(this.roomKey), null, null);
    }

    private void showPlayerLeftDialog(int userId){
    	// The stage id is reset before the dialog appears, whichever branch builds the message.
    	DoudizhuGameManager.getInstance().setStageId(0);
    	
        StringBuilder msgContent = new StringBuilder();
        
        // A user id of -1 picks a generic message, and the local user's own id picks a second one.
        // Any other id gets a display name plus a fixed suffix.
        if (userId == -1){
        	msgContent.append(this.getResources().getString(2131624400));
        }
        else{
	        if (userId == WxAccountManager.getMyUid()){
	        	msgContent.append(this.getResources().getString(2131624385));
	        }
	        else{
	            // The name falls back in three steps: the talk-room member's display name, then a
	            // non-empty contact name, then the bare number. For example, user 1234 who is in
	            // neither source is shown as "1234" followed by the suffix string.
	            String displayName = String.valueOf(userId);   
    	        if (talkRoom.getMember(userId) != null){         	       	
    	        	displayName = talkRoom.getMember(userId).getDisplayName();
    	        }
    	        else{
    	        	ContactAbstract ct = ContactEngine2.getInstance().getContact(userId);
    	        	if (ct != null && !StringUtils.isEmpty(ct.mName)){
    	        		displayName = ct.mName;
    	        	}	
    	        }
    	        msgContent.append(displayName).append(this.getResources().getString(2131624382)); 
	        }
        }
        
        String sureExit = this.getResources().getString(2131624381);
        String waitAgain = this.getResources().getString(2131624383);
        DialogUtil.showCommonDialog(this, null, msgContent.toString(), sureExit, waitAgain, false,
        		new ExitDialogListener(this));
    }
    
    public void showRetryDialog(){
    	DialogUtil.showCommonDialog(this, null, this.getResources().getString(2131624374),
    			this.getResources().getString(2131624372), this.getResources().getString(2131624373), 
    			false, new RetryDialogListener2(this));
    }
    
    public void stopGameSound(int soundType){
        // Zero and negative sound types are ignored. The same guard is in startGameSound.
        if (soundType <= 0){
            return;	
        }

        this.gameSound.stop(soundType);
    }
    
    public void startGameSound(int soundId){
        if (soundId <= 0){
            return;	
        }

        // Only sound 1 loops. Sound 2 and every id of 3 or more play once, and any id above 3
        // falls through to sound 3, so 5 plays sound 3.
        if (soundId == 1){
        	this.gameSound.play(1, true);
        }
        else if (soundId == 2){
        	this.gameSound.play(2, false);
        }
        else{
        	this.gameSound.play(3, false);
        }
    }
    
    public void showMessageDialog(String msg){
    	// The dialog has a single button, because the second label is null.
    	DialogUtil.showCommonDialog(this, null, msg, this.getString(2131625169), null, false,
    			new MessageDialogListener(this));
    }
    
    /*** 加载本地资源*/
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without a network, a statistic is reported and a toast shown, and the activity finishes
        // before any resources load.
        if (!NetworkUtil.isNetworkConnected()){
        	StatReporter.report(644, 3, 1);
        	
        	ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624388), 3);
        	
        	this.finish();
        	
        	return;
        }

        int oldRoomId = VoipEngineHolder.getAudioManager().getRoomId();
        long oldRoomKey = GroupIdUtil.getRoomKey();
        
        // A room id or key that is zero or negative means no usable voice room. This check is
        // stricter than buildLaunchIntent's, which rejects only zero.
        if (oldRoomId <= 0 || oldRoomKey <= 0){
        	StatReporter.report(645, 3, 1);
        	
        	Log.w("MicroMsg.yqddz", this.logTag, "onCreate roomid, roomkey,", oldRoomId, oldRoomKey);
        	
        	ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624388), 3);
        	
        	this.finish();
        	
        	return;
        }

        // prepare runs before loadBitmaps because loadBitmaps reads card names from the manager
        // and pushes bitmaps into it.
        DoudizhuGameManager.getInstance().prepare();        
        try {
        	// 加载资源bitmap   	
            loadBitmaps();
        }
        catch(Throwable th){
        	ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624389), 3);
        	
        	this.finish();
        	
        	return;
        }

    	Log.d("MicroMsg.yqddz", this.logTag, "onCreate");

        setEventSubscribed(true);
        // The room values are read again here and stored. These are what onStart later compares
        // against.
        this.roomId = VoipEngineHolder.getAudioManager().getRoomId();
        this.roomKey = GroupIdUtil.getRoomKey();
        this.roomCode = VoipEngineHolder.getAudioManager().getGroupId();
        
        this.talkRoom = TalkRoomManager.getInstance().getTalkRoom(this.roomCode);

        getWindow().setFormat(PixelFormat.RGBA_8888);
        // requestWindowFeature must run before any content is added, so these window calls precede
        // addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        gameView = new YQDouDiZhuView(this, this.handler, this.roomId, this.talkRoom, this.roomKey);
        overlayLayout = (RelativeLayout) this.getLayoutInflater().inflate(2131427710, null);
        // -1 is MATCH_PARENT, so the game view fills the window.
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(-1, -1);

        this.addContentView(this.gameView, viewParams);
        // -2 is WRAP_CONTENT. Rules 10 and 11 with -1 are RelativeLayout's ALIGN_PARENT_TOP and
        // ALIGN_PARENT_RIGHT set to TRUE.
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(-2, -2);
        overlayParams.addRule(10, -1);
        overlayParams.addRule(11, -1);
        this.addContentView(this.overlayLayout, overlayParams);
        this.gameView.setVisibility(View.VISIBLE);
        this.overlayLayout.setVisibility(View.VISIBLE);

        // The buttons can only be found once the overlay has been added as content. All three
        // share the one listener built as a field initializer, which is already set by now.
        this.buttonFirst = (Button)findViewById(2131231100);
        this.buttonFirst.setOnClickListener(this.buttonClickListener);
        this.buttonMic = (Button)findViewById(2131231099);
        this.buttonMic.setOnClickListener(this.buttonClickListener);
        this.buttonSpeaker = (Button)findViewById(2131231101);
        this.buttonSpeaker.setOnClickListener(this.buttonClickListener);
        
        DoudizhuGameManager.getInstance().attachView(this.gameView);

        // gameSound is created only after every early return above, which is why onDestroy and
        // onStart test it for null.
        this.gameSound = new SoundEffectPlayer(this, 1);

        this.hideButtons();

        this.gameTypeface = Typeface.createFromAsset(getAssets(), "fonts/wecallddzfont.ttf");

        // The manager is marked as running only after the view is attached and the sound player
        // exists.
        DoudizhuGameManager.getInstance().setGameRunning(true);
    }
    
    /**
     * Uses GONE, so the mic and speaker buttons take no layout space. It does not touch
     * controlsVisible.
     */
    private void hideButtons() {
        this.buttonMic.setVisibility(View.GONE);
        this.buttonSpeaker.setVisibility(View.GONE);
    }
    
    /**
     * Flips controlsVisible and shows or hides the mic and speaker buttons with INVISIBLE. On
     * show, each button's selected state is synced to the current mic-mute and speakerphone state,
     * so the icons match the audio.
     */
    public void toggleControlPanel() {
        if (this.controlsVisible) {
            this.controlsVisible = false;
            this.buttonMic.setVisibility(View.INVISIBLE);
            this.buttonSpeaker.setVisibility(View.INVISIBLE);
        } else {
            this.controlsVisible = true;
            this.buttonMic.setVisibility(View.VISIBLE);
            this.buttonSpeaker.setVisibility(View.VISIBLE);
            this.buttonMic.setSelected(VoipEngineHolder.getAudioManager().isMicMute());
            this.buttonSpeaker.setSelected(VoipEngineHolder.getAudioManager().isSpeakerphoneOn());
        }

    }
    
    private void loadBitmaps(){
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	// RGB_565 uses two bytes per pixel and has no alpha. The options object is passed only for
    	// the backdrop decode below; every other decode uses default options.
    	options.inPreferredConfig = Bitmap.Config.RGB_565;
    	
    	int[] ids = new int[] {2131165224, 2131165225, 2131165226, 2131165227, 2131165228, 2131165229, 2131165230,
    			2131165231, 2131165232, 2131165233, 2131165234, 2131165235, 2131165223, 2131165211, 2131165212,
    			2131165213, 2131165214, 2131165215, 2131165216, 2131165217, 2131165218, 2131165219, 2131165220,
    			2131165221, 2131165222, 2131165210, 2131165198, 2131165199, 2131165200, 2131165201, 2131165202,
    			2131165203, 2131165204, 2131165205, 2131165206, 2131165207, 2131165208, 2131165209, 2131165197,
    			2131165185, 2131165186, 2131165187, 2131165188, 2131165189, 2131165190, 2131165191, 2131165192,
    			2131165193, 2131165194, 2131165195, 2131165196, 2131165184};
    	Log.w(logTag, ids);
    	ApplicationInfo appInfo = this.getApplicationInfo();
    	
    	int count = 0;
    	// Four passes of thirteen values give 52 iterations. Only count is used as the index, so
    	// cards 0 to 51 are loaded in the manager's card order.
    	for(int i = 1; i <= 4; ++i){
    		for(int j = 3; j <= 15; ++j){
				String name = DoudizhuGameManager.getInstance().getCard(count).mName;		//	get resource name 
				// The drawable id is looked up by the card's resource name in this app's package.
				int id = this.getResources().getIdentifier(name, "drawable", appInfo.packageName);
	        	cardBitmaps[count] = BitmapFactory.decodeResource(this.getResources(), id, null);
	        	
	        	// Each card is registered with the game manager along with its pixel width and
	        	// height.
	        	DoudizhuGameManager.getInstance().setCardBitmap(count, cardBitmaps[count].getWidth(), cardBitmaps[count].getHeight(), cardBitmaps[count]);
	        	count++;
    		}
    	}
    	
    	cardBitmaps[52] = BitmapFactory.decodeResource(this.getResources(), 2131165236, null);
    	DoudizhuGameManager.getInstance().setCardBitmap(52, cardBitmaps[52].getWidth(), cardBitmaps[52].getHeight(), cardBitmaps[52]);
    	
    	cardBitmaps[53] = BitmapFactory.decodeResource(this.getResources(), 2131165237, null);
    	DoudizhuGameManager.getInstance().setCardBitmap(53, cardBitmaps[53].getWidth(), cardBitmaps[53].getHeight(), cardBitmaps[53]);
    	
        this.bitmapHandIcon = BitmapFactory.decodeResource(this.getResources(), 2131165821, null);
        this.bitmapHandIconAlt = BitmapFactory.decodeResource(this.getResources(), 2131165822, null);
        this.bitmapClockIcon = BitmapFactory.decodeResource(this.getResources(), 2131165818, null);
        this.bitmapLogo = BitmapFactory.decodeResource(this.getResources(), 2131167024, null);
        this.bitmapBackdrop = BitmapFactory.decodeResource(this.getResources(), 2131166495, options);
        
        this.bitmapChipSmall = BitmapFactory.decodeResource(this.getResources(), 2131165574, null);
        this.bitmapChipMedium = BitmapFactory.decodeResource(this.getResources(), 2131165575, null);
        this.bitmapChipLarge = BitmapFactory.decodeResource(this.getResources(), 2131165576, null);

        this.bitmapCardHint = BitmapFactory.decodeResource(this.getResources(), 2131165809, null);
        this.bitmapCardHintAlt = BitmapFactory.decodeResource(this.getResources(), 2131165811, null);
        this.bitmapCardTip = BitmapFactory.decodeResource(this.getResources(), 2131165813, null);
        this.bitmapCardTipAlt = BitmapFactory.decodeResource(this.getResources(), 2131165810, null);
        this.bitmapSeat = BitmapFactory.decodeResource(this.getResources(), 2131165817, null);
        this.bitmapSeatAlt = BitmapFactory.decodeResource(this.getResources(), 2131165825, null);
        this.bitmapPortrait = BitmapFactory.decodeResource(this.getResources(), 2131165816, null);
        this.bitmapPortraitAlt = BitmapFactory.decodeResource(this.getResources(), 2131165824, null);
        this.bitmapPortraitExtra = BitmapFactory.decodeResource(this.getResources(), 2131165815, null);
        this.bitmapCallRingAlt = BitmapFactory.decodeResource(this.getResources(), 2131165823, null);
        this.bitmapAvatarBorder = BitmapFactory.decodeResource(this.getResources(), 2131165814, null);

        // Each A/B pair is built from the same two drawables, giving two separate instances of the
        // same image pair.
        landlordAnimA = ButtonImage.create(this, 2131165288, 2131165289);
        landlordAnimB = ButtonImage.create(this, 2131165288, 2131165289);
        peasantAnimA = ButtonImage.create(this, 2131165290, 2131165291);
        peasantAnimB = ButtonImage.create(this, 2131165290, 2131165291);
        farmerAnimA = ButtonImage.create(this, 2131165293, 2131165294);
        farmerAnimB = ButtonImage.create(this, 2131165293, 2131165294);
        
        bombAnim = ButtonImage.create(this, 2131165807, 2131165808);
        
        this.bitmapCallRing = BitmapFactory.decodeResource(this.getResources(), 2131166796, null);
        this.bitmapCountdown = BitmapFactory.decodeResource(this.getResources(), 2131166809, null);
        this.bitmapTimerBg = BitmapFactory.decodeResource(this.getResources(), 2131166798, null);
        this.bitmapRoleFarmer = BitmapFactory.decodeResource(this.getResources(), 2131166799, null);
        this.bitmapRoleLandlord = BitmapFactory.decodeResource(this.getResources(), 2131166805, null);
        this.bitmapRoleLandlordAlt = BitmapFactory.decodeResource(this.getResources(), 2131166790, null);
        this.bitmapBidScore = BitmapFactory.decodeResource(this.getResources(), 2131166791, null);
        this.bitmapBidNone = BitmapFactory.decodeResource(this.getResources(), 2131166794, null);
        this.bitmapPassHint = BitmapFactory.decodeResource(this.getResources(), 2131166789, null);
        this.bitmapRobbed = BitmapFactory.decodeResource(this.getResources(), 2131166795, null);
        this.bitmapDoubled = BitmapFactory.decodeResource(this.getResources(), 2131166800, null);
        this.bitmapNoDouble = BitmapFactory.decodeResource(this.getResources(), 2131166802, null);
        this.bitmapWinBadge = BitmapFactory.decodeResource(this.getResources(), 2131166806, null);
        this.bitmapLoseBadge = BitmapFactory.decodeResource(this.getResources(), 2131166807, null);
        this.bitmapEndMark = BitmapFactory.decodeResource(this.getResources(), 2131166808, null);
        this.bitmapAvatarMask = BitmapFactory.decodeResource(this.getResources(), 2131166810, null);
        this.bitmapTableCloth = BitmapFactory.decodeResource(this.getResources(), 2131165812, null);
        this.bubbleNinePatch = (NinePatchDrawable)this.getResources().getDrawable(2131165805);
        
        // Both hint strings are overwritten on the next lines, so the empty strings created here
        // are replaced at once.
        for(int i = 0; i < 2; ++i){
        	this.hintTexts[i] = new String();
        }

        this.hintTexts[0] = this.getResources().getString(2131624386);
        this.hintTexts[1] = this.getResources().getString(2131624365);

        for(int i = 0; i < 3; ++i){
    	    this.defaultNames[i] =  new String("");
        }
    }

    
    /*** UI相关*/
    @Override
    public void onConfigurationChanged(Configuration cfg) //屏幕方向变化
    {
    	// A portrait configuration is pushed straight back to landscape, and then the view is
    	// asked to update.
    	if(cfg.orientation == Configuration.ORIENTATION_PORTRAIT){
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	}
    	
        super.onConfigurationChanged(cfg);
        
        YQDouDiZhuView yqddzView = this.gameView;
        if(yqddzView != null)
        	yqddzView.update();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) //按键
    {
    	boolean processed = false;
    	
    	switch(keyCode){
    	// When there is no game view, processed stays false and the key goes to the default
    	// handler. Otherwise back is always consumed.
    	case KeyEvent.KEYCODE_BACK:{
    		YQDouDiZhuView yqddzView = this.gameView;
            if(yqddzView != null){
            	// When exit is allowed, back is consumed and the game is left through exitGame
            	// rather than the default handler.
            	if (this.flagCanExit){
            		this.exitGame();
            		processed = true;
            		break;
            	}
            	processed = true;
            	// When tryStartGame returns false, the key is consumed without an update. Only on
            	// true is the view redrawn.
            	if(!yqddzView.tryStartGame())
            		return true;
            	
                yqddzView.update();
            }
            break;
        }
    	case KeyEvent.KEYCODE_VOLUME_UP:{
            // Volume keys adjust the speaker volume on the game sound's stream type and are
            // consumed, so the default volume handling does not also run.
            TalkRoomEngine.applySpeakerVolume(true, this.gameSound.getStreamType());
            processed = true;
            break;
        }
    	case KeyEvent.KEYCODE_VOLUME_DOWN:{
    		TalkRoomEngine.applySpeakerVolume(false, this.gameSound.getStreamType());
    		processed = true;
            break;
        }   	
    	}
        return processed || super.onKeyDown(keyCode, event);
    }
    
    
    
    /*** 生命周期*/
    @Override
    protected void onResume() {
        super.onResume();
        // Sound 2 is stopped each time the activity returns to the foreground.
        this.stopGameSound(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    	
        // Unsubscribes from the same eventTopics array used for subscribing. Sound release and
        // notification removal repeat what exitGame does, so destruction through other paths also
        // cleans up.
        this.setEventSubscribed(false);
        
		Log.d("MicroMsg.yqddz", this.logTag, "onDestory yqdoudzactivity");
		
		CalllogNotifyController.getInstance().cancelYqGameNotification();
		
        if(this.gameSound != null){
        	this.gameSound.releaseAsync();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
	protected void onStart() {	//前后台切换
		super.onStart();
        int latestRId = VoipEngineHolder.getAudioManager().getRoomId();		// get the latest id
        long latestRKey = GroupIdUtil.getRoomKey();
        
        // If the voice room changed while the activity was in the background, a statistic is
        // reported and a message dialog is shown. The stored room values are not updated.
        if (latestRId != this.roomId || latestRKey != this.roomKey){
            StatReporter.report(645, 3, 1);

        	Log.w("MicroMsg.yqddz", this.logTag, "onStart roomId modified : newRoomId | newRoomKey | oldRoomId | oldRoomKey",  
        			                           latestRId, latestRKey, this.roomId, this.roomKey);
        	
        	showMessageDialog(this.getResources().getString(2131624377));
        }
        
        if (this.gameSound != null)
        	this.gameSound.resume();				//	继续声音播放
	}
 	@Override
	protected void onStop() {
		// Sound is paused rather than released so that onStart can resume it. A notification is
		// posted while the table is off screen, and exitGame and onDestroy cancel it.
		super.onStop();
		if (this.gameSound != null)
			this.gameSound.pause();
		
	    TalkRoomEngine.getInstance().onCallNotifyCleared();

	    CalllogNotifyController.getInstance().showYqGameNotify(this.getString(2131626094),this.getString(R.string.app_name));

	}

    /*** Subscription*/
    public void setEventSubscribed(boolean flag) {
        // The event centre's subscribe and unsubscribe take their arguments in opposite orders.
        if (flag) {
            this.mEventCenter.subscribe(this, this.eventTopics);
        } else {
            this.mEventCenter.unsubscribe(this.eventTopics, this);
        }
    }

    /**
     * Resolved from the service locator at construction, so it is ready before onCreate
     * subscribes.
     */
    EventCenter mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    


    // 对应不同事件的回调
    private View.OnClickListener buttonClickListener = new ButtonClickListener3(this);
    
    RelativeLayout overlayLayout;
    public Button buttonFirst;
    public Button buttonMic;
    public Button buttonSpeaker;

    public boolean controlsVisible = false;
    /** The call dialog (a system call took the talk room's audio) is up; TouchHandler routes taps to it. */
    public boolean callDialogShown = false;
    /** The result screen's second tap on A or B shares instead of exiting or restarting. */
    public boolean confirmShown = false;

    /**
     * The only topic subscribed, which is also the one onTPFEvent checks.
     */
    public String[] eventTopics = new String[]{"topic_bind_mobile_other"};

    public static Intent buildLaunchIntent() {
        try {
            // A missing network blocks launch only while the game state is 0. With any other
            // state, an intent can still be built offline.
            if (!NetworkUtil.isNetworkConnected() && DoudizhuGameManager.getInstance().getGameState() == 0){
                StatReporter.report(644, 3, 1);
                return null;
            }
            
            // Only exact zeros are rejected here, so negative room values pass this check and are
            // caught later by onCreate.
            if (VoipEngineHolder.getAudioManager().getRoomId() == 0 || GroupIdUtil.getRoomKey() == 0L) {
                 StatReporter.report(645, 3, 1);
                 return null;
            }
            
            Intent intent = new Intent();
            intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, YQDouDiZhuActivity.class);
            // The room id is attached as an extra. Any exception while building the intent is
            // logged and returns null, just like the failed checks.
            intent.putExtra("data_extra_room_id", VoipEngineHolder.getAudioManager().getRoomId());
            return intent;
        } catch (Exception e) {
            Log.w("YQDouDiZhuActivity", "obtainPbGameIntent err", e);
            return null;
        }
    }
	@Override
	public void onTPFEvent(String topic, int errType, int errorCode,
			int result, Object data) {
        // The topic must match and the error type must be 26 for the game to exit. Every other
        // event is ignored.
        if(StringUtils.equals(topic, "topic_bind_mobile_other") && errType == 26){
            //退出游戏
        	this.exitGame();
        }
	}
	
	
}
