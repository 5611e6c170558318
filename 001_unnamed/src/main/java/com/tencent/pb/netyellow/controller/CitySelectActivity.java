package com.tencent.pb.netyellow.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.TopBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.BackListener;
import unnamed.CityListAdapter;
import unnamed.SearchItem;
import unnamed.YellowPageEngine;

/**
 * Picks the city the yellow pages search in (YellowPageView's city button). The list holds the
 * located city first, then the cities of R.array.yellow_page_cities ("name|pinyin" entries) under
 * their pinyin letters; the box above filters by name or pinyin. A tap sets the engine's city
 * (YellowPageEngine.setCity, which reloads the categories when it changes) and closes the page.
 */
public class CitySelectActivity extends SuperActivity implements AdapterView.OnItemClickListener, TextWatcher {
    private final List<SearchItem> cities = new ArrayList<SearchItem>();
    private CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YellowPageEngine engine = YellowPageEngine.getInstance();
        String current = engine.getCurrentCity();
        int selected = loadCities(engine.getCityCode(), current);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTopBarToStatus(1, 2130838818, -1, -1, -1, getString(R.string.city_select_title),
                new BackListener(this));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        EditText search = new EditText(this);
        search.setSingleLine(true);
        search.setHint(R.string.city_select_hint);
        search.addTextChangedListener(this);
        root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(this);
        adapter = new CityListAdapter(this, cities, selected);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (selected > 0) {
            list.setSelection(selected);
        }
    }

    /**
     * Fills the list (located city first when known, then the cities by pinyin) and returns the
     * row of the current city, or -1.
     */
    private int loadCities(String located, String current) {
        List<SearchItem> all = new ArrayList<SearchItem>();
        for (String entry : getResources().getStringArray(R.array.yellow_page_cities)) {
            int bar = entry.indexOf('|');
            String name = bar < 0 ? entry : entry.substring(0, bar);
            String spelling = bar < 0 ? entry : entry.substring(bar + 1);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            int letter = TextUtils.isEmpty(spelling) ? '#' : Character.toUpperCase(spelling.charAt(0));
            all.add(new SearchItem(name, spelling, letter));
        }
        Collections.sort(all, new Comparator<SearchItem>() {
            @Override
            public int compare(SearchItem a, SearchItem b) {
                return a.getSpelling().compareToIgnoreCase(b.getSpelling());
            }
        });
        // The adapter leaves the first row out while filtering: it is the located city (or, with
        // none located, a copy of the current city), shown under the "all" header.
        String first = TextUtils.isEmpty(located) ? current : located;
        cities.add(new SearchItem(first, "", -1));
        cities.addAll(all);
        for (int i = 0; i < cities.size(); i++) {
            if (TextUtils.equals(cities.get(i).getName(), current)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchItem item = (SearchItem) adapter.getItem(position);
        if (item == null || TextUtils.isEmpty(item.getName())) {
            return;
        }
        YellowPageEngine.getInstance().setCity(item.getName());
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.setKeyword(s.toString());
    }
}
