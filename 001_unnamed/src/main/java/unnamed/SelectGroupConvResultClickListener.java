/*
 * On the positive button, returns the held address list to the caller and closes
 * SelectGroupConvActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.msg.controller.SelectGroupConvActivity;

import java.util.ArrayList;

public class SelectGroupConvResultClickListener
  implements DialogInterface.OnClickListener
{
  final SelectGroupConvActivity activity;
  final ArrayList list;

  public SelectGroupConvResultClickListener(SelectGroupConvActivity paramSelectGroupConvActivity, ArrayList paramArrayList)
  {
    this.activity = paramSelectGroupConvActivity;
    this.list = paramArrayList;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    // -1 is DialogInterface.BUTTON_POSITIVE; other buttons leave the activity open.
    case -1:
      Intent localIntent = new Intent();
      // A null list gives an intent without RESULT_ADDRESS_LIST, and the result is still -1, which
      // is Activity.RESULT_OK.
      if (this.list != null)
        localIntent.putExtra("RESULT_ADDRESS_LIST", this.list);
      this.activity.setResult(-1, localIntent);
      this.activity.finish();
      break;
    default:
      break;
    }
  }
}
