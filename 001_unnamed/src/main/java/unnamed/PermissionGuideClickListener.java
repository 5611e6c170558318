/*
 * Click handler that shows the root-injector guide dialog with fixed resource ids and a
 * PermissionDialogListener wired back to this listener, which reaches the fragment through host.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.root.RootInjectorEngine;

class PermissionGuideClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        RootInjectorEngine.showGuideDialog(host.getActivity(), -1, -1, 0x7f0e0095, 0x7f0e039a, 0x7f07043f, 0x7f0e039d, 0x7f070442, new PermissionDialogListener(this), null);
    }

    final CallLogListFragment host;

    PermissionGuideClickListener(CallLogListFragment pccl)
    {
        host = pccl;
    }
}
