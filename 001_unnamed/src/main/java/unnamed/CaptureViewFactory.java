package unnamed;

import android.view.ViewGroup;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.CaptureView;

/**
 * Makes the preview surface the camera capture draws on: a 1x1 CaptureView at the back of a
 * screen's layout (video call, heart rate), or a detached one when no screen hosts it.
 */
public class CaptureViewFactory {

    public static CaptureView createCaptureView(ViewGroup parent) {
        CaptureView view = new CaptureView(parent.getContext());
        parent.addView(view, 0, new ViewGroup.LayoutParams(1, 1));
        return view;
    }

    public static CaptureView create(ViewGroup parent) {
        return createCaptureView(parent);
    }

    public static CaptureView obtain() {
        return new CaptureView(PhoneBookUtils.APPLICATION_CONTEXT);
    }

    public static void releaseCaptureView(CaptureView view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void release(CaptureView view) {
        releaseCaptureView(view);
    }
}
