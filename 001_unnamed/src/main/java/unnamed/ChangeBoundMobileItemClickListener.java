package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/** The screen's popup menu: its one item (change the bound mobile) asks to confirm the change. */
public class ChangeBoundMobileItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileItemClickListener(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.menu != null) {
            activity.menu.dismiss();
        }
        ChangeBoundMobileActivity.showConfirmDialog(activity);
    }
}
