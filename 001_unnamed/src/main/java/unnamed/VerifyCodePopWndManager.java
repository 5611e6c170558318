/*
 * Shows one pop-up window with a verification code from an incoming message, and handles its
 * dismissal and its two buttons. showPopWnd records the conversation id, the message and the
 * parsed code, then shows the window. Dismissal requests go through postMessageDelayed to a
 * CodePopHandler on the main looper, which compares the id each request carries with the recorded
 * one. Both button callbacks mark the message read, and the copy path also puts the code on the
 * clipboard.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AndroidRuntimeException;
import android.widget.Toast;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.model.ICloudMsgCaptchaParserInterface;

// 主线程中使用此只为单例
public class VerifyCodePopWndManager implements ExpandListener {

    private static final String TAG = "sampleuser:VerifyCodePopWndManager";

    // dismiss pop window message
    private Handler mHandler;
    // 当前弹窗对应的会话ID
    Long mConvId;
    // necessary variables for a pop wnd
    private final Context mContext;
    private MessagePopup popWnd;
    private MsgItem msgItem;
    private ICloudMsgCaptchaParserInterface.ParseOutcome codeResult; // 验证码
    private boolean dismissedByUser; // 用户在点击展开/查看就消失

    private static VerifyCodePopWndManager sInstance = null;

    private VerifyCodePopWndManager() {
        mConvId = null;
        msgItem = null;
        codeResult = null;
        dismissedByUser = false;
        // Bound to the main looper, so hide and wake-up messages are handled on the main thread
        // whichever thread posts them.
        mHandler = new CodePopHandler(this, Looper.getMainLooper());
        mContext = PhoneBookUtils.APPLICATION_CONTEXT;
        popWnd = new VerificationCodePopWnd(mContext, this);
    }

    // 防止多线程同时进入创建新对象
    public static synchronized VerifyCodePopWndManager getInstance() {
        if (sInstance == null) {
            sInstance = new VerifyCodePopWndManager();
        }
        return sInstance;
    }

    public void postMessage(int what, long convId) {
        postMessageDelayed(what, convId, 0);
    }

    // 发送消息，需要避免重复发送隐藏消息。
    public void postMessageDelayed(int what, long convId, long delay) {
        // 如果handler正有隐藏验证码消息，则不重复发送
        if (what == CodePopHandler.HIDE_MSG) {
            // Only one hide message may be pending, so a second one is dropped even if it carries
            // another conversation id; wake-up messages are never coalesced.
            if (mHandler.hasMessages(CodePopHandler.HIDE_MSG)) {
                return;
            }
        }

        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = convId;
        if (0 == delay) {
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    public void showPopWnd(MsgItem item, String displayString, boolean isShort, ICloudMsgCaptchaParserInterface.ParseOutcome verify_code) {
        // Nothing is recorded or shown unless the item, the code result, the display string and
        // the code are all present and not only whitespace.
        if (item == null || verify_code == null || StringUtils.isWhitespaceOnly(displayString)
                || StringUtils.isWhitespaceOnly(verify_code.code)) {
            Log.w(TAG, "show abort, msgItem: ", item, " name: ", displayString, " code: ",
                    (verify_code == null) ? "null" : verify_code.code);

            return;
        }

        // These three values are replaced on every show. mConvId is cleared on dismissal, but
        // msgItem and codeResult stay until the next show.
        mConvId = item.getConvsersationID();
        msgItem = item;
        codeResult = verify_code;

        if (MsgScreenDisplayManager.getInstance().isScreenOff()) {
            Log.d(TAG, "show: lightScreenOn");
            CallStateChecker.lightScreenOn();
        }

        // 设置弹出窗口UI信息
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        String text = context.getString(R.string.popwnd_verification_text, StringUtils.truncateToWidth(
                displayString, isShort ? 6 : 8), codeResult.code);

        String toFind = context.getString(R.string.popwnd_verification_subtext);

        Spannable spanText = new SpannableString(text);
        // Everything after the first occurrence of the subtext is coloured: if the subtext sits at
        // index 10 with length 4, the span runs from 14 to the end of the text.
        int start = text.indexOf(toFind) + toFind.length();
        int end = text.length();
        int color = context.getResources().getColor(R.color.popwndbody_blue);
        spanText.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (popWnd != null) {
            popWnd.setMessage(spanText);
            popWnd.show();
        }
    }

    final void dismissPopWnd() {
        try {
            // 判断弹窗是否正在显示
            if (popWnd != null && popWnd.isShow()) {
                // A dismissal not started by the buttons shows a toast. The flag is then reset, so
                // the next dismissal counts as automatic again.
                if (!dismissedByUser) {
                    // 非用户主动关闭时提示
                    ToastUtil.show(R.string.popwnd_body_dismissed, Toast.LENGTH_SHORT);
                }
                popWnd.dismiss();
            }
            dismissedByUser = false;

        } catch (AndroidRuntimeException e) {
            // 非主线程调用时，转到主线程再隐藏
            if ("CalledFromWrongThreadException".equals(e.getClass().getSimpleName())) {
                // Posted before the finally block clears mConvId, so when the handler runs it sees
                // a null id and dismisses without comparing.
                postMessage(CodePopHandler.HIDE_MSG, mConvId);
            }
        } catch (Exception e) {
            // 其他异常忽略
        } finally {
            // 隐藏验证码请求时的变量重置
            mConvId = null;
        }
    }

    // 点击删除，直接不显示
    @Override
    public void onExpand() {
        Log.w(TAG, "click delete");
        // Set before dismissPopWnd so that no dismissal toast appears; dismissPopWnd resets it.
        dismissedByUser = true;
        dismissPopWnd();
        markMsgRead();
    }

    // 点击复制，隐藏弹窗并复制验证码到剪贴板
    @Override
    public void onCollapse() {
        dismissedByUser = true;
        dismissPopWnd();
        markMsgRead();
        // codeResult survives dismissal, so this copies the code from the most recently shown
        // pop-up.
        if (codeResult == null) {
            Log.w(TAG, "onClip: null CodeResult");
        } else {
            Log.w(TAG, "copy code to clipboard");
            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(
                    Context.CLIPBOARD_SERVICE
            );
            clip.setText(codeResult.code);
            ToastUtil.show(R.string.popwnd_body_clipped, Toast.LENGTH_SHORT);
            StatReporter.report(359, 14, 1);
        }
    }

    private void markMsgRead() {
        if (msgItem == null) {
            Log.w(TAG, "markMsgRead null");
            return;
        }
        // 标记消息已读
        MessageEngine.getInstance().markAsFakeRead(msgItem.getId());
        Log.d(TAG, "did markMsgRead");
    }

}
