/*
 * Runnable for the merge animation step: it turns off exact sizing on the holder's animated
 * layout, then refreshes the merge list of the holder's outer activity with the flag set to true.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.controller.ContactMergeActivity;
import com.tencent.pb.setting.view.ExtendedRelativeLayout;

public class ContactMergeAnimationTask implements Runnable{

	final ContactMergeActivity.MergeAnimator animationHolder;

	public ContactMergeAnimationTask(final ContactMergeActivity.MergeAnimator ca) {
		this.animationHolder = ca;
	}

	@Override
	public void run() {
		Log.d("ContactMerge", "MergeAnimation");
		((ExtendedRelativeLayout)ContactMergeActivity.MergeAnimator.getAnimatedLayout(animationHolder)).setUseExactSize(false);
		ContactMergeActivity.refreshMergeList(animationHolder.outerActivity, true);
	}

}
