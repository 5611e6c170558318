package unnamed;

import com.tencent.pb.cloudgrp.controller.CloudGrpCreateSuccessActivity;
import com.tencent.pb.common.util.Log;

/** The new cloud group has been handed to WeChat for sharing; the success screen stays as it is. */
public class ShareResultRunnable implements Runnable {
    final CloudGrpCreateSuccessActivity activity;

    public ShareResultRunnable(CloudGrpCreateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("CloudGrpCreateSuccessActivity", "group shared to WeChat");
    }
}
