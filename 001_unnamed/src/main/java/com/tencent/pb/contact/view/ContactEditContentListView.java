/*
 * Keeps one vertical list of editable rows for a single contact section, kept in step with a list
 * of ContactValueItem values. Rows are added through addValueItem or setItems, each row gets this
 * view as its callback, and addItem restyles the old last row so the rounded mask moves to the new
 * last row. Row events come back through onItemEvent, which handles removal (event 3) and a few
 * other events here, then forwards every event to the parent callback. When no callback is set,
 * nothing happens at all. A Handler built in the constructor gets delayed messages 0 and 1 from
 * addValueItem and event 6.
 */
package com.tencent.pb.contact.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.pb.R;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.List;
import java.util.Set;

import unnamed.ContentListHandlerCallback;
import unnamed.DialogUtil;
import unnamed.EditItemCallBack;

/**
 * The lint suppression covers the new Integer and new Boolean boxing used in dispatchToItems and
 * onItemEvent.
 */
@SuppressLint("UseValueOf")
public class ContactEditContentListView extends LinearLayout implements EditItemCallBack {

    private Context context = null;

    /**
     * Field initializers run after the LinearLayout constructor, so getResources already works
     * here.
     */
    private Resources resources = getResources();

    /**
     * Rows mirror this list: addValueItem appends to it, and event 3 and removeEmptyValues remove
     * from it. Only the four-argument constructor and setItems (with a non-empty list) assign it.
     */
    private List<ContactValueItem> valueItems = null;

    /**
     * Section kind given by the parent. In ContactEditListView, 1 is phones, 2 emails, 3 IMs, 5
     * events, 6 notes, 7 addresses, 11 ringtone, 12 group and 13 account. The value -1 means the
     * XML constructor left it unset.
     */
    private int type = -1;

    private EditItemCallBack callBack = null;

    /**
     * Last row found with edit focus by updateFocusedItem, restored by focusPendingItem; it is
     * never set back to null here.
     */
    private NewContactEditContentItem focusedItem = null;

    /**
     * Handed to each row when the row is built, so setViewSet has to run before rows are created
     * for them to get it.
     */
    private Set<View> viewSet = null;

    private Handler handler = null;

    private ContactDetail detail = null;

    public ContactEditContentListView(Context context, List<ContactValueItem> valueItems,
            int type, ContactDetail detail) {
        super(context);
        this.context = context;
        this.valueItems = valueItems;
        this.type = type;
        this.detail = detail;
        initHandler();
        initLayout();
    }

    public ContactEditContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHandler();
        initLayout();
    }

    // 把焦点还给之前记录的获焦项
    public static void focusView(ContactEditContentListView view) {
        view.focusPendingItem();
    }

    /**
     * Every row gets the same background and label style; only the label mask differs. The
     * appended row gets the rounded mask and the former last row, if any, switches to the plain
     * mask. With one row present (counts 1), that row turns plain and the new second row is
     * rounded.
     */
    private void addItem(NewContactEditContentItem item) {
        if (item != null) {
            int counts = getChildCount();
            if (counts < 1) { // 一个都没有，上下都边框
                item.setBackgroundStyle(R.drawable.background_top_bottom_selector);
                item.setLabelButtonStyle(R.drawable.background_top_bottom_selector);
                item.setLabelButtonMask(R.drawable.content_label_button_normal_rounded_bg_mask);
            } else {
                // The cast assumes every child is a NewContactEditContentItem.
                NewContactEditContentItem preItem = (NewContactEditContentItem)getChildAt(counts - 1);
                if (counts < 2) { // 只有一个，则是item底边
                    preItem.setBackgroundStyle(R.drawable.background_top_bottom_selector);
                    preItem.setLabelButtonStyle(R.drawable.background_top_bottom_selector);
                    preItem.setLabelButtonMask(R.drawable.content_label_button_normal_mask);
                } else { // 上一个item不是第一个也不是最后一个
                    preItem.setBackgroundStyle(R.drawable.background_top_bottom_selector);
                    preItem.setLabelButtonStyle(R.drawable.background_top_bottom_selector);
                    preItem.setLabelButtonMask(R.drawable.content_label_button_normal_mask);
                }
                item.setBackgroundStyle(R.drawable.background_top_bottom_selector);
                item.setLabelButtonStyle(R.drawable.background_top_bottom_selector);
                item.setLabelButtonMask(R.drawable.content_label_button_normal_rounded_bg_mask);
            }
            addView(item);
        }
    }

    private void initHandler() {
        // Handler(Callback) binds to the Looper of the constructing thread, so its messages arrive
        // on the thread that built this view.
        handler = new Handler(new ContentListHandlerCallback(this));
    }

    public static void triggerRemoveEmpty(ContactEditContentListView view) {
        view.requestRemoveEmptyItem();
    }

    /**
     * Fixes the neighbour's mask before removing, so the new first or last row looks right. This
     * only runs for the phone section or when at least two rows exist; otherwise the row is just
     * removed.
     */
    private void removeItem(NewContactEditContentItem item) {
        if (item != null) {
            int counts = getChildCount();
            if (1 == type || counts >= 2) {
                int index = 0;
                // If item is not a child, index ends equal to counts, so for a non-empty list
                // neither branch below touches a neighbour.
                for (index = 0; index < counts; index++) {
                    View child = getChildAt(index);
                    if (child instanceof NewContactEditContentItem) {
                        if (item == (NewContactEditContentItem) child) {
                            break;
                        }
                    }
                }
                // The next row becomes the top. With counts 2 it is now the only row and gets the
                // rounded mask; with more it keeps the plain one. Removing a middle row changes no
                // mask, since the first and last rows stay the same.
                if (index == 0) { // 删除顶部的Item
                    NewContactEditContentItem preItem = (NewContactEditContentItem) getChildAt(index + 1);
                    if (2 == counts) { // 只剩一个了，则作为上下边框的处理
                        preItem.setLabelButtonMask(R.drawable.content_label_button_normal_rounded_bg_mask);
                    } else if (counts > 2) { // 顶边的Item
                        preItem.setLabelButtonMask(R.drawable.content_label_button_normal_mask);
                    }
                } else if (counts - 1 == index) { // 删除底部的
                    // The row above becomes the last one, so it gets the rounded mask whatever the
                    // count.
                    NewContactEditContentItem preItem = (NewContactEditContentItem) getChildAt(index - 1);
                    if (2 == counts) { // 只剩一个了
                        preItem.setLabelButtonMask(R.drawable.content_label_button_normal_rounded_bg_mask);
                    } else if (counts > 2) {
                        preItem.setLabelButtonMask(R.drawable.content_label_button_normal_rounded_bg_mask);
                    }
                }
                removeView(item);
            } else {
                removeView(item);
            }
        }
    }

    private void initLayout() {
        // 1 is LinearLayout.VERTICAL; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        setOrientation(1);
        LayoutParams params = new LayoutParams(-1, -2);
        setLayoutParams(params);
    }

    /**
     * Text is trimmed, so rows holding only spaces count as empty. With no rows the result is
     * true.
     */
    private boolean allItemsEmpty() {
        int counts = getChildCount();
        for (int i = 0; i < counts; i++) {
            View item = getChildAt(i);
            if (item instanceof NewContactEditContentItem) {
                NewContactEditContentItem contentItem = (NewContactEditContentItem) item;
                String inputText = contentItem.getEditText().getText().toString().trim();
                if (inputText.length() > 0)
                    return false;
            }
        }
        return true;
    }

    /**
     * Removes at most one row per call, and the last row is kept even when empty. For rows [empty,
     * "123", empty], only row 0 goes. Removal goes through onItemEvent(3), so it needs a callback
     * set.
     */
    private void requestRemoveEmptyItem() {
        int counts = getChildCount();
        for (int i = 0; i < counts; i++) {
            View item = getChildAt(i);
            if (item instanceof NewContactEditContentItem) {
                NewContactEditContentItem contentItem = (NewContactEditContentItem) item;
                if (!contentItem.hasEditFocus() && contentItem.isValueEmpty()
                        && counts > 1 && i < counts - 1) {
                    // 删除第一个未获焦点、内容为空且不是最后一个的Item
                    onItemEvent(3, contentItem);
                    return;
                }
            }
        }
    }

    /**
     * Scans all rows and the last focused one wins. When no row has focus, the old value stays.
     * Other section types are skipped.
     */
    private void updateFocusedItem() {
        if (1 == type || 3 == type || 2 == type || 7 == type) {
            int counts = getChildCount();
            for (int i = 0; i < counts; i++) {
                View item = getChildAt(i);
                if (item instanceof NewContactEditContentItem) {
                    NewContactEditContentItem contentItem = (NewContactEditContentItem) item;
                    if (contentItem.hasEditFocus()) {
                        focusedItem = contentItem;
                    }
                }
            }
        }
    }

    private void focusPendingItem() {
        if (focusedItem != null) {
            focusedItem.setFocus();
        }
    }

    /**
     * Only acts while the section has no rows. Callers run it before adding a row, so the first
     * row added applies the top and bottom margins.
     */
    private void updateLayoutMargins() {
        if (getChildCount() < 1) {
            LayoutParams params = (LayoutParams) getLayoutParams();
            params.setMargins(0, resources.getDimensionPixelSize(R.dimen.content_list_margin_top), 0, resources.getDimensionPixelSize(R.dimen.content_list_margin_bottom));
            setLayoutParams(params);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Event 0 carries a Boolean. For true, every row gets 8 (View.GONE) and code 111. For false, a
     * phone section with exactly one row gets 4 (View.INVISIBLE) and all others 0 (View.VISIBLE).
     * Event 5 reaches only type-6 sections and event 7 only type-12 sections; other events are
     * ignored.
     */
    public void dispatchToItems(int eventType, int eventCode, Object eventParam) {
        int counts = getChildCount();
        for (int i = 0; i < counts; i++) {
            View item = getChildAt(i);
            if (item instanceof NewContactEditContentItem) {
                NewContactEditContentItem oItem = (NewContactEditContentItem) item;

                switch (eventType) {
                    case 0: {
                        Integer visibility;
                        // eventParam must be a non-null Boolean here, or the cast or unboxing
                        // throws.
                        if (true == ((Boolean) eventParam).booleanValue()) {
                            visibility = new Integer(8);
                            eventCode = 111;
                        } else {
                            visibility = counts == 1 && 1 == type ? new Integer(4) : new Integer(0);
                        }
                        oItem.handleEvent(eventType, eventCode, visibility);
                        break;
                    }
                    case 5:
                        if (6 == type)
                            oItem.handleEvent(eventType, eventCode, eventParam);
                        break;
                    case 7:
                        if (12 == type)
                            oItem.handleEvent(eventType, eventCode, eventParam);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onItemEvent(int eventType, Object info) {
        if (callBack != null) {
            switch (eventType) {
                case 2:
                    if (getType() == 1) {
                        // The nested event 4 tells the parent whether every phone row is now
                        // empty.
                        onItemEvent(4, new Boolean(allItemsEmpty()));
                    }
                    break;
                case 3:
                    NewContactEditContentItem item = (NewContactEditContentItem) info;
                    ContactValueItem vItem = item.getValueItem();
                    removeItem(item);
                    // Runs after removeView, so the count is the remaining rows; a lone phone row
                    // left over is set to visibility 4.
                    dispatchToItems(0, 10, new Boolean(false));
                    valueItems.remove(vItem);
                    // Reads the removed row's raw, untrimmed text, so spaces alone still raise
                    // event 2.
                    String inputText = item.getEditText().getText().toString();
                    if (inputText.length() > 0) {
                        onItemEvent(2, null);

                        if (getType() == 1) {
                            onItemEvent(4, new Boolean(allItemsEmpty()));
                        }
                    }
                    break;
                case 6:
                    // Message 1 is handled by ContentListHandlerCallback 50 ms later.
                    handler.sendEmptyMessageDelayed(1, 50L);
                    break;
                default:
                    break;
            }
            callBack.onItemEvent(eventType, info);
        }
    }

    /**
     * Caps a section at 200 rows and shows a dialog instead of adding. The focused row is captured
     * before the new row exists. Without focus, message 0 is posted after 50 ms. The value is
     * appended last, so list order matches row order.
     */
    public void addValueItem(ContactValueItem valueItem, boolean focus) {
        if (getChildCount() >= 200) {
            DialogUtil.showOkDialogLite(context, resources.getString(R.string.content_list_maxitems_touch_msg_title), resources.getString(R.string.content_list_maxitems_touch_msg), resources.getString(R.string.cancel_ok_text), null, null, true);
            return;
        }

        NewContactEditContentItem item = new NewContactEditContentItem(context, valueItem, false, viewSet, detail);
        item.setCallBack(this);
        updateFocusedItem();
        updateLayoutMargins();
        addItem(item);
        if (focus)
            item.setFocus();
        else
            handler.sendEmptyMessageDelayed(0, 50L);
        valueItems.add(valueItem);
    }

    /**
     * A null or empty list is ignored and the current rows stay. Otherwise rows are rebuilt and
     * the given list itself becomes valueItems, so later adds and removals change the caller's
     * list. Building stops at 200 rows; later entries stay in the list without a row.
     */
    public void setItems(List<ContactValueItem> items) {
        if ((items != null) && (items.size() > 0)) {
            removeAllViews();
            valueItems = items;
            int size = valueItems.size();

            int counts = 0;
            for (int i = 0; i < size; i++) {
                ContactValueItem valueItem = valueItems.get(i);
                NewContactEditContentItem item = new NewContactEditContentItem(context, valueItem, false, viewSet, detail);
                item.setCallBack(this);
                updateLayoutMargins();
                addItem(item);
                counts++;
                if (counts >= 200)
                    return;
            }
        }
    }

    /**
     * Every row first saves its input into its value item. Then, only when the flag is false, null
     * or empty values are dropped from valueItems; rows stay on screen. Values of only spaces are
     * kept.
     */
    public void removeEmptyValues(boolean isProcessImDetail) {
        int counts = getChildCount();
        for (int i = 0; i < counts; i++) {
            View item = getChildAt(i);
            if (item instanceof NewContactEditContentItem) {
                NewContactEditContentItem contentItem = (NewContactEditContentItem) item;
                contentItem.saveValue();
                ContactValueItem valueItem = contentItem.getValueItem();
                String val = valueItem.getValue();
                if (!isProcessImDetail) {
                    if (val == null || val.length() == 0) {
                        valueItems.remove(valueItem);
                    }
                }
            }
        }
    }

    public void setCallBack(EditItemCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Does nothing when the section has no rows.
     */
    public void setFocusAtLastItem() {
        int count = getChildCount();
        if (count >= 1) {
            View item = getChildAt(count - 1);
            if ((item instanceof NewContactEditContentItem)) {
                NewContactEditContentItem ceci = (NewContactEditContentItem) item;
                ceci.setFocus();
            }
        }
    }

    public void setViewSet(Set<View> viewSet) {
        this.viewSet = viewSet;
    }

    public void addItem(ContactValueItem valueItem, boolean focus) {
        addValueItem(valueItem, focus);
    }
}
