/*
 * Shows a single-choice ringtone list: fixed entries from a string array come first, then audio
 * files scanned from the device, with non-system files placed before system ones. mPosition holds
 * the chosen row; clicks on a row or on its radio button go through handleItemClick, which plays a
 * preview and moves the selected flags the adapter draws. The choice is saved only in onDestroy: a
 * row below VoipCallConfigMgr.ringtoneLimit is saved as a ringtone type with the local ringtone
 * cleared, and a later row is saved as its URI with type -1. When the stored type is negative,
 * buildItemList finds the row whose URI matches the saved local ringtone.
 */
package com.tencent.pb.setting.controller;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.setting.config.VoipCallConfigMgr;
import com.tencent.wecall.corex.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DualSimManager;
import unnamed.BackListener;
import unnamed.RingtonePlayer;
import unnamed.RingtoneUtils;
import unnamed.StatReporter;

/**
 * 设置-铃声
 *
 */
public class SettingRingtoneActivity extends SuperActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Path fragments that mark a scanned file as a ringtone; they are matched anywhere in the path
     * and are case-sensitive.
     */
    private static final String[] RINGTONE_DIRS = new String[]{"media", "audio", "tones", "music"};

    private ListView listView;
    private RingtoneAdapter adapter;
    /**
     * Starts as the saved type; a negative value means a local ringtone was saved, which
     * buildItemList resolves to a row index or to 0.
     */
    private int mPosition = VoipCallConfigMgr.getRingtoneType();

    private RingtonePlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        player = new RingtonePlayer(this);

        initViews();
        // Runs after buildItemList has settled mPosition, so the restored row is the one checked.
        updateRadioGroup(mPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Falls back to the first fixed entry when no valid row was set.
        if (mPosition < 0) {
            Log.w("jdoe:SettingRingtoneActivity", "assert failed: position SHOULD NOT less than 0");
            mPosition = 0;
        }

        // Rows below ringtoneLimit are treated as fixed entries, so the number of fixed strings
        // must line up with ringtoneLimit for the saved type to match the row. The stat report
        // sends "1" when row 0 is kept and "0" otherwise.
        if (mPosition < VoipCallConfigMgr.ringtoneLimit) {
            VoipCallConfigMgr.setRingtoneType(mPosition);
            VoipCallConfigMgr.setLocalRingtone("");
            //打点
            if (mPosition == 0) {
                StatReporter.report(1020, 17, "1");

            } else {
                StatReporter.report(1020, 17, "0");
            }
        } else {
            Uri item = null;
            // Later rows are expected to be scanned items; their URI is stored and the type is set
            // to -1, the value that makes buildItemList search by URI next time.
            RingtoneItem holder = adapter.getItemAt(mPosition);
            if (holder instanceof ScannedRingtoneItem) {
                item = ((ScannedRingtoneItem) holder).uri;
                VoipCallConfigMgr.setLocalRingtone(item.toString());
                VoipCallConfigMgr.setRingtoneType(-1);
            } else {
                Log.w("jdoe:SettingRingtoneActivity", "assert failed: if position > VoipCallConfigMgr.ringtoneLimit, "
                        + "MUST be ScannedRingtoneItemHolder");
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.d("jdoe:SettingRingtoneActivity", "onItemClick position: ", position);
        handleItemClick(position);
    }

    @Override
    public void onClick(View view) {
        int position;
        // The tag is the row index set in getView; a view without an Integer tag makes the cast
        // throw, and the click is ignored.
        try {
            position = (Integer) view.getTag();
        } catch (Exception e) {
            Log.w("jdoe:SettingRingtoneActivity", "onCheckedChanged err: ", e);
            return;
        }

        Log.d("jdoe:SettingRingtoneActivity", "onClick position: ", position);
        handleItemClick(position);
    }


    /**
     * adapter.getItem throws for an index outside the list, which ends the click without changing
     * anything. The preview plays even when the row is already selected, but the flags are
     * rewritten only when the selection changes.
     */
    private void handleItemClick(int position) {
        RingtoneItem holder;
        try {
            holder = adapter.getItem(position);
        } catch (Exception e) {
            Log.w("jdoe:SettingRingtoneActivity", "handleItemClick err: ", e);
            return;
        }

        mPosition = position;
        stopPlayer();

        playPreview(position);
        if (holder != null && holder.selected) {
            return;
        }

        updateRadioGroup(position);
    }

    private void playPreview(int position) {
        // 播放自定义铃声
        if (VoipCallConfigMgr.ringtoneLimit <= position) {
            RingtoneItem holder = adapter.getItemAt(position);
            if (holder instanceof ScannedRingtoneItem) {
                Uri uri = ((ScannedRingtoneItem) holder).uri;
                if (player != null) {
                    player.playRing(uri, true, false);
                }
            }
            return;
        }

        // 播放默认铃声
        int resId = -1;
        // Fixed rows: 0 plays the bundled preview, 1 passes resource id 0, and rows 2 to
        // ringtoneCount index ringtoneResIds from 0, so row 3 plays ringtoneResIds[1]. An index
        // beyond the array is swallowed and leaves -1, so nothing plays.
        switch (position) {
            case 0:
                resId = com.tencent.wecall.corex.R.raw.voip_voice_preview;
                break;
            case 1:
                resId = 0;
                break;
            default:
                if (2 <= position
                        && VoipCallConfigMgr.ringtoneCount >= position) {
                    position = position - 2; // 跳过前两项
                    try {
                        resId = VoipCallConfigMgr.ringtoneResIds[position];
                    } catch (Exception e) {
                    }
                }
                break;
        }
        if (player != null && resId >= 0) {
            player.playRingWithDefault(resId, true, false);
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    private void initViews() {
        setContentView(R.layout.setting_ringtone_activity);
        initTopBar();
        setupList();
    }

    private void initTopBar() {
        final TopBarView topBarView = (TopBarView) findViewById(R.id.main_menu_topbar_settings);
        topBarView.setTopBarToStatus(1, R.drawable.topbar_back_bg_selector, -1, 2131625557,
                new BackListener(this));
    }

    private void setupList() {
        listView = (ListView) findViewById(R.id.snk_lv_records);

        adapter = new RingtoneAdapter(this, buildItemList());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void updateRadioGroup(int position) {
        Log.d("jdoe:SettingRingtoneActivity", "updateRadioGroup position: ", position);
        // Ignores an out-of-range position; otherwise it sets exactly one selected flag and
        // redraws the list.
        if (adapter == null) return;

        final int count = adapter.getCount();
        if (position < 0 || position >= count) {
            return;
        }

        // 更新选中标记
        for (int i = 0; i != count; ++i) {
            RingtoneItem holder = adapter.getItemAt(i);
            holder.selected = position == i;
        }

        adapter.notifyDataSetChanged();
    }

    private ArrayList<RingtoneItem> buildItemList() {
        // 获取默认铃声列表
        String[] ringtones = getResources().getStringArray(R.array.setting_ringtone_voip);

        // 双卡时替换第二项的文字
        try {
            DualSimManager mgr = DualSimManager.getInstance();

            // On dual-SIM devices the second fixed label is replaced; any failure while querying
            // the SIM manager keeps the resource text.
            if (mgr.hasDualSimAdapter() || 1< mgr.getSimSlotNum()) {
                ringtones[1] = getString(R.string.setting_ringtone_follow_system);
            }
        } catch (Exception e) {
        }

        // 初始化列表数据模型
        ArrayList<RingtoneItem> items = new ArrayList<RingtoneItem>();

        for (int i = 0, count = ringtones.length; i != count; ++i) {
            items.add(new RingtoneItem(ringtones[i]));
        }

        // 添加自定义铃声
        List<ScannedRingtoneItem> customItems = scanCustomRingtones();

        // 排除所有系统铃声
        for (ScannedRingtoneItem holder : customItems) {
            if (holder.isSystemRingtone) continue;
            items.add(holder);
        }

        // 排除的系统铃声放在列表最后
        for (ScannedRingtoneItem holder : customItems) {
            if (!holder.isSystemRingtone) continue;
            items.add(holder);
        }

        // 布局时找到之前选中的项
        if (mPosition < 0) {
            Uri oldSelectedUri = VoipCallConfigMgr.getLocalRingtone();
            if (oldSelectedUri != null) {
                // Only rows from ringtoneLimit onward are compared. A fixed row reached here fails
                // the cast and is only logged, and the search continues; the first matching URI
                // wins.
                for (int i = VoipCallConfigMgr.ringtoneLimit, count = items.size(); i < count; ++i) {
                    try {
                        ScannedRingtoneItem holder = (ScannedRingtoneItem) items.get(i);

                        if (holder.uri.equals(oldSelectedUri)) {
                            mPosition = i;
                            break;
                        }
                    } catch (Exception e) {
                        Log.d("jdoe:SettingRingtoneActivity", "position: ", i, " invalid value, "
                                + "which MUST be ScannedRingtoneItemHolder");
                    }
                }
            }
        }

        // 仍找不到或原先保存的是不可识别type的ringtone，则使用默认铃声
        if (mPosition < 0) {
            mPosition = 0;
        }

        return items;
    }


    private List<ScannedRingtoneItem> scanCustomRingtones() {
        // An entry is kept only if its data path is a readable file that passes isRingtoneFile;
        // title, path and URI are taken from the entry.
        ArrayList<SingleSelectItem> filtered = RingtoneUtils.getAllRingtones(this);
        ArrayList<ScannedRingtoneItem> targetItems = new ArrayList<ScannedRingtoneItem>();
        for (SingleSelectItem item : filtered) {
            String data = item.getmData();
            if (FileUtil.checkFileReadable(data)) {
                if (!isRingtoneFile(data)) continue;

                String title = item.getmTitle();
                Uri uri = Uri.parse(item.getmUri());

                targetItems.add(new ScannedRingtoneItem(title, data, uri));
            }
        }
        return targetItems;
    }



    private static boolean isRingtoneFile(String filePath) {
        for (String dir : RINGTONE_DIRS) {
            // A plain substring test: "/sdcard/music/a.mp3" passes through "music", while
            // "/sdcard/Music/a.mp3" matches none of the lowercase fragments.
            if (filePath.contains(dir)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 铃声列表项
     */
    static class RingtoneItem {
        public final String name;
        public boolean selected;

        public RingtoneItem(String name) {
            this.name = name;
            this.selected = false;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    static class ScannedRingtoneItem extends RingtoneItem {
        /**
         * Computed once when the class loads; it stays null if reading the external storage
         * directory throws.
         */
        private static final String RINGTONE_DIR;
        static {
            String dir = null;
            try {
                dir = Environment.getExternalStorageDirectory() + "/Ringtones/";
            } catch (Exception e) {
            }
            RINGTONE_DIR = dir;
        }

        public String filePath;
        public Uri uri;
        public boolean isSystemRingtone;

        public ScannedRingtoneItem(String title, String filePath, Uri uri) {
            // An empty title falls back to the file name.
            super(TextUtils.isEmpty(title) ? getFileName(filePath) : title);

            this.filePath = filePath;
            this.uri = uri;
            // System ringtones are files under the system audio folder or the external Ringtones
            // folder; buildItemList moves them to the end of the list.
            this.isSystemRingtone = filePath.startsWith("/system/media/audio/")
                    || filePath.startsWith(RINGTONE_DIR);
        }

        private static String getFileName(String filePath) {
            // Keeps the text from the last slash onward, so "/sdcard/a.mp3" gives "/a.mp3".
            return filePath.substring(filePath.lastIndexOf("/"));
        }
    }

    /**
     * 铃声列表适配器
     */
    class RingtoneAdapter extends ArrayAdapter<RingtoneItem> {

        public RingtoneAdapter(Context context, List<RingtoneItem> ringtones) {
            // The radio button is the text view that ArrayAdapter fills from toString, which is
            // the item's name.
            super(context, R.layout.setting_ringtone_item_activity, R.id.snk_cbox_record, ringtones);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The click listener is attached only when a new row view is made; recycled views keep
            // it.
            if (convertView == null) {
                convertView = super.getView(position, convertView, parent);

                RadioButton rb = (RadioButton) convertView.findViewById(R.id.snk_cbox_record);
                rb.setOnClickListener(SettingRingtoneActivity.this);
            }


            RadioButton rb = (RadioButton) convertView.findViewById(R.id.snk_cbox_record);
            // The tag is reset on every bind because recycled views move between rows; onClick
            // reads it back.
            rb.setTag(Integer.valueOf(position));

            RingtoneItem item = getItemAt(position);

            rb.setText(item.name);
            // The checked state comes from the item's flag, so a call to updateRadioGroup followed
            // by notifyDataSetChanged is what moves the check.
            rb.setChecked(item.selected);

            return convertView;
        }

        public RingtoneItem getItemAt(int position) {
            return getItem(position);
        }
    }
}
