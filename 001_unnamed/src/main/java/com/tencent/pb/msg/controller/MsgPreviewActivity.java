/*
 * Shows one message full screen from a MsgItem passed as the serializable "MSG_PREVIEW" extra.
 * onCreate reads the extra, wires the views, renders the body and flags ConversationMsgEngine for
 * refresh. A tap on the background or the text closes the preview with a slide-down animation, and
 * a private message also closes when the screen leaves the foreground.
 */
package com.tencent.pb.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgType;

import java.io.Serializable;

import unnamed.DimenConfig;
import unnamed.SpanClickMovementMethod;
import unnamed.MsgTextFormatter;
import unnamed.PreviewTouchListener;
import unnamed.ConversationMsgEngine;

/**
 * Display  of message content
 */
public class MsgPreviewActivity extends Activity {
	View previewContainer = null;
	TextView previewText = null;
	MsgItem msgItem = null;
	

	private void readMessageExtra() {
		Intent intent = this.getIntent();
		// A missing intent or extra finishes the activity, but onCreate still runs initViews and
		// renderMessage; the null check in renderMessage keeps that path from touching msgItem.
		if (null == intent) {
			this.finish();
			return;
		}

		Serializable msgSerializable = null;
		try {
			msgSerializable = intent.getSerializableExtra("MSG_PREVIEW");
		}catch (Exception e) {
		}

		// A failing getSerializableExtra is treated the same as an absent or wrong-typed extra.
		if(null != msgSerializable && msgSerializable instanceof MsgItem){
			msgItem = (MsgItem)msgSerializable;
		}else{
			this.finish();
			return;
		}

	}
	
	private void initViews(){
		this.previewContainer = this.findViewById(R.id.main_activity_root_container);
		
		PreviewClickFinisher finishListener = new PreviewClickFinisher(this);
		
		this.previewContainer.setOnClickListener(finishListener);
		
		this.previewText = (TextView)this.findViewById(R.id.msg_preview_comment);
		// SpanClickMovementMethod keeps links inside the text clickable even though a plain tap on
		// the text closes the preview.
		this.previewText.setMovementMethod(SpanClickMovementMethod.getInstance());
		
		DimenConfig uiDimens  = DimenConfig.getInstance();
		previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiDimens.scaleFont(uiDimens.textSizeTitle));
		
		
		
		this.previewText.setOnClickListener(finishListener);
		this.previewText.setOnTouchListener(new PreviewTouchListener(this));
	}
	
	private void renderMessage(){
		if(null == this.msgItem){
			return;
		}
		
		SpannableStringBuilder bodySpannable = null;
		// Business cards are formatted to text and linkified into a fresh builder; other messages
		// are linkified into the item's own spannable body, which is then shown.
		if(this.msgItem.getMsgType() == MsgType.EBusinessCard){
		    bodySpannable = new SpannableStringBuilder();
		    MsgTextFormatter.linkifyText(bodySpannable, MsgTextFormatter.formatBusinessCard(msgItem.getBusinessCard()), true, (int)this.previewText.getTextSize(), null);
		}else{
			MsgTextFormatter.linkifyMessage(msgItem,null, (int)this.previewText.getTextSize(), true);
			bodySpannable = this.msgItem.getSpannableBody();
		}

		if(null != bodySpannable){
			this.previewText.setText(bodySpannable);

			// Bodies of 12 characters or fewer are centered in the preview.
			if(bodySpannable.length()<=12){
				this.previewText.setGravity(Gravity.CENTER);
			}
		}
	}

    @Override
    public void finish()
    {
        ConversationMsgEngine.pendingRefresh = true;
        super.finish();
        // Called after super.finish so the exit uses the slide-down animation.
        this.overridePendingTransition(0, R.anim.dot5_slide_down_in);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_preview_activity);
		
		readMessageExtra();
		
		initViews();
		
		renderMessage();
		
		ConversationMsgEngine.pendingRefresh = true; 
	}
    @Override
    protected void onPause()
    {
        super.onPause();
        
        ConversationMsgEngine.pendingRefresh = true;
        
        // 私密消息离开前台时关闭预览
        if ( (null != msgItem) && (msgItem.isPrivate())) {
            ConversationMsgEngine.pendingRefresh = false;
            finish();
        }
        
        
    }

	/** A tap on the preview closes it. */
	static final class PreviewClickFinisher implements android.view.View.OnClickListener {
		final MsgPreviewActivity activity;

		PreviewClickFinisher(MsgPreviewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.finish();
		}
	}
}
