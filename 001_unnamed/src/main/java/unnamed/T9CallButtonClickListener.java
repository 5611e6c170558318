package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.T9ResultsListAdapter;

/** A result row's call button. The row's candidate is the view's tag. */
public class T9CallButtonClickListener implements View.OnClickListener {
    final T9ResultsListAdapter adapter;

    public T9CallButtonClickListener(T9ResultsListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        if (T9ResultsListAdapter.getOpListener(adapter) != null && v.getTag() instanceof MatchCandidate) {
            T9ResultsListAdapter.getOpListener(adapter).onResultOp((MatchCandidate) v.getTag(),
                    T9ResultsListAdapter.T9ResultOpType.OP_CALL);
        }
    }
}
