package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.setting.controller.SettingMainActivity;

/**
 * The menu-key menu of the main screens: a panel at the bottom of the screen with the entry to
 * the settings. Touching outside or pressing back closes it.
 */
public class OptionsMenu {
    private final Activity activity;
    private PopupWindow popup;

    public OptionsMenu(Activity activity) {
        this.activity = activity;
    }

    private PopupWindow build() {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);

        TextView setting = new TextView(activity);
        setting.setText(R.string.setting);
        setting.setTextSize(16);
        setting.setTextColor(Color.BLACK);
        setting.setGravity(Gravity.CENTER);
        setting.setPadding(pad, pad, pad, pad);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                Intent intent = new Intent(activity, SettingMainActivity.class);
                intent.putExtra("popupAnimation", true);
                activity.startActivity(intent);
            }
        });
        panel.addView(setting, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        PopupWindow window = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        return window;
    }

    /** Opens the menu at the bottom of the window that anchor belongs to; a second call closes it. */
    public void showAt(View anchor) {
        if (isShowing()) {
            hide();
            return;
        }
        if (popup == null) {
            popup = build();
        }
        popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void hide() {
        if (isShowing()) {
            popup.dismiss();
        }
    }
}
