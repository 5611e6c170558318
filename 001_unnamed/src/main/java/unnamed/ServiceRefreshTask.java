/*
 * Runnable for the missed-calls service that, when run, has CallLogEngine2 show its red point
 * marker.
 */
package unnamed;

import com.tencent.pb.calllog.model.MissedCallsNotifyService;

public class ServiceRefreshTask implements Runnable {
    final MissedCallsNotifyService service;
    public ServiceRefreshTask(MissedCallsNotifyService mg){
    	this.service = mg;
    }

    @Override
    public void run() {
    	CallLogEngine2.showRedPoint();
    }
}
