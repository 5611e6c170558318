/*
 * Shows the contents of one MMS message full screen. onCreate reads the message id, subject, time
 * text and type from intent extras and adds a bold subject line when one is given. loadSlideshow
 * then loads the message as a SlideshowModel, and addAllSlides walks every slide's media.
 * addMediaView turns each medium into a view appended to contentContainer. Text becomes a
 * selectable or link-clickable TextView, while images, audio and video become tappable views
 * followed by a three-line caption from addImageCaption. The waitingResult flag is exposed through
 * static accessors and cleared in onActivityResult, and leaving the screen marks the conversation
 * list for refresh.
 */
package com.tencent.pb.msg.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.drm.mobile1.DrmException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.SpannableStringBuilder;
import android.text.method.ArrowKeyMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mms.model.ImageModel;
import com.android.mms.model.MediaModel;
import com.android.mms.model.SlideModel;
import com.android.mms.model.SlideshowModel;
import com.google.android.mms.ContentType;
import com.google.android.mms.MmsException;
import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookLinkify;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.intercept.common.InterceptDefine;

import unnamed.DimenConfig;
import unnamed.SpanClickMovementMethod;
import unnamed.StringUtils;
import unnamed.AttachmentClickListener;
import unnamed.AttachmentOpenListener;
import unnamed.ConversationMsgEngine;
import com.tencent.pb.msg.view.AggregateSmileyParser;
import unnamed.InterceptProvider;

/**
 * Displays a mms message.
 */
@SuppressLint("NewApi")
public class MmsContainerActivity extends SuperActivity implements View.OnClickListener{

	public final String sysType = "sysType";
	/**
	 * Id from the "url" extra, -1 when absent, appended to the content URI in loadSlideshow.
	 */
	private long messageId;
	private String subject;
	/**
	 * Time text from the "time" extra, repeated under every image, audio and video caption.
	 */
	private String timeText;
	private SlideshowModel slideshow;
	private Uri mmsUri;
	/**
	 * Ordinal of InterceptDefine.PbType from "pb_type", defaulting to ENone; it decides which
	 * provider the message URI points at.
	 */
	private int pbType;
    private LinearLayout contentContainer;
	/**
	 * Starts white and is replaced in onCreate by the pb_white resource color before any text view
	 * is created.
	 */
	private int textColor = Color.WHITE;
	/**
	 * Set through setWaitingResult and cleared whenever any activity result comes back.
	 */
	private boolean waitingResult = false;

	/**
	 * Builds a TextView with the scaled normal font size and the current textColor; enableClick
	 * chooses span click handling for linked text, and otherwise the text is made selectable.
	 */
	private TextView createTextView(CharSequence text, boolean enableClick)
	{
		TextView textview = new TextView(this);
		textview.setText(text);
		DimenConfig uiDimens  = DimenConfig.getInstance();
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiDimens.scaleFont(uiDimens.textSizeNormal));
		textview.setTextColor(textColor);
		
		try {
			// Above Android 2.3 selection uses setTextIsSelectable; on 2.3 and older it is
			// emulated with focus, long-click and ArrowKeyMovementMethod.
			if (!PhoneBookUtils.isSDKVersionLessOrEqual2_3()) {
				if (enableClick) {
					textview.setMovementMethod(SpanClickMovementMethod.getInstance());
				} else {
					// 对其支持文字选择
					textview.setTextIsSelectable(true);
				}
			} else {
				if (enableClick) {  
					textview.setMovementMethod(SpanClickMovementMethod.getInstance());
				} else {
					textview.setFocusableInTouchMode(true);          // 2x-3.x 支持文字选择
					textview.setFocusable(true);
					textview.setLongClickable(true);
					textview.setMovementMethod(ArrowKeyMovementMethod.getInstance());
				}
				// Re-setting the text as SPANNABLE gives the view a Spannable buffer that the
				// movement methods can work on.
				textview.setText(textview.getText(), TextView.BufferType.SPANNABLE); //  得到扩展的接口
			}
		} catch (Exception e) {}
		return textview;
	}

	private void addMediaView(MediaModel media) {
		LinearLayout.LayoutParams lp;
		// A null medium adds nothing; every other medium adds at least one view using these
		// bottom-margin layout params.
		if(media != null){
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0 , 0, 
					this.getResources().getDimensionPixelSize(R.dimen.pb_row_mms_content_mediaContainer_bottomMargin));
			lp.gravity = Gravity.LEFT;
			// Text media decode the raw bytes with the platform default charset, get trimmed, then
			// have smiley images and links inserted.
			if (ContentType.isTextType(media.getContentType())) {
			    String text = null;
                try {
                    byte[] data = media.getData();
                    if (data != null) {
                        text = new String(data);
                    }
                } catch (DrmException e) {
                    Log.w("log", e);
                }
                if (text != null) {
                    text = StringUtils.trimText(text);
                }

				// Null or undecodable data yields an empty text view rather than skipping the
				// medium.
				SpannableStringBuilder string = new SpannableStringBuilder(text != null ? text : "");
				
				int padding = DimenConfig.getInstance().getPixelSizeTwo();
				AggregateSmileyParser.parseSmileys(string, padding, padding, 1);
				
				// addLinks reports whether any link was added; only then is the view made
				// link-clickable instead of selectable.
				boolean enableLink = PhoneBookLinkify.addLinks(string, 7, null, null);
				
				TextView textview = createTextView(string, enableLink);
		        contentContainer.addView(textview, lp);
	        } else {
	        	ImageView ivAudioVideo = null;
				if (ContentType.isImageType(media.getContentType())) {
					ImageView imageView = null;
					// Only ImageModel instances produce an image; other image-typed media add no
					// view and no caption.
					if(media instanceof ImageModel){
					    ImageModel image = (ImageModel)media;
						imageView = createImageView(media.getUri(), media.getContentType(), image);
					}
					if(imageView != null){
				        contentContainer.addView(imageView, lp);
				        addImageCaption(media, imageView);
					}
				} else if (ContentType.isAudioType(media.getContentType())) {
					// Type byte 0 selects the audio icon, and 1 the video icon below.
					ivAudioVideo = createAudioVideoIcon(media.getUri(), (byte) 0, media.getContentType());
					if(ivAudioVideo != null){
				        contentContainer.addView(ivAudioVideo, lp);
				        addImageCaption(media, ivAudioVideo);
					}
				} else if (ContentType.isVideoType(media.getContentType())) {
					ivAudioVideo = createAudioVideoIcon(media.getUri(), (byte) 1, media.getContentType());
					if(ivAudioVideo != null){
				        contentContainer.addView(ivAudioVideo, lp);
				        addImageCaption(media, ivAudioVideo);
					}
				} else {
					// Unknown content types get a fixed not-supported text line instead of being
					// dropped.
					contentContainer.addView(createTextView(getString(R.string.pb_conversation_no_supported_data), false), lp);
				}
	        }
		}
	}
	
	 /*添加mms中附件的具体信息（type，time，size）*/
    private void addImageCaption(MediaModel media, ImageView imageView){
	    // Adds three stacked text lines under a media view: the MMS title string, the message time
	    // text, and the size in KB.
	    if(media != null && imageView != null){
	    	TextView textview = createTextView(getString(R.string.pb_conversation_mms_title), false);
	    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        lp.gravity = Gravity.LEFT;
	    	lp.setMargins(0, imageView.getBottom()+ getResources().getDimensionPixelSize(
	    			R.dimen.pb_row_mms_media_caption_topMargin) , 0, 0);
	        contentContainer.addView(textview, lp);
	        
	        TextView timeTextView = createTextView(timeText, false);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, textview.getBottom() + getResources().getDimensionPixelSize(
					R.dimen.pb_row_mms_media_caption_topMargin), 0, 0);
			contentContainer.addView(timeTextView, lp);
			
			
			// Size divides bytes by 1000.0, not 1024, so 25600 bytes shows as 25.6KB.
			TextView sizeTextView = createTextView(getString(R.string.pb_conversation_media_item_size) + String.valueOf(media.getMediaSize()/1000.0) + "KB", false);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, timeTextView.getBottom() + getResources().getDimensionPixelSize(
					R.dimen.pb_row_mms_media_caption_topMargin), 0, 
					this.getResources().getDimensionPixelSize(R.dimen.pb_row_mms_content_mediaContainer_bottomMargin));
			contentContainer.addView(sizeTextView, lp);
	    }
    }

    /**
     * Static accessors let other code read and set waitingResult on a given instance;
     * setWaitingResult returns the value it stored.
     */
    public static boolean getWaitingResult(MmsContainerActivity obj)
    {
    	return obj.waitingResult;
    }
    
    public static boolean setWaitingResult(MmsContainerActivity obj, boolean need)
    {
    	obj.waitingResult = need;
    	return need;
    }
    
    public static long getMessageId(MmsContainerActivity obj)
    {
    	return obj.messageId;
    }
    
    // 显示彩信主题
	private void addSubjectView() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, this.getResources().getDimensionPixelSize(
				R.dimen.pb_row_mms_content_mediaContainer_bottomMargin));
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

		// Subject label string followed by the subject, with smileys parsed; onCreate calls this
		// before loading media, so the line sits above all of them.
		StringBuilder mmsBodyBuilder = new StringBuilder(getString(R.string.pb_conversation_row_info_mms_subject));
		mmsBodyBuilder.append(subject);
		SpannableStringBuilder string = new SpannableStringBuilder(mmsBodyBuilder.toString());
		int padding = DimenConfig.getInstance().getPixelSizeTwo();
		AggregateSmileyParser.parseSmileys(string, padding, padding, 1);

		TextView textview = createTextView(string, false);
        // Fake bold is applied to the paint, so the whole subject line, label included, is drawn
        // bold.
        textview.getPaint().setFakeBoldText(true);
        contentContainer.addView(textview, layoutParams);
	}

	// type 为 0 时是音频，否则是视频
	public ImageView createAudioVideoIcon(Uri link, byte type, String contentType) {
		ImageView image = new ImageView(this);
		if (type == 0) {
			image.setImageResource(R.drawable.pb_audio_play);
		} else {
			image.setImageResource(R.drawable.pb_video_icon);
		}
		// Taps open the attachment through AttachmentOpenListener with its URI and content type.
		image.setOnClickListener(new AttachmentOpenListener(this, link, contentType));
		return image;
	}

    /*
     * Creates an ImageView showing the given image, or null if there is none.
     */
	public ImageView createImageView(Uri link, String contentType, ImageModel media) {
		ImageView imageView = null;
		if(media != null){
			imageView = new ImageView(this);
			imageView.setAdjustViewBounds(true);
			// Shows the model's source bitmap, keeping its aspect ratio through adjustViewBounds,
			// and routes taps to AttachmentClickListener.
			imageView.setImageBitmap(media.getSrcBitmap());
			imageView.setOnClickListener(new AttachmentClickListener(this, link, contentType));
		}
		return imageView;
	}

    /**
     * load mms content
     */
    public void loadSlideshow() {
        if (this.mmsUri == null) {
            // The URI is built only once. Folder types read from the system MMS provider, and all
            // other types read from InterceptProvider.mmsUri. A missing "url" extra gives id -1.
            this.mmsUri =Uri.withAppendedPath(InterceptDefine.isFolderType(pbType)? Telephony.Mms.CONTENT_URI: InterceptProvider.mmsUri, messageId+"");
        }
        // Any load failure is only logged and leaves slideshow null, so the check below adds no
        // media views.
        try {
            SlideshowModel model = SlideshowModel.createFromMessageUri(this, this.mmsUri);
            slideshow = model;
        } catch (MmsException e) {
            Log.w("log", e);
        } catch (Throwable ex) {
        	Log.w("log","exception="+ex);
        }
        
        if(slideshow != null){
        	addAllSlides();
        }
	}
	
	public void addAllSlides(){
        // Media are added in slide order and, within a slide, in the slide's own order; null
        // slides and null media are skipped.
        for (SlideModel slide : slideshow) {
            if (slide == null) {
                continue;
            }
            for (final MediaModel media : slide) {
                if (media == null) {
                    continue;
                }
           		addMediaView(media);
            }
        }
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
		super.onActivityResult(requestCode, resultCode, returnIntent);
		// Any returned result, whatever its request code, clears the waiting flag.
		waitingResult = false;
	}

	@Override
	public void onClick(View view) {
		// Only the top bar's back button is handled; it closes the screen.
		switch(view.getId()){
		case R.id.ibtn_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pb_conversation_mms_content_layout);
		textColor  = this.getResources().getColor( R.color.pb_white );	
		
		TopBarView topBarView = (TopBarView)findViewById(R.id.topBarView_main);
		// The activity is passed as the top bar's click listener, which is how the back button
		// reaches onClick.
		topBarView.setTopBarToStatus(1,
				R.drawable.pb_top_bar_bg_left_button, -1, R.string.pb_conversation_mms_title, this);
		
		messageId = getIntent().getLongExtra("url", -1);
		subject = getIntent().getStringExtra("sub");
		timeText = getIntent().getStringExtra("time");
		pbType = getIntent().getIntExtra("pb_type", InterceptDefine.PbType.ENone.ordinal());
		// contentContainer has to be found before addSubjectView and loadSlideshow, since both
		// append to it.
		contentContainer = (LinearLayout)findViewById(R.id.mms_content_container);

		if(subject != null && subject.length() > 0){
			addSubjectView();
		}
		
		loadSlideshow();
		
	}

	@Override
	protected void onPause()
	{
	    super.onPause();
	    // Leaving the screen flags ConversationMsgEngine for a pending refresh.
	    ConversationMsgEngine.pendingRefresh = true;
	}
}
