/*
 * Receives the result of a contact dialog selection. When the summary view exists, it sets the
 * caller tag icon from the selected value and checked flag, animates the call log icon and sets
 * the spam flag to true. With no summary view, nothing changes.
 */
package unnamed;

import android.widget.ImageView;

import com.tencent.pb.contact.controller.NewContactDetailActivity;

public class NewContactDetailPageListener implements ContactDialogs.SelectionCallback {
    final NewContactDetailActivity activity;

    public NewContactDetailPageListener(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int selected, boolean checked) {
        if (NewContactDetailActivity.getSummaryInfoView(this.activity) != null) {
            int drawableId = this.activity.getIconResId(selected, checked);
            NewContactDetailActivity.getSummaryInfoView(this.activity).setCallerTagIcon(drawableId);
            ImageView imageView = NewContactDetailActivity.getSummaryInfoView(this.activity).getCalllogIconView();
            this.activity.playViewAnimation(imageView);
            NewContactDetailActivity.setSpamFlag(this.activity, true);
        }
    }
}
