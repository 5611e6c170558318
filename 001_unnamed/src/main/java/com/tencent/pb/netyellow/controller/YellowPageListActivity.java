package com.tencent.pb.netyellow.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackListener;
import unnamed.CloudContactInfo2;
import unnamed.ProtoMessage;
import unnamed.ReloadListener;
import unnamed.YellowPageEngine;
import unnamed.YellowPageListAdapter;
import unnamed.YellowPageScrollListener;

/**
 * The yellow-page result list of one keyword: a category from the grid (TYPE_CATAGORY), a typed
 * search (TYPE_BROWSE/TYPE_SEARCH) or an entry's group (TYPE_GROUP). The engine fetches the
 * results page by page (YellowPageScrollListener asks for the next page at the end of the list);
 * the footer row shows while a page is on its way. A row opens the entry's detail page.
 *
 * Extras: "keyword" (String), "type" (YellowPageEngine.TYPE_*, default TYPE_BROWSE), "catagory"
 * (int, the category of a group list), "from" ("other" when opened outside the yellow pages),
 * "use_current_city" (boolean: search around the located city instead of the chosen one).
 */
public class YellowPageListActivity extends SuperActivity implements ReloadListener,
        AdapterView.OnItemClickListener {
    private static final int LOADING_TEXT = 2131626087;

    private final List<CloudContactInfo2> yellowPages = new ArrayList<CloudContactInfo2>();
    private LayoutInflater inflater;
    private String queryText;
    private int searchType;
    private boolean useCurrentCity;
    private View footerView;
    private View loadingView;
    private TextView loadingText;
    private TextView emptyView;
    private YellowPageListAdapter adapter;

    public static List<CloudContactInfo2> getYellowPages(YellowPageListActivity activity) {
        return activity.yellowPages;
    }

    public static View getFooterView(YellowPageListActivity activity) {
        return activity.footerView;
    }

    public static LayoutInflater getInflater(YellowPageListActivity activity) {
        return activity.inflater;
    }

    public static int getSearchType(YellowPageListActivity activity) {
        return activity.searchType;
    }

    public static int getSearchMode(YellowPageListActivity activity) {
        return activity.searchType;
    }

    public static String getQueryText(YellowPageListActivity activity) {
        return activity.queryText;
    }

    public static boolean isUseCurrentCity(YellowPageListActivity activity) {
        return activity.useCurrentCity;
    }

    public static View getLoadingView(YellowPageListActivity activity) {
        return activity.loadingView;
    }

    public static TextView getLoadingText(YellowPageListActivity activity) {
        return activity.loadingText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        queryText = intent.getStringExtra("keyword");
        searchType = intent.getIntExtra("type", YellowPageEngine.TYPE_BROWSE);
        useCurrentCity = intent.getBooleanExtra("use_current_city", false);
        if (TextUtils.isEmpty(queryText)) {
            finish();
            return;
        }
        inflater = LayoutInflater.from(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTopBarToStatus(1, 2130838818, -1, -1, -1, queryText, new BackListener(this));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        footerView = createFooter(this);
        footerView.setVisibility(View.VISIBLE);

        SuperListView list = new SuperListView(this);
        adapter = new YellowPageListAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(new YellowPageScrollListener(this));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(com.tencent.pb.R.string.common_none_info);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        YellowPageEngine engine = YellowPageEngine.getInstance();
        engine.addReloadListener(this);
        engine.setContext(this);
        // Results of an earlier visit show at once; the engine asks for the next page, if any.
        reloadResults();
        engine.browseOrSearch(queryText, currentMode());
    }

    /** The loading row under the results: a spinner and a text. */
    private View createFooter(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        loadingView = new ProgressBar(context);
        footer.addView(loadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingText = new TextView(context);
        loadingText.setText(LOADING_TEXT);
        footer.addView(loadingText);
        footer.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    /** The search form sent to the engine: a default search near the located city when asked. */
    private int currentMode() {
        if (searchType == YellowPageEngine.TYPE_SEARCH && useCurrentCity) {
            return YellowPageEngine.TYPE_DEFAULT;
        }
        return searchType;
    }

    /** The form the engine files the results under (TYPE_DEFAULT is kept as TYPE_SEARCH). */
    private int resultType() {
        return searchType == YellowPageEngine.TYPE_DEFAULT ? YellowPageEngine.TYPE_SEARCH : searchType;
    }

    private void reloadResults() {
        yellowPages.clear();
        yellowPages.addAll(YellowPageEngine.getInstance().getSearchData(queryText, resultType()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReload(int type, int reason, int result) {
        if (isFinishing() || type != resultType()) {
            return;
        }
        reloadResults();
        // The footer stays only while the engine has more pages of this query.
        boolean more = result == 0 && YellowPageEngine.getInstance().isBrowsing(queryText, resultType());
        footerView.setVisibility(more ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingText.setText(LOADING_TEXT);
        if (yellowPages.isEmpty()) {
            emptyView.setText(result < 0 ? com.tencent.pb.R.string.network_error_network
                    : com.tencent.pb.R.string.common_none_info);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CloudContactInfo2 entry = adapter.getYellowPage(position);
        if (entry == null) {
            return;
        }
        Intent intent = new Intent(this, YellowPageInfoActivity.class);
        intent.putExtra("yp_item", ProtoMessage.serialize(entry));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YellowPageEngine.getInstance().setContext(this);
    }

    @Override
    protected void onDestroy() {
        YellowPageEngine.getInstance().removeUpdateTask(this);
        YellowPageEngine.getInstance().setContext(null);
        super.onDestroy();
    }
}
