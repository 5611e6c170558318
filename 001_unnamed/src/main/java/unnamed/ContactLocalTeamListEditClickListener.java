/*
 * Click listener that ignores the clicked view and passes the held team-list activity to that
 * activity's static handleEditClick handler.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;

public class ContactLocalTeamListEditClickListener implements android.view.View.OnClickListener{

	final ContactLocalTeamListActivity activity;

	public ContactLocalTeamListEditClickListener(final ContactLocalTeamListActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onClick(final View view) {
		ContactLocalTeamListActivity.handleEditClick(this.activity);
	}

}
