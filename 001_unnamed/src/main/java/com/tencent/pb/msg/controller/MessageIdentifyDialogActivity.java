/*
 * Shows a two-item list dialog for a message link carried in the launching intent's data URI.
 * onCreate parses the URI into the fields below. onStart titles the dialog with the truncated
 * preview text. onClick either hands the parsed body to a calendar app as an event or copies it to
 * the clipboard. Cancelling or picking an item finishes the activity, and because onStart and
 * onClick read the fields that parseUrl fills, parsing has to run first, in onCreate.
 */
package com.tencent.pb.msg.controller;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.CalendarEventHelper;
import unnamed.ContactEngine2;
import unnamed.Conversation;
import unnamed.DialogUtil;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ConversationMsgEngine;

public class MessageIdentifyDialogActivity extends SuperActivity implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener{

	private static String logTag = "devtag:MessageIdentifyDialogActivity";
	
	private String number = null;
	private String previewText = null;
	
	/**
	 * Conversation id from the seventh argument; only a positive value is used to look up a
	 * conversation name for the label.
	 */
	private long contactId = 0;
	/**
	 * Body cut by StringUtils.truncateToWidth to width 20, used as the calendar event title.
	 */
	private String eventTitle = null;
	
	/**
	 * All text after the seventh '&', used both as the event description body and as the clipboard
	 * text.
	 */
	private String details = null;
	private String label = null;
	
	/**
	 * Milliseconds as parsed; addEventToCalendar refuses the event when either time is zero or
	 * negative.
	 */
	private long beginTime = 0;
	private long endTime   = 0;

	// 将文字作为日程添加到系统日历
	private void addEventToCalendar(String subject, String tology,
			String label, long startTime, long endTime) {
		try {
			// Rejects a missing body or non-positive times up front, so no calendar app is opened
			// with an incomplete event.
			if (tology == null || startTime <=0 || endTime <= 0) {
				Log.w(logTag, "addEventToSystemNoteApp_InvalidInput");
				return;
			}

			StringBuilder bodyBuffer = new StringBuilder();
			// The description is built only when a label exists; with a null label the event gets
			// an empty description, not the bare body.
			if (label != null) {
				bodyBuffer.append(tology);
				bodyBuffer.append('(');
				bodyBuffer.append(label);
				bodyBuffer.append(')');
			}
			
			// When the calendar is reported available, the CalendarContract insert intent is tried
			// first; if no activity handles it, CalendarEventHelper opens its own editor with the
			// same title, times and description.
			if (CalendarEventHelper.isCalendarAvailable()) {
				try {
					final Intent it = new Intent(Intent.ACTION_INSERT);
					it.setType("vnd.android.cursor.item/event");
					
					it.putExtra(CalendarContract.Events.TITLE, subject);
					it.putExtra(CalendarContract.Events.DESCRIPTION, bodyBuffer.toString());
					it.putExtra(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Beijing");
					it.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
					it.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
					this.startActivity(it);
				} catch (ActivityNotFoundException e) {
					Log.w(logTag, e.toString());
					CalendarEventHelper calendarEventHelper = new CalendarEventHelper(this, startTime);
					calendarEventHelper.setEndTime(endTime);
					calendarEventHelper.setTitle(subject);
					calendarEventHelper.setDescription(bodyBuffer.toString());
					calendarEventHelper.launchCalendarEditor();
				}
			} else {
				// Otherwise uses an ACTION_EDIT intent with plain string extra keys for begin,
				// end, title and description.
				final Intent intent = new Intent();
				intent.setType("vnd.android.cursor.item/event");
				intent.putExtra("beginTime", startTime);
				intent.putExtra("endTime", endTime);
				intent.putExtra("title", subject);
				intent.putExtra("description", bodyBuffer.toString());
				intent.setAction(Intent.ACTION_EDIT);
				this.startActivity(intent);
			}
		} catch (Exception e) {
			// A missing handler for the ACTION_EDIT intent lands here; only that no-activity case
			// shows a toast, while other errors are just logged.
			if (e instanceof ActivityNotFoundException) {
				ToastUtil.showToastRes(R.string.pb_common_error_event_no_app_error, Toast.LENGTH_SHORT);
			}
			Log.w(logTag, "addEventToSystemNoteApp_Failed:", e.toString());
		}
	}

	// 根据url参数设置对话框
	// 参数以 & 分隔：[1]号码、[3]开始时间、[4]结束时间、[5]预览文字、[6]会话id，第7个 & 之后为正文
	private boolean parseUrl(String urlArguments) {
		if (null == urlArguments) {
			Log.w(logTag, "parseUrl null");
			return false;
		}

		try {
			// split drops trailing empty strings, so the seven-part minimum counts only parts that
			// survive the split.
			String[] subUrl = urlArguments.split("&");
			if(subUrl.length < 7){
				Log.w(logTag, "parseUrl: bad arguments");
				return false;
			}
			// offset adds up the lengths of parts 0 to 6, plus the seven separators, to find where
			// the body starts; for "a&123&x&1000&2000&hi&5&body" the lengths total 16, plus 7
			// gives 23, and substring(23) is "body".
			int offset = subUrl[0].length();
			number = subUrl[1];
			offset += number.length();

			offset += subUrl[2].length();
			beginTime = Long.valueOf(subUrl[3]);
			
			offset += subUrl[3].length();
			endTime = Long.valueOf(subUrl[4]);
			// A negative end time means one hour after the start: begin 1000 gives end 3601000.
			if(endTime < 0){
				endTime = beginTime + 60*60*1000 /*1 hour*/;
			}
			offset += subUrl[4].length();
			previewText = subUrl[5];
			
			offset += previewText.length();
			contactId = Long.valueOf(subUrl[6]);
			
			int reduce = 7;                              // subUrl[0].len + subUrl[1].len + subUrl[2].len + subUrl[3].len + subUrl[4].len + subUrl[5].len + 7 + subUrl[6].len
			
			offset += subUrl[6].length()+reduce;
			
			// With exactly seven parts and no trailing '&', offset is one past the end, so
			// substring throws and the catch returns false.
			details = urlArguments.substring(offset);
			
			eventTitle = StringUtils.truncateToWidth(details,20);
		} catch (Exception e) {
			Log.w(logTag, "parseUrl err:", e);
			return false;
		}
		
		String labelString = null;
		
		// get remark first
		Conversation conv = null;
		// Label source is the conversation name when the id is positive and a conversation exists;
		// otherwise it is the uid of the cloud contact item for the number.
		if (0 < contactId) {
			conv = ConversationMsgEngine.getInstance().getConversation(contactId);
		}
		if (conv != null) {
			labelString = conv.getName();
		}
		if (labelString == null) {           // get uid
			labelString = ContactEngine2.getInstance().getCloudItem("", number).getUid();
		}
		
		label = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.pb_message_annotated_number_as_qrcode, labelString);
		
		return true;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 is the calendar entry and item 1 the clipboard copy, matching the order of the
		// list built in onStart.
		switch (which) {
		case 0:
			addEventToCalendar(eventTitle, details, label, beginTime, endTime);
			break;
		case 1:
			StringUtils.copyToClipboard(details);
			Toast.makeText(getApplicationContext(), R.string.pb_main_copied, Toast.LENGTH_SHORT).show();
			finish();
			break;
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatReporter.addCount(357, 11, 1);
		Intent intent = getIntent();
		if (null == intent || null == intent.getData()) {
			Log.w(logTag, "onCreate: null intent or url");
			finish();
			return;
		}
		// Must run before onStart, which reads previewText set by this call.
		parseUrl(intent.getData().toString());
	}

	@Override
	protected void onStart() {
		super.onStart();
		Resources rsrc = this.getResources();
		String titleStr    = StringUtils.truncateToWidth(previewText, 20);
		String paragraph[] = new String[]{ rsrc.getString(R.string.pb_main_calendar),
				                           rsrc.getString(R.string.pb_main_copy_to_clipboard) };

		DialogUtil.showListDialogWithCancel(this, titleStr, paragraph, this, this);
	}

}
