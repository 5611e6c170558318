/*
 * Builds a recipient field for composing messages: a fixed hint label is child 0, one
 * MsgRecipientItemView per recipient sits in the middle, and the EditText is always the last
 * child, with onMeasure and onLayout wrapping them into rows. Typed text becomes a recipient on
 * space, Enter or loss of focus: commitInput looks the number up through ContactEngine2, and
 * addRecipient validates it, drops duplicates by normalized number and inserts an item just before
 * the edit text. recipientNumbers and normalizedNumbers run parallel to the item children, so list
 * index i-1 belongs to child i, and adds and removes update all three. fold() hides the items,
 * clamps the height to one row and puts a summary into the edit box hint; unfold() shows them
 * again and focuses the box, and isFolded is true after unfold() and false after fold(). Changes
 * are reported to the RecipientEditorListener as an editor event followed by onRecipientsChanged.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermActivityUtil;
import unnamed.CallNumberHelper;
import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ContactEngine2;
import unnamed.Recipient;
import unnamed.TextFilter;
import unnamed.RecipientTouchListener;
import unnamed.RecipientEditorActionListener;
import unnamed.RecipientHandler;

public class MsgRecipientEditorViewGroup
        extends ViewGroup
{
    private final static String TAG = "RecipientEditorViewGroup";

    /**
     * Raw numbers as added, after separators were stripped; entry i-1 belongs to the item view at
     * child index i.
     */
    private final ArrayList<String> recipientNumbers = new ArrayList<String>();

    /**
     * Normalized copies of recipientNumbers in the same order; containsRecipient checks these, so
     * two spellings of one number count as duplicates.
     */
    private final ArrayList<String> normalizedNumbers = new ArrayList<String>();

    private EditText editText;

    private TextView hintView;

    private ItemClickListener itemClickListener;

    private RecipientEditorListener recipientListener;

    /**
     * True after unfold() (items visible, full height) and false after fold() (items GONE, one
     * row); updateHint and measureHeight branch on it.
     */
    private boolean isFolded = true;

    /**
     * Child index of the selected item view, so 1 for the first recipient, or -1 when nothing is
     * selected.
     */
    private int selectedIndex = -1;

    private final int maxFoldedRows = 2;

    /**
     * Pixel width of the recipient_hint string at textSize; it is also subtracted from the screen
     * width to get availableWidth.
     */
    private int hintMinWidth;

    /**
     * Pixel width that buildHintText may fill with joined recipient names before it truncates
     * them.
     */
    private int availableWidth;

    private boolean isShowInvalidTips = true;

    /**
     * Time of the last key event seen by KeyListener; it is updated even for dropped events, so a
     * fast repeat keeps being throttled.
     */
    private long lastKeyTime;
    
    /**
     * Set while the edit box holds text; measureHeight then caps the height at one row so only the
     * scrolled-to edit row shows.
     */
    private boolean isTextScrolled;

    /**
     * Within this class RECIPIENT_CHANGE follows adds and clears, UNFOLD_EDITOR follows unfold()
     * and deleting the first recipient, FOLD_EDITOR follows fold(), and INPUTING follows every
     * text change.
     */
    public enum RECIPIENT_EDITOR_EVENT
    {
        RECIPIENT_CHANGE,UNFOLD_EDITOR,FOLD_EDITOR,CLICK_ADD_RECIPIENT, SHOWKEYBORD,INPUTING, CHANGEFOCUS
    }

    /**
     * Receives selection, click and change callbacks; onRecipientsChanged is called right after
     * each onEditorEvent fired from this class.
     */
    public interface RecipientEditorListener
    {
        void onRecipientSelected(String recipientNumber, String recipientDisplayName);

        void onRecipientsChanged();

        /**
         * isSelected is true when the clicked item was already selected before the click, in which
         * case the selection does not change.
         */
        void onRecipientClicked(String recipientNumber, String recipientDisplayName, boolean isSelected);
        
        void onEditorEvent(RECIPIENT_EDITOR_EVENT e);
    }

    // 供内部类及辅助类访问内部状态
    public static RecipientEditorListener getListener(MsgRecipientEditorViewGroup group)
    {
        return group.recipientListener;
    }

    public static boolean isEditTextEmptyOf(MsgRecipientEditorViewGroup group)
    {
        return group.isEditTextEmpty();
    }

    public static EditText getEditTextOf(MsgRecipientEditorViewGroup group)
    {
        return group.editText;
    }

    public static void updateHintOf(MsgRecipientEditorViewGroup group)
    {
        group.updateHint();
    }

    public static void applyPendingChangeOf(MsgRecipientEditorViewGroup group)
    {
        group.applyPendingChange();
    }

    public MsgRecipientEditorViewGroup(Context context)
    {
        super(context);
        init();
    }

    public MsgRecipientEditorViewGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private int paddingLeft;

    private int paddingRight;

    private int paddingTop;

    private int paddingBottom;

    private int editTextPadding;

    private int editTextMarginLeft;

    private int editTextMarginRight;

    private int editTextMarginTop;

    private int editTextMarginBottom;

    private int editTextMinWidth;

    private int itemHeight;

    private float textSize;
    
    /**
     * Chooses the smaller key-throttle divisor in KeyListener; it is cleared when the platform
     * reports a version below 4.0.
     */
    private boolean isSdkAtLeast4 = true;
    
    /**
     * Right and bottom edges from the previous onLayout, compared so that a pass with unchanged
     * size can be skipped once.
     */
    private int lastLayoutWidth = 0;
    
    private int lastLayoutHeight = 0;
    
    /**
     * Set false by an item click so the next onLayout with an unchanged size returns early; every
     * onLayout call sets it back to true.
     */
    private boolean needsLayout = true;

    /**
     * The views are added in a fixed order, hint first and edit text second, so later recipient
     * items can be inserted between them at indexes 1..count-2.
     */
    private void init()
    {
        // Must run first, because both view initializers read itemHeight, the margins and textSize
        // that it sets.
        initDimensions();
        initHintView();
        initEditText();

        itemClickListener = new ItemClickListener();
        
        // availableWidth is the screen width in pixels minus the converted edit-text right margin
        // and minus the hint width; for example a 1080 px screen, 18 px converted margin and 120
        // px hint leave 942 px for names.
        int hintMarginRight = (int)getContext().getResources().getDimension(R.dimen.message_recipient_edittext_margin_right);
        hintMinWidth = (int)StringUtils.measureText(textSize, (getContext().getString(R.string.recipient_hint)));
        
        availableWidth = getContext().getResources().getDisplayMetrics().widthPixels - PermActivityUtil.dip2px(hintMarginRight) - hintMinWidth;
        
        if (!PhoneBookUtils.isSDKVersionMore4_0()){
            isSdkAtLeast4 = false;
        }
    }

    /**
     * Becomes child 0; its LinearLayout params carry margins that onLayout and measureHeight read
     * back when placing it.
     */
    private void initHintView()
    {
        hintView = new TextView(getContext());
        hintView.setBackgroundResource(2131166830);
        hintView.setTextColor(getContext().getResources().getColor(
                2131034334));

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                itemHeight);
        
        p.setMargins(PermActivityUtil.dip2px(5), PermActivityUtil.dip2px(7), 0, PermActivityUtil.dip2px(7));

        // initEditText calls setPadding again afterwards, so the 8dp left and right padding set
        // there is what stays in effect.
        setPadding(0, paddingTop, 0, paddingBottom);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        hintView.setMinWidth(hintMinWidth);
        hintView.setSingleLine();
        hintView.setGravity(Gravity.CENTER_VERTICAL);

        hintView.setTextColor(getContext().getResources().getColor(R.color.message_color_379));
        hintView.setText(getContext().getString(R.string.recipient_hint));

        hintView.setHintTextColor(getContext().getResources().getColor(
                R.color.message_color_379));
        hintView.setHint(getContext().getString(R.string.recipient_hint));

        addView(hintView, p);
    }

    /**
     * MsgRecipientEditText is added after the hint, so it stays the last child; addRecipient
     * relies on this when it inserts at count-1.
     */
    private void initEditText()
    {
        editText = new MsgRecipientEditText(getContext());
        editText.setBackgroundResource(2131166830);
        editText.setTextColor(getContext().getResources().getColor(
                2131034126));

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                itemHeight);
        p.setMargins(editTextMarginLeft, editTextMarginTop, editTextMarginRight,
                editTextMarginBottom);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        editText.setPadding(editTextPadding, editTextPadding, editTextPadding, editTextPadding);
        editText.setMinWidth(editTextMinWidth);
        editText.setSingleLine();
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // Its listeners drive all input handling: keys for delete and commit, focus loss for
        // commit, text changes for scrolling and committing on a space, and editor actions through
        // RecipientEditorActionListener.
        addView(editText, p);

        editText.setOnKeyListener(new KeyListener());
        editText.setOnFocusChangeListener(new FocusChangeListener());
        editText.addTextChangedListener(new RecipientTextWatcher());
        editText.setHintTextColor(getContext().getResources().getColor(2131034126));
        editText.setOnTouchListener(new RecipientTouchListener(this));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        editText.setOnEditorActionListener(new RecipientEditorActionListener(this));
    }

    /**
     * Returns true only when at least one recipient exists and the box is empty; with no
     * recipients it returns false even for empty text.
     */
    private boolean isEditTextEmpty(){
        if (recipientNumbers.size()<=0)
            return false;
        
        String text = editText.getText().toString();
        if (text == null || text.length() <= 0)
            return true;
        return false;
    }

    public EditText getEditText()
    {
        return editText;
    }
    
    /**
     * All sizes except textSize are dp converted to pixels; textSize stays 16 because it is
     * applied with COMPLEX_UNIT_DIP and also passed to StringUtils.measureText.
     */
    private void initDimensions()
    {
        editTextPadding = PermActivityUtil.dip2px(0);
        paddingTop = PermActivityUtil.dip2px(0);
        paddingLeft = PermActivityUtil.dip2px(8);
        paddingRight = PermActivityUtil.dip2px(8);
        paddingBottom = PermActivityUtil.dip2px(0);

        editTextMarginLeft = PermActivityUtil.dip2px(8);
        editTextMarginTop = PermActivityUtil.dip2px(8);
        editTextMarginRight = PermActivityUtil.dip2px(6);
        editTextMarginBottom = PermActivityUtil.dip2px(8);
        editTextMinWidth = PermActivityUtil.dip2px(40);
        itemHeight = PermActivityUtil.dip2px(27);
        textSize = 16;
    }

    /**
     * Flows the children left to right, starting a new row when the next child plus its horizontal
     * margins would pass the right edge less the edit text's right margin.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // A pass is done when the size changed or needsLayout is true; otherwise it returns early
        // and re-arms needsLayout, so only a single pass is ever skipped.
        if(lastLayoutWidth != r || lastLayoutHeight != b || needsLayout) {
            lastLayoutWidth = r;
            lastLayoutHeight = b;
            needsLayout = true;
        }else{
            needsLayout = true;
            return;
        }
        
        updateHint();

        int count = this.getChildCount();
        int width = getPaddingLeft();
        int height = getPaddingTop();
        int lines = 1;
        int rowsHeight = 0;
        // Right limit relative to this view; for example a 720 px wide view with a 12 px edit-text
        // right margin wraps any child whose end would pass 708.
        int right = (r - l) - editTextMarginRight;
        
        for (int i = 0; i < count; i++)
        {
            View child = this.getChildAt(i);

            if (child.getVisibility() != View.GONE)
            {
                int w = child.getMeasuredWidth();
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) child.getLayoutParams();
                // On wrap, the next row starts at the left padding and at rowsHeight, the lowest
                // bottom edge seen so far plus that child's bottom margin.
                if (width + w + p.rightMargin + p.leftMargin > right)
                {
                    width = getPaddingLeft();
                    height = rowsHeight;
                    lines++;
                }

                int childLeft = width + p.leftMargin;
                int childTop = height;

                width = childLeft + w + p.rightMargin;

                // Only first-row children are shifted down by their top margin; later rows start
                // directly at rowsHeight, whose value already holds the bottom margin of the row
                // above.
                if (lines > 1)
                {
                    child.layout(childLeft, childTop, width, childTop + child.getMeasuredHeight());
                }
                else
                {
                    
                    child.layout(childLeft, childTop + p.topMargin, width, childTop
                            + child.getMeasuredHeight() + p.bottomMargin);
                }

                // rowsHeight only grows, so a short child after a tall one in the same row does
                // not raise the next row.
                if (rowsHeight < child.getBottom())
                {
                    if (lines > 1)
                    {
                        rowsHeight = childTop + child.getMeasuredHeight() + p.bottomMargin;
                    }
                    else
                    {
                        rowsHeight = child.getBottom() + p.bottomMargin;
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * For EXACTLY specs the given size is used; otherwise it simulates the row flow to count the
     * height, and as a side effect sizes the edit text to fill the rest of its row.
     */
    private int measureHeight(int measureSpec)
    {
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        int result = specSize;

        // Rows are computed against getWidth(), the width of the last layout pass, since no width
        // spec is read here.
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED)
        {
            int width = getPaddingLeft();
            int height = getPaddingTop();
            int rowCount = this.getChildCount();
            int rightEdge = this.getWidth() - editTextMarginRight;
            int lines = 0;

            for (int i = 0; i < rowCount; i++)
            {
                View child = this.getChildAt(i);

                if (child.getVisibility() != View.GONE)
                {

                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) child.getLayoutParams();
                    int childw = child.getMeasuredWidth();
                    int childh = child.getMeasuredHeight();
                    boolean isEndLine = false;

                    // The edit text is counted at its minimum width so that it wraps only when not
                    // even editTextMinWidth fits, and it ends the scan because it is always the
                    // last child.
                    if (child instanceof EditText)
                    {
                        childw = editTextMinWidth;
                        isEndLine = true;
                    }

                    // i == 0 forces the first child to open row 1; a row adds the height of the
                    // child that opens it, with both margins on row 1 and only the top margin
                    // after that.
                    if (width + childw + p.leftMargin + p.rightMargin > rightEdge || i == 0)
                    {
                        width = getPaddingLeft();
                        lines++;

                        if (lines > 1)
                        {
                            height += p.topMargin + childh;
                        }
                        else
                        {
                            height += p.topMargin + p.bottomMargin + childh;
                        }
                    }

                    // For example with rightEdge 708, left padding 16, both margins 8 and the row
                    // filled to 400, p.width becomes 708-400-8-8-16 = 276 px, applied with an
                    // exact measure.
                    if (isEndLine)
                    {
                        // 编辑框占满当前行剩余宽度
                        p.width = rightEdge - width - p.leftMargin - p.rightMargin - getPaddingRight();
                        p.height = itemHeight;
                        child.setLayoutParams(p);
                        child.measure(
                                MeasureSpec.makeMeasureSpec(p.width, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY));
                        width = child.getMeasuredWidth();
                        
                        break;
                    }
                    else
                    {
                        width += childw + p.leftMargin + p.rightMargin;
                    }
                }
            }
            // Sum of the counted rows plus bottom padding; minsize below is the height of a single
            // row holding only the edit text.
            result = height + getPaddingBottom();

            int minsize = getPaddingTop() + editTextMarginTop + editText.getMeasuredHeight() + editTextMarginBottom + getPaddingBottom();
            
            // After fold() the height is always minsize; while unfolded with text being typed it
            // is the smaller of result and minsize; unfolded with an empty box the full result is
            // used.
            if(!isFolded || isTextScrolled){
                if(isFolded && result<=minsize)
                    return result;
                return minsize;
            }
        }
        
        return result;
    }

    /**
     * Always returns the spec size, whatever the mode.
     */
    private int measureWidth(int measureSpec)
    {
        int specSize = MeasureSpec.getSize(measureSpec);

        return specSize;
    }

    
    /**
     * More than two children means at least one recipient; with none the edit text hint is left as
     * it is.
     */
    private void updateHint(){
        if (getChildCount() > 2)
        {
            if (isFolded)
            {
                editText.setHint(null);
            }
            else
            {
                editText.setHint(buildHintText());
            }
        }
    }
    
    /**
     * 构造编辑器收起时在编辑框里显示的提示文本
     */
    private String buildHintText()
    {
        // Children 1..count-2 are the recipient items, so count-2 is the number of recipients.
        int recipientsCount = getChildCount() - 2;

        StringBuilder sb = new StringBuilder();

        String aaa = getContext().getString(R.string.msg_target_num, recipientsCount);
        float countTextWidth = StringUtils.measureText(textSize, aaa);
        
        // Once the joined names pass availableWidth they are cut back to availableWidth minus the
        // count label width, leaving room to append the label.
        float testWidth = (availableWidth - countTextWidth);
        boolean end = false;

        for (int i = 1; i < recipientsCount + 1; i++)
        {
            String name = ((MsgRecipientItemView) getChildAt(i)).getText().toString();

            if (i > 1)
            {
                sb.append(", ");
            }

            sb.append(name);
            
            float sbwidth = StringUtils.measureText(textSize, sb.toString());
            
            // For example with availableWidth 600 and a 90 px count label, a 640 px string loses
            // one character at a time until it measures 510 px or less, then the loop stops.
            if (sbwidth > availableWidth)
            {
                while(sbwidth>testWidth){
                    int s = sb.length()-1;
                    sb.delete(s, s+1);
                    sbwidth = StringUtils.measureText(textSize, sb.toString());
                }
                end = true;
                break;
            }
        }

        // The count label is added only when truncation happened and there is more than one
        // recipient; otherwise the full names fit.
        if (recipientsCount != 1 && end)
        {
            sb.append(getContext().getString(R.string.msg_target_num, recipientsCount));
        }

        return sb.toString();
    }

    public void setOnRecipientChangeListener(RecipientEditorListener l)
    {
        recipientListener = l;
    }

    /**
     * Validates and deduplicates before creating a view; triggerListener reports the change, and
     * delayUnfold schedules applyPendingChange through the handler instead of changing the view
     * state right away.
     */
    public void addRecipient(Recipient recipient, boolean triggerListener,boolean delayUnfold)
    {
        if (!isValidRecipient(recipient))
        {
            if (this.isShowInvalidTips)
            {
                ToastUtil.show(getContext().getString(R.string.invalid_recipient_number), Toast.LENGTH_SHORT);
            }
            return;
        }

        // Duplicates are dropped silently, with no toast and no listener call.
        if (containsRecipient(recipient))
        {
            return;
        }

        MsgRecipientItemView item = new MsgRecipientItemView(getContext());

        String displayname = recipient.getName();
        // The item shows the filtered contact name, or the number when filtering leaves it blank.
        String mathchDisplayname = TextFilter.getInstance().filter(displayname, "");

        item.setText(StringUtils.isBlank(mathchDisplayname) ? recipient.getNumber() : mathchDisplayname);

        // With the hint and edit text present, count-1 is the slot just before the edit text, so
        // the new item becomes the last recipient.
        int cnt = getChildCount();

        if (cnt > 1)
        {
            int childIndex = getChildCount() - 2 + 1;
            addView(item, childIndex);
            item.setChildIndex(childIndex);
        }
        else
        {
            addView(item);
        }
        
        // Both lists are appended in step with the child insert, keeping list index childIndex-1
        // for this item.
        recipientNumbers.add(recipient.getNumber());
        normalizedNumbers.add(CallNumberHelper.getNormalizedNumber(recipient.getNumber()));

        item.recipientNumber = recipient.getNumber();
        item.setOnClickListener(itemClickListener);

        if (triggerListener && recipientListener != null)
        {
            recipientListener.onEditorEvent(RECIPIENT_EDITOR_EVENT.RECIPIENT_CHANGE);
            recipientListener.onRecipientsChanged();
        }
        
        // Removing message 2 first means a run of adds within 50 ms leads to a single delayed
        // delivery.
        if(delayUnfold){
            hasPendingChange = true;
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 50);
        }
    }
    
    /**
     * Set by delayed adds and consumed by applyPendingChange, so a pending change is applied at
     * most once.
     */
    private boolean hasPendingChange = false;
    
    /**
     * Runs on the thread that builds this view; RecipientHandler receives message 2 sent by the
     * add methods.
     */
    private Handler mHandler = new RecipientHandler(this);
    
    /**
     * When the editor is in the fold() state the new item was added VISIBLE; running fold() again
     * hides it along with the rest and refreshes the hint.
     */
    private void applyPendingChange(){
        if(!hasPendingChange)
            return;
        
        hasPendingChange = false;
        if(!isFolded()){
            fold();
        }
    }

    /**
     * Comparison uses the normalized number, so different formats of one number count as the same
     * recipient.
     */
    private boolean containsRecipient(Recipient recipient)
    {
        return normalizedNumbers.contains(CallNumberHelper.getNormalizedNumber(recipient
                .getNumber()));
    }

    /**
     * Strips separators and writes the stripped number back into the recipient, so callers see it
     * changed even when validation fails.
     */
    private boolean isValidRecipient(Recipient recipient)
    {
        if (recipient != null)
        {
            String stripNumber = PhoneNumberUtils.stripSeparators(recipient.getNumber());
            recipient.setNumber(stripNumber);
        }
        return (recipient != null && !StringUtils.isEmpty(recipient.getNumber()) && PhoneNumberUtils
                .isGlobalPhoneNumber(recipient.getNumber()));
    }

    /**
     * Adds without per-item callbacks, then schedules one pending change and sends one
     * RECIPIENT_CHANGE for the whole batch; even a list where every entry was invalid or a
     * duplicate still triggers these.
     */
    public void addRecipients(List<Recipient> recipients)
    {
        if (recipients == null)
        {
            return;
        }

        for (Recipient recipient : recipients)
        {
            addRecipient(recipient, false,false);
        }

        hasPendingChange = true;
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 50);
        if (recipientListener != null)
        {
            recipientListener.onEditorEvent(RECIPIENT_EDITOR_EVENT.RECIPIENT_CHANGE);
            recipientListener.onRecipientsChanged();
        }
    }

    /**
     * index is a child index, so index 1 is the first recipient and maps to list entry 0; it sends
     * no listener callback of its own.
     */
    public void removeRecipient(int index)
    {
        int cnt = getChildCount();

        if (index >= 0 && index < cnt)
        {
            removeViewAt(index);
        }
        // Index 0 would be the hint view, so the lists are only trimmed for index 1 or above.
        if(index > 0 && (index-1) < recipientNumbers.size())
            recipientNumbers.remove(index - 1);

        if(index > 0 && (index-1) < normalizedNumbers.size())
            normalizedNumbers.remove(index - 1);
        
        updateChildIndexes();
    }

    /**
     * Rewrites the stored child index of every item after a removal so that clicks select the
     * right position.
     */
    private void updateChildIndexes()
    {
        int startIndex = 1;
        int endIndex = getChildCount() - 2 + 1;
        for (int i = startIndex; i < endIndex; i++)
        {
            ((MsgRecipientItemView) getChildAt(i)).setChildIndex(i);
        }
    }

    /**
     * count-2 is the child index of the last recipient item, just before the edit text.
     */
    private void selectLastRecipient()
    {
        int cnt = getChildCount();
        if (cnt > 2)
        {
            setSelectedIndex(cnt - 2);
        }
    }

    /**
     * Marks only the item at selectIndex and deselects the rest; -1 clears all. The listener is
     * called without a null check whenever an item matches, so one must be set by then.
     */
    private void setSelectedIndex(int selectIndex)
    {
        selectedIndex = selectIndex;
        int startIndex = 1;
        int endIndex = getChildCount() - 2 + 1;

        MsgRecipientItemView child = null;
        for (int i = startIndex; i < endIndex; i++)
        {
            child = (MsgRecipientItemView) getChildAt(i);
            child.setItemSelected(i == selectIndex);
            if (i == selectIndex)
                recipientListener.onRecipientSelected(child.recipientNumber, child.getText()
                        .toString());
        }
    }

    /**
     * Removes every item between the hint view and the edit text and empties both lists, then
     * reports RECIPIENT_CHANGE.
     */
    public void clearRecipients(){
        selectedIndex = -1;

        removeViews(1, getChildCount()-2 );
        recipientNumbers.clear();
        normalizedNumbers.clear();

        if (recipientListener != null)
        {
            recipientListener.onEditorEvent(RECIPIENT_EDITOR_EVENT.RECIPIENT_CHANGE);
            recipientListener.onRecipientsChanged();
        }
    }
    
    public void addTextWatcher(TextWatcher watcher)
    {
        editText.addTextChangedListener(watcher);
    }

    /**
     * Returns the live Editable of the edit text, not a copy of its text.
     */
    public Editable getText2()
    {
        return editText.getText();
    }

    /**
     * Shows every item again and sets isFolded to true; isSoftKeyShowing tells it whether the
     * keyboard is already open so it is not requested twice.
     */
    public void unfold(boolean isSoftKeyShowing){
        setBackgroundResource(2131166345);
        isFolded = true;
        int startIndex = 1;
        int endIndex = getChildCount() - 2 + 1;
        
        for (int i = startIndex; i < endIndex; i++)
        {
            View child = getChildAt(i);

            child.setVisibility(VISIBLE);
        }

        requestLayout(); // 重新布局
        
        if (recipientListener != null)
        {
            recipientListener.onEditorEvent(RECIPIENT_EDITOR_EVENT.UNFOLD_EDITOR);
            recipientListener.onRecipientsChanged();
        }

        editText.requestFocus(); // 编辑框获取焦点
        editText.setCursorVisible(true);

        // The keyboard is only requested when the caller says it is not already showing.
        if (!isSoftKeyShowing)
        {
            PhoneBookUtils.showSoftInput2(editText); // 弹出输入法
        }
    }
    
    /**
     * Keeps the view scrolled to the edit row while text is typed and turns a typed space into a
     * commit.
     */
    class RecipientTextWatcher implements TextWatcher {
        
        @Override
        public void afterTextChanged(Editable s) {
            // Fires INPUTING and onRecipientsChanged after every edit, including the clear done by
            // commitInput.
            if (getListener(MsgRecipientEditorViewGroup.this) != null)
            {
                getListener(MsgRecipientEditorViewGroup.this).onEditorEvent(RECIPIENT_EDITOR_EVENT.INPUTING);
                getListener(MsgRecipientEditorViewGroup.this).onRecipientsChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            try
            {
                // The first character scrolls the group so the edit text's row sits at the top and
                // sets isTextScrolled, which makes measureHeight cap the height at one row; an
                // empty box scrolls back and lifts the cap.
                if(s.length()==1){
                    isTextScrolled = true;
                    scrollTo(0, getEditTextOf(MsgRecipientEditorViewGroup.this).getTop()-editTextMarginTop-getPaddingTop());
                    requestLayout();
                }else if(s.length()==0){
                    scrollTo(0, 0);
                    requestLayout();
                    isTextScrolled = false;
                }
                // Typing cancels any item selected by a delete key press and shows the cursor
                // again.
                if (selectedIndex > -1)
                {
                    selectedIndex = -1;
                    getEditTextOf(MsgRecipientEditorViewGroup.this).setCursorVisible(true);
                    setSelectedIndex(selectedIndex);
                }
                
                // A single inserted space commits the whole box; stripSeparators in
                // isValidRecipient then drops the space from the number.
                if (count == 1 && s.charAt(start) == ' ')
                {
                    Log.d("addRecipientView", "s.charAt(start)==' '");
                    commitInput();
                }
                
            }
            catch (Exception e)
            {
                Log.w(TAG, e);
            }
        }
    }
    
    public boolean isFolded()
    {
        return isFolded;
    }

    /**
     * Sets isFolded to false, commits any typed text first so it is not lost, clears the selection
     * and hides every item.
     */
    public void fold()
    {
        setBackgroundResource(2131166345);
        isFolded = false;

        commitInput();

        int startIndex = 1;
        int endIndex = getChildCount() - 2 + 1;

        setSelectedIndex(-1);
        for (int i = startIndex; i < endIndex; i++)
        {
            View child = getChildAt(i);

            child.setVisibility(GONE);
        }

        // Resets the scroll set by the text watcher, because measureHeight now clamps the view to
        // one row.
        scrollTo(0, 0);
        requestLayout(); // 重新布局

        if (recipientListener != null)
        {
            recipientListener.onEditorEvent(RECIPIENT_EDITOR_EVENT.FOLD_EDITOR);
            recipientListener.onRecipientsChanged();
        }
    }

    /**
     * Turns the box text into a recipient, named after the first contact matching the number if
     * there is one; blank text is just cleared.
     */
    public void commitInput()
    {
        String input = editText.getText().toString();
        if (!StringUtils.isBlank(input))
        {
            Recipient recipient = new Recipient();
            recipient.setNumber(input);
            String displayName = input;
            List<ContactAbstract> result = ContactEngine2.getInstance().getContactsByPhone(input);
            if (result != null && result.size() > 0)
            {
                displayName = result.get(0).getDisplayName();
                recipient.setContactId(result.get(0).getContactId());
            }
            recipient.setName(displayName);
            // Reports the change and schedules a pending change, then clears the box, which fires
            // the text watcher with length 0.
            addRecipient(recipient, true,true);
            editText.getEditableText().clear();
        }
        else
        {
            editText.getEditableText().clear();
        }
    }

    /**
     * Returns the backing list itself, in the same order as the item views.
     */
    public List<String> getRecipientNumbers()
    {
        return recipientNumbers;
    }

    /**
     * Throttles keys, then handles delete on an empty box and space or Enter on a non-empty one;
     * other keys fall through to the EditText.
     */
    class KeyListener implements View.OnKeyListener
    {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
        	// 按子项数量限制按键处理频率
        	int cnt = getChildCount();
        	// The minimum gap in ms grows with the child count: 50 children on 4.0+ give 5 ms, 200
        	// give 25+20 = 45 ms, and 200 on older versions give 25+100 = 125 ms; any event inside
        	// the gap is consumed unprocessed.
        	long tSleep = isSdkAtLeast4 ? (cnt > 100 ? 25 + cnt / 10 : cnt / 10) : (cnt > 100 ? 25 + cnt / 2 : cnt / 2);
        	long currentTime = System.currentTimeMillis();
        	if (currentTime - lastKeyTime < tSleep){
        		lastKeyTime = currentTime;
        		return true;
        	}
        	else{
        		lastKeyTime = currentTime;
        	}
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_DEL && getEditTextOf(MsgRecipientEditorViewGroup.this).getText().length() == 0)
            {
                // The first delete on empty text selects the last recipient, and the second
                // removes it. After removing index 1, the selection is cleared, so the next delete
                // selects the last remaining recipient again.
                if (selectedIndex >= 1)//子删除
                {
                    removeRecipient(selectedIndex);
                    // Removing the first recipient clears the selection and reports UNFOLD_EDITOR;
                    // removing a later one selects the item just before it.
                    if (selectedIndex == 1){
                        selectedIndex = -1;
                        if (getListener(MsgRecipientEditorViewGroup.this) != null)
                        {
                            getListener(MsgRecipientEditorViewGroup.this).onEditorEvent(RECIPIENT_EDITOR_EVENT.UNFOLD_EDITOR);
                            getListener(MsgRecipientEditorViewGroup.this).onRecipientsChanged();
                        }
                    }
                    else
                        setSelectedIndex(selectedIndex - 1);
                }
                else
                {
                    // The cursor is hidden only when there was a recipient to select.
                    selectLastRecipient();
                    if (recipientNumbers.size() > 0)
                    {
                        getEditTextOf(MsgRecipientEditorViewGroup.this).setCursorVisible(false);
                    }
                }
                
                return true;
            }
            else if (event.getAction() == KeyEvent.ACTION_DOWN
                    && (KeyEvent.KEYCODE_SPACE == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) 
                        && getEditTextOf(MsgRecipientEditorViewGroup.this).getText().length() != 0)
            {
                Log.d("addRecipientView", "onKey(View v, int keyCode, KeyEvent event)");
                // If the box had focus, clearing it runs FocusChangeListener, which commits the
                // text, so the commitInput call below then finds it empty and only clears it.
                if(KeyEvent.KEYCODE_ENTER == keyCode){
                    getEditTextOf(MsgRecipientEditorViewGroup.this).clearFocus();//回车时，消除焦点
                }
                commitInput();
                return true;
            }
            return false;
        }
    }

    /**
     * Losing focus commits whatever was typed.
     */
    class FocusChangeListener implements android.view.View.OnFocusChangeListener{

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus)
            {
                Log.d("addRecipientView", "onFocusChange");
                commitInput();
            }
        }
    }
    
    /**
     * Only MsgRecipientItemView clicks are handled, and getListener is dereferenced without a null
     * check.
     */
    class ItemClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if (v instanceof MsgRecipientItemView)
            {
                MsgRecipientItemView view = (MsgRecipientItemView) v;
                // A click on the selected item only reports it; a click on another item selects it
                // first, then reports it as not having been selected.
                if (view.isItemSelected())
                {
                    getListener(MsgRecipientEditorViewGroup.this).onRecipientClicked(view.recipientNumber,
                            view.getText().toString(), true);
                }
                else
                {
                    setSelectedIndex(view.getChildIndex());
                    getListener(MsgRecipientEditorViewGroup.this).onRecipientClicked(view.recipientNumber,
                            view.getText().toString(), false);
                }
                getEditTextOf(MsgRecipientEditorViewGroup.this).setCursorVisible(false);
                
                // Skips the next onLayout if the size is unchanged, so the click does not reflow
                // the rows.
                needsLayout = false;
            }
        }
    }
    
    /**
     * Does nothing when no item is selected; otherwise shows the cursor and deselects every item.
     */
    public void clearSelection()
    {
        if (selectedIndex > -1)
        {
            selectedIndex = -1;
            editText.setCursorVisible(true);
            setSelectedIndex(selectedIndex);
        }
    }

    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    public boolean isShowInvalidTips()
    {
        return isShowInvalidTips;
    }

    /**
     * When false, invalid numbers are rejected without a toast.
     */
    public void setEnableShowInvalidRecipentTips(boolean isEnableShowInvalidNumberTips)
    {
        this.isShowInvalidTips = isEnableShowInvalidNumberTips;
    }

    /** Text typed in the box that is not a recipient yet. */
    public boolean hasPendingInput() {
        return editText.getText().length() > 0;
    }

    /** An active editor shows every recipient; an inactive one folds them into the hint. */
    public void setEditorActive(boolean active) {
        if (active) {
            unfold(false);
        } else {
            fold();
        }
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }
}
