/*
 * Calling screen that inflates its layout, starts a dots animation and plays a sound resource
 * while the view is being created, then stops both when the view is destroyed. Clicks on the three
 * cancel controls are reported as a cancel before the base fragment handles them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wecall.voip.controller.PstnStatReportUtil;
import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.view.DotsTextView;

public class PstnCallingFragment extends BaseCallFragment {
    private DotsTextView dotsView;
    private HiddenViewController callViewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903285);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // HiddenViewController takes the host cast to VoipMainActivity, so this fragment fails if
        // it is hosted by any other activity.
        this.callViewHelper = new HiddenViewController((VoipMainActivity)getActivity(), root);

        dotsView = (DotsTextView)root.findViewById(R.id.a3b);
        // Playback is stopped only in onDestroyView, so it keeps playing while the fragment is
        // stopped but its view still exists.
        PlayerEngine.getInstance().playResource(2131165206, false, null);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        dotsView.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callViewHelper != null) {
            callViewHelper.release();
            callViewHelper = null;
        }
        // dotsView is started in onStart and stopped here, after the view has been destroyed.
        dotsView.stop();
        PlayerEngine.getInstance().stopPlayback();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l0:
            case R.id.zc:
            case R.id.zf:
                PstnStatReportUtil.report(
                        PstnStatReportUtil.EmVoipPstnReportScene.ON_CLICK_CANCEL);
                break;
            default:
                break;
        }
        // The cancel report is filed before the base class handles the same click.
        super.onClick(v);
    }
}
