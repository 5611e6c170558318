/*
 * Dialog listener that returns the chosen address list to the calling activity and closes the
 * activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.msg.controller.SelectGroupConvActivity;

import java.util.ArrayList;

public class GroupConvResultListener implements DialogInterface.OnClickListener
{
	final SelectGroupConvActivity activity;
	final ArrayList addressList;

	public GroupConvResultListener(SelectGroupConvActivity paramSelectGroupConvActivity, ArrayList paramArrayList)
	{
		this.activity = paramSelectGroupConvActivity;
		this.addressList = paramArrayList;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		switch (paramInt)
		{
		default:
			return;
		// Button -1 (DialogInterface.BUTTON_POSITIVE) sends the list under RESULT_ADDRESS_LIST
		// with result -1 (Activity.RESULT_OK) and finishes; a null list sends no extra. Button -2
		// and every other button do nothing.
		case -1:
			Intent localIntent = new Intent();
			if (this.addressList != null)
				localIntent.putExtra("RESULT_ADDRESS_LIST", this.addressList);
			this.activity.setResult(-1, localIntent);
			this.activity.finish();
			return;
		case -2:
		}
	}
}
