package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.pb.contact.controller.CountryCodeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the country picker: the name with the dial code below; the selected country is
 * checked. setFilter keeps the countries that match a keyword.
 */
public class CountryAdapter extends BaseAdapter {
    private final CountryCodeActivity activity;
    private final List<CountryCode> all;
    private List<CountryCode> shown;
    private final int selected;

    public CountryAdapter(CountryCodeActivity activity, List<CountryCode> countries, int selected) {
        this.activity = activity;
        this.all = countries;
        this.shown = countries;
        this.selected = selected;
    }

    public void setFilter(String keyword) {
        if (keyword == null || keyword.length() == 0) {
            shown = all;
        } else {
            List<CountryCode> list = new ArrayList<CountryCode>();
            for (CountryCode country : all) {
                if (country.matches(keyword)) {
                    list.add(country);
                }
            }
            shown = list;
        }
        notifyDataSetChanged();
    }

    /**
     * The first row listed under the letter, -1 when none is.
     */
    public int getPositionForLetter(char letter) {
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getLetter() == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public CountryCode getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CountryCode country = shown.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(country.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText("+" + country.getCode());
        view.setActivated(shown == all && position == selected);
        return view;
    }
}
