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
        if (NewContactDetailActivity.getAvatarPager(this.activity) != null) {
            int drawableId = this.activity.getIconResId(selected, checked);
            ImageView imageView = NewContactDetailActivity.getAvatarPager(this.activity).getImageView(drawableId);
            this.activity.playViewAnimation(imageView);
            NewContactDetailActivity.setAvatarChanged(this.activity, true);
        }
    }
}
