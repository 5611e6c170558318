/*
 * Holds the views of an idle-notification panel and shows one of two layouts based on the idle
 * count from IdleNotifyController. A count of 0 shows the separately set styleOne view and hides
 * the panel. Any other count shows the panel and chooses the text and offline hint by case. The
 * action button's enabled state follows whether DualSimManager reports an available service.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;

public class IdleNotifyViewHolder {
    public View actionButton;
    public View offlineHintView;
    public ViewGroup rootView;
    public View styleOneView;
    public TextView statusText;

    public IdleNotifyViewHolder(View paramView) {
        setContentView(paramView);
    }

    /**
     * setContentView calls this, so the button state is set as soon as the views are bound. It can
     * be called again later to refresh the state.
     */
    public void refreshEnabledState() {
        setActionEnabled(DualSimManager.getInstance().hasAvailableService());
    }

    public void setActionEnabled(boolean paramBoolean) {
        // The layout may not contain the button, so a null view is skipped.
        if (actionButton != null) {
            actionButton.setEnabled(paramBoolean);
        }
    }

    public void setContentView(View paramView) {
        // A null view leaves every field unchanged, including any earlier binding.
        if (paramView == null) {
            Log.w("VoipIdleNotifyViewHolder", "setContentView null view");
            return;
        }
        // The root must be a ViewGroup, or the cast throws.
        rootView = ((ViewGroup) paramView);
        actionButton = paramView.findViewById(2131231963);
        offlineHintView = paramView.findViewById(2131231435);
        statusText = ((TextView) paramView.findViewById(2131232189));
        refreshEnabledState();
    }

    /**
     * This view is kept outside rootView, and updateLayout always shows it opposite to the panel.
     */
    public void setIdleView(View paramView) {
        styleOneView = paramView;
    }

    public void updateLayout() {
        int i = IdleNotifyController.getInstance().getIdleCount();
        // 0 is View.VISIBLE and 8 is View.GONE, so styleOneView and rootView are never visible
        // together.
        if (i == 0) {
            Log.d("VoipIdleNotifyViewHolder", "updateVoipIdleNotifyLayout IdleNotifyController.NONE style");
            ViewUtils.setVisibility(styleOneView, 0);
            ViewUtils.setVisibility(rootView, 8);
        } else {
            ViewUtils.setVisibility(styleOneView, 8);
            ViewUtils.setVisibility(rootView, 0);
        }
        // Count 1 shows the offline hint only when no service is available. Counts 2 to 4 always
        // show the hint, with a different text. Count 0 and any other value change neither the
        // text nor the hint. statusText must be bound before counts 1 to 4 occur.
        switch (i) {
            case 1:
                Log.d("VoipIdleNotifyViewHolder", "updateVoipIdleNotifyLayout IdleNotifyController.OFFLINE style");
                if (DualSimManager.getInstance().hasAvailableService()) {
                    ViewUtils.setVisibility(offlineHintView, 8);
                } else {
                    ViewUtils.setVisibility(offlineHintView, 0);
                }
                statusText.setText(2131625908);
                break;
            case 2:
            case 3:
            case 4:
                Log.d("VoipIdleNotifyViewHolder", "updateVoipIdleNotifyLayout IdleNotifyController.VOIP_CALL_BUSY style");
                ViewUtils.setVisibility(offlineHintView, 0);
                statusText.setText(2131625904);
                break;
            default:
                break;
        }
    }
}
