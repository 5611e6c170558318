package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.pb.multi.util.MultiActivityListUtil;

/**
 * The TV channel picker: lists the programme's channels by name, and a tapped row opens that
 * channel's live page.
 */
public class TvChannelListener extends BaseAdapter implements View.OnClickListener {

    final Activity activity;
    final String[] ids;
    final String[] names;
    final String[] urls;

    public TvChannelListener(Activity activity, String[] ids, String[] names, String[] urls) {
        this.activity = activity;
        this.ids = ids;
        this.names = names;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return this.names.length;
    }

    @Override
    public Object getItem(int position) {
        return this.names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(this.activity);
        int pad = (int) (16 * this.activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(this.names[position]);
        row.setTag(Integer.valueOf(position));
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        MultiActivityListUtil.openDownloadUri(this.urls[position]);
    }
}
