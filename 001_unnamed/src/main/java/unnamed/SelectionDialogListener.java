package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.calllog.controller.LoopDialerActivity;
import com.tencent.pb.calllog.model.LoopDialerStateManager;

import java.util.List;

/** The loop dialer's SIM choice: the chosen SIM starts dialing the number in a loop. */
public class SelectionDialogListener implements DialogInterface.OnClickListener {
    final LoopDialerActivity activity;
    final String[] items;
    final String number;
    final List<Integer> simList;

    public SelectionDialogListener(LoopDialerActivity activity, String[] items, String number, List<Integer> simList) {
        this.activity = activity;
        this.items = items;
        this.number = number;
        this.simList = simList;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < items.length && which < simList.size()) {
            LoopDialerStateManager.saveLoopNumber(number, simList.get(which).intValue());
        }
    }
}
