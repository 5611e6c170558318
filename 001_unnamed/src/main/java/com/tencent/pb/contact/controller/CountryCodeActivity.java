/*
 * Lets the user pick a country. It splits a comma-separated string resource into colon-separated
 * entries, sorts them with a pinyin comparator and preselects the entry whose code equals the
 * "country_code" extra. A search bar added as a list header filters the adapter through
 * CountrySearchWatcher, which stores the keyword and refreshes using the static accessors. An
 * alphabet bar and a scroll listener keep the list and the index in step. The back key returns the
 * name and code received in the intent.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.AlphabetScrollBar;
import com.tencent.pb.common.view.SearchBarView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AlphabetTouchListener;
import unnamed.CountryCode;
import unnamed.CountryPinyinComparator;
import unnamed.BackClickListener;
import unnamed.LetterIndexScrollListener;
import unnamed.LetterSelectListener;
import unnamed.CountrySearchWatcher;
import unnamed.CountrySelectListener;
import unnamed.CountryAdapter;

public class CountryCodeActivity extends SuperActivity {
	private List<CountryCode> countries;
	private String countryName;
	private String countryCode;
	private SuperListView countryListView;
	private AlphabetScrollBar scrollBar;
	private CountryAdapter adapter;
	private AlphabetTouchListener scrollTouchListener;
	private String searchKeyword = "";

	/**
	 * Each entry must have at least three colon-separated parts, and the first character of the
	 * third part is passed separately. It returns the sorted index whose code equals countryCode,
	 * or -1 when none matches, for example when the extra was absent and the code is "".
	 */
	private int loadCountries() {
		int selIdx;
		int i;
		String countryNames = getString(2131428395).trim();
		for (String entry : countryNames.split(",")) {
			String[] entrySplit = entry.trim().split(":");
			countries.add(new CountryCode(entrySplit[1], entrySplit[0], entrySplit[2].charAt(0), entrySplit[2]));
		}
		Collections.sort(countries, new CountryPinyinComparator(this));
		selIdx = -1;
		for (i = 0; i < countries.size(); i = (i + 1)) {
			if (countries.get(i).getCode().equals(this.countryCode)) {
				selIdx = i;
				break;
			}
		}
		return selIdx;
	}

	protected void setupViews() {
	    int selIdx = loadCountries();
		setContentView(2130903127);
		((TopBarView) findViewById(R.id.country_top_bar)).setTopBarToStatus(1, 2130838818,
				-1, 2131428118, new BackClickListener(this));
		this.countryListView = ((SuperListView) findViewById(R.id.country_list));
		this.countryListView.setVerticalScrollBarEnabled(false);
		// The adapter gets the selected index so it can mark that row.
		this.adapter = new CountryAdapter(this, this.countries, selIdx);
		SearchBarView searchBarView = new SearchBarView(this, false);
		this.countryListView.addHeaderView(searchBarView);
		EditText searchText = searchBarView.getSearchEditText();
		this.scrollBar = ((AlphabetScrollBar) findViewById(R.id.USE_LOCAL_PHONE_NUM_SEC_AUTH_TEXT));
		this.countryListView.setAdapter(this.adapter);
		this.countryListView.setVisibility(0);
		// The header view count is added because the search bar occupies row 0. A missing match
		// gives -1 + 1, so the list starts at the search bar.
		this.countryListView.setSelection(selIdx + this.countryListView.getHeaderViewsCount());
		this.countryListView.setOnScrollListener(new LetterIndexScrollListener(this));
		scrollTouchListener = new LetterSelectListener(this);
		scrollBar.setOnScrollBarTouchListener(scrollTouchListener);
		
		searchText.addTextChangedListener(new CountrySearchWatcher(this));
		this.countryListView.setOnItemClickListener(new CountrySelectListener(this));
	}

	@Override
	protected void superOnStart() {

	}

	@Override
	protected void superOnResume() {
	}

	@Override
	protected void superOnPause() {
	}

	@Override
	protected void superOnStop() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.countries = new ArrayList();
		// nullAs turns an absent extra into "", so later equals calls never see null.
		this.countryName = Util.nullAs(getIntent().getStringExtra("country_name"), "");
		this.countryCode = Util.nullAs(getIntent().getStringExtra("country_code"), "");
		setupViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key. It returns RESULT_OK (-1) with the name and code that came
		// in, and consumes the event.
		if (keyCode == 4) {
			Intent intent = new Intent();
			intent.putExtra("country_name", this.countryName);
			intent.putExtra("country_code", this.countryCode);
			setResult(-1, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public static SuperListView getCountryListView(CountryCodeActivity activity){
		return activity.countryListView;
	}

	public static CountryAdapter getAdapter(CountryCodeActivity activity){
		return activity.adapter;
	}

	public static AlphabetScrollBar getScrollBar(CountryCodeActivity activity){
		return activity.scrollBar;
	}

	public static String setSearchKeyword(CountryCodeActivity activity,String str){
		activity.searchKeyword = str;
		return activity.searchKeyword;
	}

	/**
	 * The keyword starts as "" and is replaced through setSearchKeyword before each refresh.
	 */
	private void refreshAdapter(){
		if (adapter != null)
			adapter.setFilter(searchKeyword);
	}

	public static void refreshAdapterFrom(CountryCodeActivity activity){
		activity.refreshAdapter();
	}
}
