/*
 * Header view that inflates a fixed layout into itself as soon as it is constructed.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.wecall.voip.controller.NoTraceContactActivity;

public class NoTraceHeaderView extends RelativeLayout {

    final NoTraceContactActivity activity;
    private Context mContext;

    public NoTraceHeaderView(NoTraceContactActivity activity, Context context) {
        super(context);
        this.mContext = null;
        this.activity = activity;
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's views as children of this RelativeLayout.
        LayoutInflater.from(mContext).inflate(2130903282, this);
    }
}
