package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.setting.controller.SettingMainActivity;

/**
 * The call-log page's menu. In the intercept folder its one item opens the intercept settings;
 * otherwise the items are broadcast (share to contacts), multi-talk and settings, the first two
 * only for a signed-in account with a bound mobile.
 */
class CallLogPopupItemListener implements AdapterView.OnItemClickListener {
    final CallLogListFragment fragment;

    CallLogPopupItemListener(CallLogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.popupMenu.dismiss();
        if (fragment.fromInterceptorFolder) {
            fragment.openSettingInterceptActivity();
            return;
        }
        switch (position) {
            case 0:
                if (!fragment.checkAuthAndBind()) {
                    fragment.onActivityResult(1000, -1, null);
                }
                break;
            case 1:
                fragment.setPopupItemChecked(1, false);
                if (!fragment.checkAuthAndBind()) {
                    fragment.onActivityResult(1001, -1, null);
                }
                break;
            case 2:
                ConfigFactory.getInstance().getCommonConfig().setBoolean("calllog_list_menu_argrp_readpoint", false);
                fragment.setPopupItemChecked(2, false);
                fragment.startActivity(new Intent(fragment.getHostActivity(), SettingMainActivity.class));
                break;
            default:
                break;
        }
    }
}
