/*
 * Back-button click listener that finishes the search activity it holds, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactSearchActivity;

public class ContactSearchBackListener implements android.view.View.OnClickListener{

	final ContactSearchActivity activity;

	public ContactSearchBackListener(final ContactSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		this.activity.finish();
	}

}
