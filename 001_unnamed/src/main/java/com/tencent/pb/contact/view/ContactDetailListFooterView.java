/*
 * Builds the footer of the contact detail list: a note section with a title and a length-limited
 * editor, an invite button, and rows of call themes that are added in code after the inflated
 * content. The constructor inflates contact_detail_list_footer, then looks up the children, then
 * sets the title text and the input filter; the later steps need the views found by the earlier
 * ones. setNoteText shows or hides the editor by its content, and reset and setThemeData remove
 * earlier theme rows through themeRows before anything new is added.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.view.DetaillistSectionTitle;

import unnamed.LengthInputFilter;
import unnamed.StringUtils;

/**
 * 联系人详情页面底部尾部，备注信息和邀请注册轻聊版。<br>
 */
public class ContactDetailListFooterView extends LinearLayout {

	private Context context = null;
	private DetaillistSectionTitle sectionTitle = null;
	private EditText noteEdit = null;
	/**
	 * Passed to the editor in setupDefaults; how length is counted is up to LengthInputFilter.
	 */
	private InputFilter[] noteFilters = { new LengthInputFilter(100) };
	
	private TextView inviteButton = null;

	public ContactDetailListFooterView(Context context) {
		super(context);
		this.context = context;

		initLayout();
		bindViews();
		setupDefaults();
	}

	private void initLayout() {
		setOrientation(VERTICAL);
		final Resources res = getResources();
		// The same dimension is used as padding on every side of each theme row.
		int paddingBottom = res
				.getDimensionPixelSize(R.dimen.contact_detail_list_size_normal);
		setPadding(0, 0, 0, paddingBottom);

		LayoutInflater.from(context).inflate(
				R.layout.contact_detail_list_footer, this, true);
	}

	private void bindViews() {
		sectionTitle = (DetaillistSectionTitle) findViewById(R.id.note_title);

		noteEdit = (EditText) findViewById(R.id.note_text);
		
		inviteButton = (TextView)findViewById(R.id.invite_register_wecall_btn);

      }

	private void setupDefaults() {
		// Uses index 6 of contact_detail_labels, so that array needs at least seven entries.
		sectionTitle.setTitleText(context.getResources().getStringArray(
				R.array.contact_detail_labels)[6]);
		noteEdit.setFilters(noteFilters);
		
	}

	/**
	 * The argument works in reverse: true sets the title GONE and false makes it VISIBLE, so
	 * hideNote hides both title and editor, while a non-empty setNoteText shows the title.
	 */
	private void setTitleVisible(boolean visible) {
		sectionTitle.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	/**
	 * 隐藏备注
	 */
	public void hideNote() {
		setTitleVisible(true);
		noteEdit.setVisibility(View.GONE);
	}

	public String getNoteText() {
		return noteEdit.getText().toString();
	}
	
	/**
	 * 邀请注册微信和轻聊版按钮
	 * @param listener
	 */
	public void setInviteRegisterWecallButtonListener(OnClickListener listener){
		if(inviteButton != null && listener != null){
			inviteButton.setOnClickListener(listener);
		}
	}
	
	/**
	 * 设置邀请注册轻聊版显示与否，以及显示的文字。
	 * @param visible 显示与否
	 * @param stringId 文字资源id
	 */
	public void setInviteRegisterWecallButtonVisible(boolean visible, int stringId){
		if (inviteButton != null) {
			inviteButton.setText(stringId);
			if (visible) {
				inviteButton.setVisibility(View.VISIBLE);
			} else {
				inviteButton.setVisibility(View.GONE);
			}
		}
	}

	public void setNoteEditFocusChangeListener(OnFocusChangeListener l) {
		noteEdit.setOnFocusChangeListener(l);
	}

	/**
	 * An empty note clears and hides the editor but leaves the title as it was; a non-empty note
	 * shows both title and editor.
	 */
	public void setNoteText(String noteText) {
		if (StringUtils.isEmpty(noteText)) {
			noteEdit.setText("");
			noteEdit.setVisibility(View.GONE);
		}
		else {
			setTitleVisible(false);
			noteEdit.setVisibility(View.VISIBLE);
			noteEdit.setText(noteText);
		}
	}

	/**
	 * Rows of the call themes, each opening its screen: first the numbers with a theme, then
	 * those without one.
	 */
	private final java.util.List<View> themeRows = new java.util.ArrayList<View>();

	/**
	 * Before another contact is shown: the note is cleared and hidden, the theme rows removed.
	 */
	public void reset() {
		// After the note is cleared, the title is shown again through setTitleVisible(false).
		setNoteText("");
		setTitleVisible(false);
		// Only views tracked in themeRows are removed; the inflated footer children stay.
		for (View row : themeRows) {
			removeView(row);
		}
		themeRows.clear();
	}

	public void setThemeData(java.util.List<String> titles, java.util.List<android.content.Intent> intents,
			java.util.List<String> titlesNoTheme, java.util.List<android.content.Intent> intentsNoTheme) {
		// Replaces rather than appends, so calling it again does not duplicate rows; rows for
		// numbers with a theme are added before those without one.
		for (View row : themeRows) {
			removeView(row);
		}
		themeRows.clear();
		addThemeRows(titles, intents);
		addThemeRows(titlesNoTheme, intentsNoTheme);
	}

	/**
	 * Pairs titles and intents by index and stops at the shorter list, e.g. 3 titles and 2 intents
	 * give 2 rows; a null list adds nothing. Each listener holds its own intent, and a null intent
	 * gives a row that does nothing when clicked.
	 */
	private void addThemeRows(java.util.List<String> titles, java.util.List<android.content.Intent> intents) {
		if (titles == null || intents == null) {
			return;
		}
		for (int i = 0; i < titles.size() && i < intents.size(); i++) {
			final android.content.Intent intent = intents.get(i);
			TextView row = new TextView(context);
			row.setText(titles.get(i));
			int padding = getResources().getDimensionPixelSize(R.dimen.contact_detail_list_size_normal);
			row.setPadding(padding, padding, padding, padding);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (intent != null) {
						context.startActivity(intent);
					}
				}
			});
			addView(row);
			themeRows.add(row);
		}
	}
}
