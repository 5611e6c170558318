package com.tencent.pb.netyellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.YellowPageSearchActivity;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.netyellow.controller.CitySelectActivity;
import com.tencent.pb.netyellow.controller.YellowPageInfoActivity;
import com.tencent.pb.netyellow.controller.YellowPageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.CatagoryItem;
import unnamed.CloudContactInfo2;
import unnamed.NumberInfo;
import unnamed.SearchItem;
import unnamed.YellowPageEngine;
import voipserver.VoipServer;
import yellowpageserver.YellowPageServer;

/** The yellow pages of the cloud: category grid, city, keyword search -> result list -> an entry's detail. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageSearchTest {
    VoipServer link;
    YellowPageServer cloud;

    static CloudContactInfo2 entry(String name, String phone, int category, String description) {
        CloudContactInfo2 entry = new CloudContactInfo2();
        entry.name = name;
        entry.phone = phone;
        entry.category = category;
        entry.description = description;
        NumberInfo number = new NumberInfo();
        number.number = phone;
        number.actionUri = "tel:" + phone;
        entry.numberInfos = new NumberInfo[] {number};
        return entry;
    }

    @Before
    public void setUp() throws Exception {
        link = new VoipServer();
        link.start();
        cloud = new YellowPageServer(link);
        System.setProperty("longlink.address", link.getAddress());
        // the engine is a process singleton: this test's Application gets its own
        ReflectionHelpers.setStaticField(YellowPageEngine.class, "instance", null);
        cloud.addCategory(1, "Food", "restaurant");
        cloud.addCategory(2, "Banks", "bank");
        cloud.addEntry("Shenzhen", entry("Pearl Restaurant", "075586000001", 1, "Cantonese"));
        cloud.addEntry("Shenzhen", entry("Noodle House", "075586000002", 1, "noodles"));
        cloud.addEntry("Beijing", entry("Duck Restaurant", "01065000003", 1, "roast duck"));
        cloud.addEntry("Shenzhen", entry("ICBC Futian", "95588", 2, "bank branch"));
    }

    @After
    public void tearDown() {
        link.stop();
        System.clearProperty("longlink.address");
    }

    static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(what, condition.call());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
    }

    /** Opens the search screen and picks Shenzhen with its city button. */
    YellowPageSearchActivity openInShenzhen() throws Exception {
        YellowPageSearchActivity search = Robolectric.buildActivity(YellowPageSearchActivity.class).setup().get();
        GridView grid = (GridView) search.findViewById(R.id.yp_types);
        until("the categories", () -> grid.getAdapter().getCount() == 2);
        search.findViewById(R.id.change_city_btn).performClick();
        Intent pick = next(search);
        assertEquals(CitySelectActivity.class.getName(), pick.getComponent().getClassName());
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, pick).setup().get();
        ListView list = find(cities.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Shenzhen".equals(((SearchItem) list.getAdapter().getItem(i)).getName())) {
                tapRow(list, i);
            }
        }
        TextView cityButton = (TextView) search.findViewById(R.id.change_city_btn);
        until("the city shown", () -> "Shenzhen".equals(cityButton.getText().toString()));
        return search;
    }

    YellowPageListActivity openList(Intent intent, int results) throws Exception {
        assertEquals(YellowPageListActivity.class.getName(), intent.getComponent().getClassName());
        YellowPageListActivity list = Robolectric.buildActivity(YellowPageListActivity.class, intent).setup().get();
        // the footer row shows until the cloud's answer has no further page
        until("the results", () -> YellowPageListActivity.getYellowPages(list).size() == results
                && YellowPageListActivity.getFooterView(list).getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void aCategoryOfTheCityListsItsEntriesAndAnEntryShowsItsNumber() throws Exception {
        YellowPageSearchActivity search = openInShenzhen();
        GridView grid = (GridView) search.findViewById(R.id.yp_types);
        assertEquals("Food", ((CatagoryItem) grid.getAdapter().getItem(0)).sortInfo.name);
        tapRow(grid, 0);

        YellowPageListActivity list = openList(next(search), 2); // the Food entries of Shenzhen, not Beijing's
        assertEquals("Pearl Restaurant", YellowPageListActivity.getYellowPages(list).get(0).name);
        assertEquals("Noodle House", YellowPageListActivity.getYellowPages(list).get(1).name);

        tapRow(find(list.getWindow().getDecorView(), ListView.class), 1);
        Intent detail = next(list);
        assertEquals(YellowPageInfoActivity.class.getName(), detail.getComponent().getClassName());
        YellowPageInfoActivity info = Robolectric.buildActivity(YellowPageInfoActivity.class, detail).setup().get();
        assertEquals("Noodle House", YellowPageInfoActivity.getYellowPage(info).name);
        info.findViewById(R.id.phone_first_row).performClick();
        assertEquals("tel:075586000002", next(info).getDataString());
        // the search page's top bar back closes it
        ((TopBarView) search.findViewById(R.id.y_page_serach_top_bar)).getLeftButton().performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aTypedKeywordSearchesAndAnEmptyOneOrOneWithNoEntryFindsNothing() throws Exception {
        YellowPageSearchActivity search = openInShenzhen();
        EditText keyword = (EditText) search.findViewById(R.id.y_page_search_edit);
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(next(search));

        keyword.setText("pizza");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        YellowPageListActivity none = openList(next(search), 0);
        TextView empty = (TextView) ((ViewGroup) find(none.getWindow().getDecorView(), ListView.class).getParent()).getChildAt(2);
        assertEquals(none.getString(R.string.common_none_info), empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());

        keyword.setText("bank");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        YellowPageListActivity banks = openList(next(search), 1);
        assertEquals("ICBC Futian", YellowPageListActivity.getYellowPages(banks).get(0).name);
    }
}
