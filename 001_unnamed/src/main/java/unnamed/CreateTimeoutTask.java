/*
 * Reports group creation as failed on the activity of the task it holds; CloudGroupCreateTask
 * posts it 20 seconds after createGroup returns true.
 */
package unnamed;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateSecondActivity;

class CreateTimeoutTask implements Runnable {
    final CloudGroupCreateTask theTask;

    CreateTimeoutTask(CloudGroupCreateTask createTask) {
        theTask = createTask;
    }

    @Override
    public void run() {
        CloudGroupCreateSecondActivity.onCreateFailed(this.theTask.activity);
    }
}
