/*
 * Call screen built from call_fragment_layout2 that shows the dialing prompt and opts into the
 * custom themed background.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.wecall.voip.view.CallInfoDisplayLayout;

public class SimpleCallFragment extends BaseCallFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which inflates this id when no layout is set yet.
        setContentView(R.layout.call_fragment_layout2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //状态说明
        CallInfoDisplayLayout callInfoLayout = callLayout.getCallInfoDisplayLayout();
        callInfoLayout.setStatePrompt(R.string.dialing);
    }
    
    @Override
    public boolean useCustomBackground() {
    	return true;
    }
}
