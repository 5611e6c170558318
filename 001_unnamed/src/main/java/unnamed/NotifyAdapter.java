package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.pb.multi.controller.MultiTvDetailActivity;
import com.tencent.pb.multi.controller.MultiTvNotifyActivity;

import java.util.List;

/**
 * The TV group invitation list: one row per invitation (who invited to what); a tapped row opens
 * that invitation's detail screen.
 */
public class NotifyAdapter extends BaseListAdapter implements View.OnClickListener {

    final MultiTvNotifyActivity activity;

    public NotifyAdapter(MultiTvNotifyActivity activity) {
        this.activity = activity;
    }

    private List<ResGroupInfo> items() {
        return (List<ResGroupInfo>) MultiTvNotifyActivity.getItems(this.activity);
    }

    @Override
    public int getCount() {
        List<ResGroupInfo> items = items();
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return items().get(position).groupId;
    }

    @Override
    protected View createItemView(int position, ViewGroup parent, int type) {
        TextView row = new TextView(this.activity);
        int pad = (int) (16 * this.activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    protected void bindItemView(View view, int position, int type) {
        ResGroupInfo invite = items().get(position);
        String text = invite.buildMemberSummary();
        ((TextView) view).setText(text != null ? text : invite.getGroupTitle());
        view.setTag(Long.valueOf(invite.groupId));
    }

    @Override
    public void onClick(View view) {
        CallRecordItem item = TvGroupEngine.getInstance().getGroupById((Long) view.getTag(), true);
        if (item != null) {
            this.activity.startActivity(MultiTvDetailActivity.createIntent(item));
        }
    }
}
