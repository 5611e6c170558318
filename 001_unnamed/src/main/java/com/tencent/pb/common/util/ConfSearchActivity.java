/*
 * Shows the app's shared-preference files as text and lets the user search both that text and the
 * config keys declared as constants in ConfigKeys. On create, initViews wires the top bar and
 * search bar and builds a two-way map between key names and their numeric ids by reflection. It
 * then reads every shared-preference file accepted by ConfFileFilter into one string, which is
 * shown first. Each edit of the search box goes through SearchTextWatcher to buildSearchText,
 * which lists matching keys with their current config values and then the matching lines of the
 * file text, colours the searched text, and puts the result into the TextView.
 */
package com.tencent.pb.common.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.SearchBarView;
import com.tencent.pb.common.view.TopBarView;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfFileFilter;
import unnamed.ConfigKeys;
import unnamed.ConfigFactory;
import android.text.Editable;
import android.text.TextWatcher;

public class ConfSearchActivity extends SuperActivity implements View.OnClickListener {
    private static final int highlightColor = Color.parseColor("#ffff4444");
    private SearchBarView searchBar;
    private EditText searchEdit;
    /**
     * True while the search bar replaces the top bar. It decides whether back closes the search or
     * is left unhandled.
     */
    private boolean searchMode = false;
    private TextView confText;
    /**
     * Full text of all accepted shared-preference files, read once in initViews. Every search
     * draws on it, and it is what is shown when the search text is empty.
     */
    private String initConfText;
    /**
     * Filled only by loadConfConstants, together with nameById. findMatches depends on both maps
     * being filled before the first search.
     */
    private Map<String, Integer> idByName = new HashMap<>();
    private SparseArray<String> nameById = new SparseArray<>();
    private TopBarView topBar;

    public static Intent newIntent() {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, ConfSearchActivity.class);
        intent.addFlags(268435456);
        return intent;
    }

    public static CharSequence getSearchSpanText(ConfSearchActivity act, String needle) {
        return act.buildSearchText(needle);
    }

    /**
     * An empty needle returns the full initial text unchanged. Otherwise the result holds the key
     * entries from findMatches, a blank line if there were any, and then only those lines of the
     * file text that contain the needle; lines without it are dropped. Any failure is logged and
     * an empty text is returned.
     */
    private CharSequence buildSearchText(String needle) {
        CharSequence charSequence = "";
        try {
            if (TextUtils.isEmpty(needle)) {
                return this.initConfText;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            List<String> matchedContents = findMatches(needle);
            if (matchedContents != null && matchedContents.size() > 0) {
                for (String content : matchedContents) {
                    ConfSearchActivity.appendHighlighted(builder, content, needle);
                }
                builder.append("\n\n");
            }
            BufferedReader reader = new BufferedReader(new StringReader(this.initConfText));
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    ConfSearchActivity.appendHighlighted(builder, line, needle);
                } else {
                    return builder;
                }
            }
        } catch (Exception e) {
            Log.w("config.ConfSearchActivity", "getSearchSpanText err: ", e);
            return charSequence;
        }
    }

    /**
     * For example, key "abc", id 5 and value "on" give "abc[5]=on".
     */
    static String formatConfEntry(String key, int id, String value) {
        return String.format("%1$s[%2$d]=%3$s", new Object[]{key, Integer.valueOf(id), value});
    }

    /**
     * Lines without the needle are not appended at all. The span start is computed before
     * appending, as the builder's current length plus the needle's offset in the line. With 10
     * chars already in the builder, line "ab=xy" and needle "xy", the span covers 13 to 15. Only
     * the first occurrence in a line is coloured.
     */
    static void appendHighlighted(SpannableStringBuilder target, String lineOfText, String needle) {
        if (lineOfText.contains(needle)) {
            int pos = target.length() + lineOfText.indexOf(needle);
            target.append(lineOfText).append('\n');
            target.setSpan(new ForegroundColorSpan(highlightColor), pos, pos + needle.length(), 33);
        }
    }

    public static void setConfTextOf(ConfSearchActivity act, CharSequence spanText) {
        act.setConfText(spanText);
    }

    private void setConfText(CharSequence spanText) {
        // The view is null only if this runs before initViews has looked it up.
        if (this.confText == null) {
            Log.w("config.ConfSearchActivity", "setConfText null mContentView");
        } else {
            this.confText.setText(spanText);
        }
    }

    // A numeric needle that is a known key id matches that key; otherwise keys are matched by name.
    private List<String> findMatches(String needlestr) {
        List<String> matchedContents = new ArrayList<>();
        Integer num = null;
        try {
            // Non-numeric text leaves num null, which sends the search down the name branch.
            num = Integer.valueOf(needlestr);
        } catch (Exception e) {
        }
        // A number that is not a known id is also matched as part of key names, so "12" finds
        // every key whose name contains 12. Name matching is case-sensitive and follows HashMap
        // order, so the entries come in no fixed order.
        if (num == null || !this.idByName.containsValue(num)) {
            for (String key : this.idByName.keySet()) {
                if (key.contains(needlestr)) {
                    int intValue = this.idByName.get(key).intValue();
                    String value = ConfigFactory.getInstance().getConfig().getString(key);
                    matchedContents.add(ConfSearchActivity.formatConfEntry(key, intValue, value));
                }
            }
        } else {
            // Each id maps to a single key in nameById, so this branch yields exactly one entry.
            String confKey = this.nameById.get(num.intValue());
            String confValue = ConfigFactory.getInstance().getConfig().getString(needlestr);
            matchedContents.add(ConfSearchActivity.formatConfEntry(confKey, num.intValue(), confValue));
        }
        return matchedContents;
    }

    private void initViews() {
        setContentView(R.layout.activity_confsearch);
        this.topBar = (TopBarView) findViewById(R.id.topbar);
        this.searchBar = (SearchBarView) findViewById(R.id.search_bar);
        this.confText = (TextView) findViewById(R.id.conf_text);
        setupTopBar();
        setupSearchBar();
        // Must run before any search, because findMatches reads the maps it fills.
        loadConfConstants();
        // Read only here, so changes to the files while the activity lives are not shown.
        this.initConfText = readInitConfString();
        setConfText(this.initConfText);
    }

    private void setupTopBar() {
        initTopBarView(R.id.topbar, R.string.config_search_bar_title);
        this.topBar.setTopBarToStatus(1, R.drawable.topbar_search_selector, R.drawable.topbar_back_selector, R.string.config_search_bar_title, this);
    }

    private void setupSearchBar() {
        this.searchBar.setBackEnabled(true);
        this.searchBar.setOnBackBtnClickListener(this);
        this.searchBar.setTextWatcher(new SearchTextWatcher(this));
        this.searchBar.getActionIcon().setOnClickListener(this);
        this.searchEdit = this.searchBar.getSearchEditText();
        this.searchEdit.setHint(R.string.config_search_bar_hint);
    }

    private void showSearchBar() {
        this.searchMode = true;
        this.topBar.setVisibility(8);
        this.searchBar.setVisibility(0);
        PhoneBookUtils.showSoftInput2(this.searchEdit);
    }

    private void hideSearchBar() {
        this.searchMode = false;
        this.topBar.setVisibility(0);
        this.searchBar.setVisibility(8);
        PhoneBookUtils.hideSoftInputFromView(this.searchEdit);
    }

    // Maps every public static final key of ConfigKeys to its id and back.
    private void loadConfConstants() {
        Class<ConfigKeys> klazz = ConfigKeys.class;
        // getFields returns public fields only, inherited ones included.
        Field[] fields = klazz.getFields();
        int step = 0;
        while (step != fields.length) {
            try {
                Field field = fields[step];
                int modifier = field.getModifiers();
                if (Modifier.isStatic(modifier) && Modifier.isFinal(modifier)) {
                    String key = field.getName();
                    // The value is turned into text and parsed, so a constant that is not an
                    // integer throws and is skipped by the empty catch. If two keys share an id,
                    // nameById keeps the later field while idByName keeps both.
                    int id = Integer.valueOf(field.get(null).toString()).intValue();
                    this.idByName.put(key, Integer.valueOf(id));
                    this.nameById.put(id, key);
                }
            } catch (Exception e) {
            }
            step++;
        }
    }

    private String readInitConfString() {
        String sb;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            File sharedPrefsDir = getSharedPrefsDir();
            if (sharedPrefsDir.exists() && sharedPrefsDir.isDirectory()) {
                // Each file is preceded by a header line holding its absolute path, and these
                // headers are searchable like any other line. A missing directory yields an empty
                // string.
                for (String confName : sharedPrefsDir.list(new ConfFileFilter(this))) {
                    File confFile = new File(sharedPrefsDir, confName);
                    String format = String.format("<!-- %1$s -->\n", new Object[]{confFile.getAbsolutePath()});
                    stringBuilder.append(format).append(FileUtil.readStringFromFile(confFile.getAbsolutePath())).append('\n');
                }
            }
            sb = stringBuilder.toString();
        } catch (Exception err) {
            Log.w("config.ConfSearchActivity", "getInitConfString err: ", err);
            sb = "";
        }
        return sb;
    }

    private File getSharedPrefsDir() throws PackageManager.NameNotFoundException {
        String str = "shared_prefs";
        // Resolves to the shared_prefs folder under the app's data directory. It throws if the
        // package lookup fails, and readInitConfString catches that.
        return new File(getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.dataDir, str);
    }

    @Override
    protected boolean handleOnBackPressed() {
        // While searching, back only closes the search bar and returns true. Otherwise it returns
        // false.
        if (this.searchMode) {
            hideSearchBar();
            return true;
        }
        return false;
    }

    @Override
    protected boolean isEnableRightSlideGesture() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The top bar's right image opens the search, its left image closes the activity, and the
        // search bar's action icon clears the typed text. Any other view is matched by id, and
        // only the search bar's back button does anything.
        if (v == this.topBar.getRightImage()) {
            showSearchBar();
        } else if (v == this.topBar.getLeftImage()) {
            finish();
        } else if (v == this.searchBar.getActionIcon()) {
            this.searchEdit.setText("");
        } else {
            switch (v.getId()) {
                case R.id.search_bar_back:
                    hideSearchBar();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** Shows the matches of the search box's text as it changes. */
    static final class SearchTextWatcher implements TextWatcher {
        private final ConfSearchActivity activity;

        SearchTextWatcher(ConfSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rebuilds the whole result on every change and reads the current config values each
            // time.
            setConfTextOf(activity, getSearchSpanText(activity, s.toString()));
        }
    }
}
