/*
 * Maps icon names to single-character strings in a bundled icon font, and loads that font's
 * Typeface lazily. getIconCode gives the text to show, and getIconTypeface gives the font that
 * draws it, so the two are used together on one view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IconFont {

    private static Typeface typeface;
    /**
     * Filled once in the static block below and only read afterwards.
     */
    private static final Map<String, String> iconCodes = new HashMap<String, String>();

    static {
        iconCodes.put("icon-huamingce", "\uE604");
        iconCodes.put("icon-laiqudian", "\uE605");
        iconCodes.put("icon-mianfeidianhua", "\uE606");
        iconCodes.put("icon-bangdingyukuaijietubiao", "\uE609");
        iconCodes.put("icon-saoraolanjie", "\uE60a");
        iconCodes.put("icon-guanyu", "\uE60b");
        iconCodes.put("icon-duanxin", "\uE60d");
        iconCodes.put("icon-zhanghaoxinxi", "\uE60e");
        iconCodes.put("icon-qunfa", "\uE611");
        iconCodes.put("icon-lianxiren", "\uE612");
        iconCodes.put("icon-huangye", "\uE613");
        iconCodes.put("icon-hebinglianxiren", "\uE615");
        iconCodes.put("icon-tongyong", "\uE617");
        iconCodes.put("icon-beifentongxunlu", "\uE61A");
        iconCodes.put("icon-gongyi", "\uE61B");
        iconCodes.put("icon-wechat", "\uE61D");
    }

    public static String getIconCode(String name) {
        String code = iconCodes.get(name);
        // A name that is not in the map falls back to the entry for icon-dianhua.
        return code == null ? iconCodes.get("icon-dianhua") : code;
    }

    public static Typeface getIconTypeface(Context context) {
        // The font is loaded on the first call, using that caller's context, and cached for every
        // later call.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/iconfont.ttf");
            } catch (Exception e) {
                Log.e("BButton", "Could not get typeface because " + e.getMessage());
                // A failed load caches Typeface.DEFAULT, so later calls return the default font
                // and do not try the asset again.
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
