/*
 * A Runnable bound to the CloudGrpCreateSuccessActivity passed to its constructor.
 */
package unnamed;

import com.tencent.pb.cloudgrp.controller.CloudGrpCreateSuccessActivity;

public class CreateSuccessRunnable implements Runnable {

    public CreateSuccessRunnable(CloudGrpCreateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }

    final CloudGrpCreateSuccessActivity activity;
}
