package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.T9ResultsListAdapter;

/** A long press on a result row: the row's menu. The row's candidate is the view's tag. */
public class T9CallItemLongClickListener implements View.OnLongClickListener {
    final T9ResultsListAdapter adapter;

    public T9CallItemLongClickListener(T9ResultsListAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onLongClick(View v) {
        if (T9ResultsListAdapter.getOpListener(adapter) == null || !(v.getTag() instanceof MatchCandidate)) {
            return false;
        }
        T9ResultsListAdapter.getOpListener(adapter).onResultLongOp((MatchCandidate) v.getTag(),
                T9ResultsListAdapter.T9ResultOpType.OP_CALL);
        return true;
    }
}
