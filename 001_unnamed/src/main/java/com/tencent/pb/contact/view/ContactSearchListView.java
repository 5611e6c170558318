package com.tencent.pb.contact.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.common.view.SearchBarView;

import unnamed.DensityUtil;

/**
 * The search frame around a contact list: the search bar on top and, over the list, the letter
 * index bar, the big letter hint, the "no result" text, the mask shown while the search box is
 * focused but empty, and the section title.
 */
public class ContactSearchListView extends FrameLayout {
    private final SearchBarView searchBar;
    private final ContactLetterListView letterListView;
    private final TextView letterHintView;
    private final TextView noResultView;
    private final View maskView;
    private final TextView sectionTitleView;

    public ContactSearchListView(Context context) {
        this(context, null);
    }

    public ContactSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchBar = new SearchBarView(context);
        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        letterListView = new ContactLetterListView(context);
        addView(letterListView, new LayoutParams(DensityUtil.dip2px(24.0F), LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        letterHintView = new TextView(context);
        letterHintView.setTextSize(40);
        letterHintView.setGravity(Gravity.CENTER);
        letterHintView.setVisibility(View.GONE);
        addView(letterHintView, new LayoutParams(DensityUtil.dip2px(80.0F), DensityUtil.dip2px(80.0F), Gravity.CENTER));
        noResultView = new TextView(context);
        noResultView.setGravity(Gravity.CENTER);
        noResultView.setVisibility(View.GONE);
        addView(noResultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        maskView = new View(context);
        maskView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        maskView.setVisibility(View.GONE);
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sectionTitleView = new TextView(context);
        sectionTitleView.setVisibility(View.GONE);
        addView(sectionTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public SearchBarView getSearchBar() { return searchBar; }
    public ContactLetterListView getLetterListView() { return letterListView; }
    public TextView getLetterHintView() { return letterHintView; }
    public TextView getEmptySearchView() { return noResultView; }
    public TextView getNoResultView() { return noResultView; }
    public View getEmptySearchHint() { return maskView; }
    public View getSearchMaskView() { return maskView; }
    public View getSearchCover() { return maskView; }
    public TextView getSectionTitleView() { return sectionTitleView; }
    public TextView getSearchTip() { return sectionTitleView; }
}
