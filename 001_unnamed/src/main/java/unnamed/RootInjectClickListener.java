/*
 * Opens the root-inject guide dialog over the call-log fragment's activity, passing fixed resource
 * ids and a RootInjectDialogListener to handle its buttons.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.root.RootInjectorEngine;

class RootInjectClickListener implements View.OnClickListener {
    final CallLogListFragment fragment;
    RootInjectClickListener(CallLogListFragment callLogListFragment) {
        this.fragment = callLogListFragment;
    }

    public void onClick(View v) {
        RootInjectorEngine.showGuideDialog(fragment.getActivity(), -1, -1, 2131428326, 2131428328, 2130838563, 2131428329, 2130838566, new RootInjectDialogListener(this), null);
    }
}
