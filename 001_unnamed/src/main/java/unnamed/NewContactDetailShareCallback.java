package unnamed;


import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * The share menu's item shares the business card.
 */
public class NewContactDetailShareCallback implements ClickCallback {
    final NewContactDetailActivity activity;

    public NewContactDetailShareCallback(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        NewContactDetailActivity.invokeShareBusinessCard(activity);
    }
}
