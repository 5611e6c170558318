/*
 * Click listener that sends every click, whatever view was clicked, to the team-list activity's
 * static handleClick for the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;

public class ContactLocalTeamListClickListener implements android.view.View.OnClickListener{

	final ContactLocalTeamListActivity activity;

	public ContactLocalTeamListClickListener(final ContactLocalTeamListActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onClick(final View view) {
		ContactLocalTeamListActivity.handleClick(this.activity);
	}

}
