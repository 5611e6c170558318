/*
 * Handles the call-log picker's top bar. The back button closes the picker, and the right_text
 * button returns the numbers of all selected rows.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.intercept.controller.SelectBlackListFromCalllogActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectCalllogClickListener implements View.OnClickListener {

    final SelectBlackListFromCalllogActivity activity;

    public SelectCalllogClickListener(SelectBlackListFromCalllogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the picker without setting a result.
            case R.id.left_image:
                this.activity.finish();
                break;
            case R.id.right_text:
                // Each selected position is mapped back through the adapter to its phone number,
                // in the order getSelectedCallLogItems returns them.
                List<Integer> selectPos = SelectBlackListFromCalllogActivity.getAdapter(this.activity).getSelectedCallLogItems();
                if (selectPos != null) {
                    ArrayList<String> phones = new ArrayList<String>();
                    for (Integer integer : selectPos) {
                        phones.add(SelectBlackListFromCalllogActivity.getAdapter(this.activity).getItem(
                                integer.intValue()).getPhone());
                    }
                    // A result is set only for a non-empty selection; with none, the picker still
                    // finishes but returns no PHONENUMBER list. When set, the extra is an
                    // ArrayList of String, while a single-row tap returns a plain String under the
                    // same key.
                    if (phones.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("PHONENUMBER", phones);
                        this.activity.setResult(-1, intent);
                    }
                }
                this.activity.finish();
                break;
            default:
                break;
        }
    }

}
