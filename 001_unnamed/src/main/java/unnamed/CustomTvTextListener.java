package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.multi.controller.CustomTvActivity;

/**
 * The custom TV confirm dialog: its negative (action) button opens the contact picker that creates the
 * programme's group (select type 7, the programme packed as type 3 and its id); the screen closes
 * when the picker reports "topic_finish_create".
 */
public class CustomTvTextListener implements DialogInterface.OnClickListener {

    final CustomTvActivity activity;

    public CustomTvTextListener(CustomTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            return;
        }
        CallRecordItem tv = CustomTvActivity.getCustomTv(this.activity);
        CustomTvActivity.invokeRegisterEventListener(this.activity);
        ContactEngine2.startShareTalk(this.activity, 0, null, null, null,
                TvGroupEngine.packIds(tv.getType(), tv.getId()), tv.getTitle(),
                "R.drawable.custom_tv_banner_samll", tv.getTitle(), false, tv.getId(), -1);
    }
}
