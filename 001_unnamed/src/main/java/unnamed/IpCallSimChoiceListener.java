/*
 * Applies a choice from the IP prefix dialog for the activity's SIM slot. It either stores a
 * listed prefix or opens a custom input dialog using the given context and value.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.pb.setting.controller.SettingIpCallActivity;

import java.util.List;

/**
 * Listener for the IP prefix choice dialog; the item after the list opens a custom input.
 */
public class IpCallSimChoiceListener implements DialogInterface.OnClickListener {

    final SettingIpCallActivity activity;

    final List numbers;

    final Context context;

    final String value;

    public IpCallSimChoiceListener(SettingIpCallActivity activity, List numbers, Context context, String value) {
        this.activity = activity;
        this.numbers = numbers;
        this.context = context;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With three prefixes, which values 0 to 2 store that prefix and refresh the prefix row,
        // and which 3 is the extra item after the list that opens the input dialog.
        if (which < numbers.size()) {
            String prefix = (String) numbers.get(which);
            IpDialingManager.getInstance().setIpPrefix(activity.simSlot, prefix);
            SettingIpCallActivity.refreshPrefixItemOf(activity);
        }

        if (which == numbers.size()) {
            SettingIpCallActivity.showPrefixInputDialogOf(activity, context, value);
        }
    }
}
