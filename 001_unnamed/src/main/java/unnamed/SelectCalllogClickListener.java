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
            // Both ids close the picker without setting a result.
            case 2131624296:
            case 2131624295:
                this.activity.finish();
                break;
            case 2131624305:
                // Selected positions are mapped to phone numbers through the adapter. A result is
                // set only when at least one number was collected, so an empty selection finishes
                // with no result.
                List<Integer> selectPos = SelectBlackListFromCalllogActivity.getAdapter(this.activity).getSelectedPositions();
                if (selectPos != null) {
                    ArrayList<String> phones = new ArrayList<String>();
                    for (Integer integer : selectPos) {
                        phones.add(SelectBlackListFromCalllogActivity.getAdapter(this.activity).getItemAt(
                                integer.intValue()).getPhone());
                    }
                    if (phones.size() > 0) {
                        Intent intent = new Intent();
                        // Here "PHONENUMBER" carries an ArrayList<String>, while a single tap
                        // stores a String under the same key, so the receiver must handle both.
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
