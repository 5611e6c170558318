package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.controller.ConversationActivity;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.MsgScreenDisplayItemView;
import com.tencent.pb.msg.view.MsgScreenDisplayScrollLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The new-message popup shown over other apps and the lock screen: one page per unread message
 * (newest first) in a MsgScreenDisplayScrollLayout, close and delete buttons, and a reply field
 * with a send button per SIM. MsgScreenDisplayManager shows and dismisses it on the main thread;
 * MsgScreenClickListener and MsgEditKeyListener act on it.
 */
public class MsgScreenDisplayWindow implements ItemClickCallback, DualIntCallback {
    private static final String TAG = "MsgScreenDisplayWindow";

    private final Context context;
    private final WindowManager windowManager;
    private final LinearLayout rootView;
    private final TextView pageIndicator;
    private final View replyButton;
    private final View editLayout;
    private final View sendButton;
    private final View sendSim1Button;
    private final View sendSim2Button;
    private final List<MsgItem> msgItems = new ArrayList<MsgItem>();
    private boolean showing = false;

    MsgScreenDisplayScrollLayout scrollLayout;
    EditText replyEditText;
    int currentPage = 0;
    /** Set while a back key closes the window, so the dismiss is not taken for a close click. */
    boolean closeWindowByBackKey = false;
    /** Message 1 closes the window. */
    final Handler mHandler = new WindowHandler();

    public MsgScreenDisplayWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View.OnClickListener clickListener = new MsgScreenClickListener(this);
        View.OnKeyListener keyListener = new MsgEditKeyListener(this);

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(0xF0FFFFFF);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(keyListener);
        int padding = DensityUtil.dip2px(8f);
        rootView.setPadding(padding, padding, padding, padding);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        pageIndicator = new TextView(context);
        topBar.addView(pageIndicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(newButton(R.id.iv_delete, R.string.public_menu_delete_str, clickListener));
        ImageView closeView = new ImageView(context);
        closeView.setId(R.id.iv_close);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setContentDescription(context.getString(R.string.close));
        closeView.setOnClickListener(clickListener);
        topBar.addView(closeView);
        rootView.addView(topBar);

        scrollLayout = new MsgScreenDisplayScrollLayout(context, null);
        scrollLayout.setPageChangeListener(this);
        rootView.addView(scrollLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(160f)));

        replyButton = newButton(R.id.btn_reply, R.string.msg_screen_reply, clickListener);
        rootView.addView(replyButton);

        LinearLayout edit = new LinearLayout(context);
        edit.setGravity(Gravity.CENTER_VERTICAL);
        replyEditText = new EditText(context);
        replyEditText.setOnKeyListener(keyListener);
        edit.addView(replyEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = newButton(R.id.btn_send, R.string.send, clickListener);
        edit.addView(sendButton);
        sendSim1Button = newButton(R.id.btn_send_sim1, R.string.send, clickListener);
        edit.addView(sendSim1Button);
        sendSim2Button = newButton(R.id.btn_send_sim2, R.string.send, clickListener);
        edit.addView(sendSim2Button);
        editLayout = edit;
        rootView.addView(editLayout);
    }

    private Button newButton(int id, int textRes, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(textRes);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Shows the current unread messages, newest first; adds the window when it is not showing.
     */
    public void showWindow() {
        msgItems.clear();
        List<MsgItem> unread = MsgScreenDisplayManager.getInstance().getUnreadMsgList();
        if (unread != null) {
            msgItems.addAll(unread);
        }
        releasePages();
        for (MsgItem item : msgItems) {
            MsgScreenDisplayItemView page = new MsgScreenDisplayItemView(context);
            page.setMsgData(item);
            page.setScreeDisplayItemClickListener(this);
            scrollLayout.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentPage = 0;
        scrollLayout.initToScreen(currentPage);
        exitEditMode();
        updateNavigationButtons(currentPage);
        if (!showing) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(WindowParams.softInputParams);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
            try {
                windowManager.addView(rootView, params);
                showing = true;
            } catch (Exception e) {
                Log.w(TAG, "showWindow ", e);
            }
        }
    }

    public boolean isShow() {
        return showing;
    }

    public void dismiss() {
        hideSoftInput();
        releasePages();
        if (showing) {
            try {
                windowManager.removeView(rootView);
            } catch (Exception e) {
                Log.w(TAG, "dismiss ", e);
            }
            showing = false;
        }
    }

    private void releasePages() {
        for (int i = 0; i < scrollLayout.getChildCount(); i++) {
            ((MsgScreenDisplayItemView) scrollLayout.getChildAt(i)).unregisterEvents();
        }
        scrollLayout.removeAllViews();
    }

    private MsgItem getItem(int page) {
        return page >= 0 && page < msgItems.size() ? msgItems.get(page) : null;
    }

    /** Marks the page's message read: its conversation in the store and the unread cache. */
    void markItemAsRead(int page) {
        MsgItem item = getItem(page);
        if (item == null) {
            return;
        }
        MsgScreenDisplayManager.getInstance().deleteMsg(item);
        ConvUnreadCache.getInstance().processUnreadMsgs(Collections.singletonList(item.getConvsersationID()),
                item.getPbType());
        ((MsgScreenDisplayItemView) scrollLayout.getChildAt(page)).setItemAsRead(true);
    }

    /** Deletes the page's message from the message store; true when a row went. */
    boolean deleteMsgItem(int page) {
        MsgItem item = getItem(page);
        if (item == null) {
            return false;
        }
        MsgScreenDisplayManager.getInstance().deleteMsg(item);
        String type = item.getMsgType() == MsgItem.MsgType.EMMS ? "mms" : "sms";
        return MessageEngine.getInstance().deleteMsgById(item.getId(), type) > 0;
    }

    /** Takes the page away; the window closes with the last one. */
    void removeItemView(int page) {
        if (getItem(page) == null) {
            return;
        }
        ((MsgScreenDisplayItemView) scrollLayout.getChildAt(page)).unregisterEvents();
        scrollLayout.removeViewAt(page);
        msgItems.remove(page);
        if (msgItems.isEmpty()) {
            mHandler.sendEmptyMessage(1);
            return;
        }
        currentPage = Math.min(page, msgItems.size() - 1);
        scrollLayout.initToScreen(currentPage);
    }

    /** "page/count" while there is more than one message. */
    void updateNavigationButtons(int page) {
        int count = msgItems.size();
        pageIndicator.setText(count > 1 ? (page + 1) + "/" + count : "");
    }

    void enterEditMode() {
        replyButton.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
        boolean dualSim = DualSimManager.getInstance().getAvailableSimPosList().size() > 1;
        sendButton.setVisibility(dualSim ? View.GONE : View.VISIBLE);
        sendSim1Button.setVisibility(dualSim ? View.VISIBLE : View.GONE);
        sendSim2Button.setVisibility(dualSim ? View.VISIBLE : View.GONE);
        if (dualSim) {
            ((Button) sendSim1Button).setText(DualSimManager.getInstance().getSimName(0));
            ((Button) sendSim2Button).setText(DualSimManager.getInstance().getSimName(1));
        }
        scrollLayout.setLayoutScrollEnabled(false);
        replyEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(replyEditText, 0);
        }
    }

    void exitEditMode() {
        hideSoftInput();
        editLayout.setVisibility(View.GONE);
        replyButton.setVisibility(View.VISIBLE);
        scrollLayout.setLayoutScrollEnabled(true);
        rootView.requestFocus();
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
        }
    }

    /**
     * Sends the reply text to the page's sender from the given SIM slot, marks the message read and
     * takes its page away. An empty reply sends nothing.
     */
    void sendMsgItem(int page, int simSlot) {
        MsgItem item = getItem(page);
        String text = replyEditText.getText() == null ? "" : replyEditText.getText().toString();
        if (item == null || TextUtils.isEmpty(text.trim())) {
            Log.w(TAG, "sendMsgItem: nothing to send");
            return;
        }
        MsgItem reply = new MsgItem();
        reply.setBody(text);
        reply.setAddress(item.getAddress());
        MsgScreenDisplayManager.getInstance().sendMsg(reply, item.getAddress(), simSlot);
        markItemAsRead(page);
        replyEditText.setText("");
        exitEditMode();
        removeItemView(page);
    }

    /** A tap on a message opens its conversation and closes the window. */
    @Override
    public void onItemClicked(MsgItem item) {
        markItemAsRead(currentPage);
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("CONV_ID", item.getConvsersationID());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        mHandler.sendEmptyMessage(1);
    }

    /** The scroll layout turned to another page. */
    @Override
    public void onResult(int oldPage, int newPage) {
        currentPage = newPage;
        updateNavigationButtons(newPage);
    }

    private static final class WindowHandler extends Handler {
        WindowHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                MsgScreenDisplayManager.getInstance().dismissMsgScreenWindow();
            }
        }
    }
}
