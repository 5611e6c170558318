/*
 * Backs a list of audio settings rows, one per AudioSettingItem, each showing a scene title and a
 * spinner of route names. The constructor copies VoipAdapterActivity's three route-name
 * collections into label arrays, each wrapped in one ArrayAdapter shared by every row. getView
 * picks the adapter from the item's flags and selects the label whose key equals the scene's
 * stored value. One AudioSettingsSelectionListener serves all spinners and finds its row through
 * the spinner's tag, which getView refreshes on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;
import com.tencent.wecall.voip.utils.AudioAdaptionTestInfo;

public class AudioSettingsAdapter extends BaseAdapter
{

    private final Context mContext;
    private final AudioSettingItem[] items;

    private String[] defaultLabels;
    private String[] normalLabels;
    private String[] btLabels;
    ArrayAdapter<String> normalAdapter ;
    ArrayAdapter<String> defaultAdapter ;
    ArrayAdapter<String> btAdapter ;

    private AdapterView.OnItemSelectedListener itemSelectedListener;

    public AudioSettingsAdapter(Context context, AudioSettingItem[] settingItems) {

        this.mContext = context;
        this.items = settingItems;
        // Labels are copied in index order, so spinner position i shows the collection's entry at
        // index i; the selection listener relies on this when it maps a position back to a route
        // key.
        final int normalSize = VoipAdapterActivity.normalRouteNames.size();
        normalLabels = new String[normalSize];
        for (int i = 0; i != normalSize; ++i) {
            normalLabels[i] = VoipAdapterActivity.normalRouteNames.valueAt(i);
        }
        normalAdapter =
                new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
                        normalLabels);
        normalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        final int defaultSize = VoipAdapterActivity.defaultRouteNames.size();
        defaultLabels = new String[defaultSize];
        for (int i = 0; i != defaultSize; ++i) {
            defaultLabels[i] = VoipAdapterActivity.defaultRouteNames.valueAt(i);
        }
        defaultAdapter =
                new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
                        defaultLabels);
        defaultAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        final int bluetoothSize = VoipAdapterActivity.bluetoothRouteNames.size();
        btLabels = new String[bluetoothSize];
        for (int i = 0; i != bluetoothSize; ++i) {
            btLabels[i] = VoipAdapterActivity.bluetoothRouteNames.valueAt(i);
        }
        btAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, btLabels);
        btAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // A single listener instance is enough because the row travels in each spinner's tag
        // rather than in the listener.
        this.itemSelectedListener = new AudioSettingsSelectionListener(this);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The scene id serves as the row id.
        return items[position].sceneId;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parentView) {

        View convertView = converView;
        AudioSettingViewHolder viewHolder;

        // Only fresh rows are inflated and wired to the listener; recycled rows already carry
        // their holder as the view tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView =
                    inflater.inflate(2130903353, null);
            viewHolder = new AudioSettingViewHolder();
            viewHolder.title =
                    (TextView) convertView.findViewById(com.tencent.wecall.R.id.audio_setting_text);
            viewHolder.spinner =
                    (Spinner) convertView.findViewById(com.tencent.wecall.R.id.audio_setting_spinner);
            viewHolder.spinner.setOnItemSelectedListener(this.itemSelectedListener);
            convertView.setTag(viewHolder);
        }

        AudioSettingItem item = items[position];
        viewHolder = (AudioSettingViewHolder) convertView.getTag();
        // sceneId doubles as the title's string resource id
        viewHolder.title.setText(item.sceneId);
        // Must be set on every bind, recycled rows included, or the listener would write the
        // choice to the previously shown scene.
        viewHolder.spinner.setTag(item);

        // isNormal is tested before isBluetooth, so an item with both flags uses the normal
        // labels; the listener tests in the same order so both sides read the same list. The
        // scene's stored key, read with 0 as the second argument, is looked up in that collection
        // and its index becomes the selection, e.g. keys 1, 4, 7 with stored key 4 select position
        // 1.
        if (item.isNormal) {
            viewHolder.spinner.setAdapter(normalAdapter);
            viewHolder.spinner.setSelection(VoipAdapterActivity.normalRouteNames
                    .indexOfKey(AudioAdaptionTestInfo.getSceneValue(item.sceneId, 0)));
        } else if (item.isBluetooth) {
            viewHolder.spinner.setAdapter(btAdapter);
            viewHolder.spinner.setSelection(VoipAdapterActivity.bluetoothRouteNames
                    .indexOfKey(AudioAdaptionTestInfo.getSceneValue(item.sceneId, 0)));
        } else {
            viewHolder.spinner.setAdapter(defaultAdapter);
            viewHolder.spinner.setSelection(VoipAdapterActivity.defaultRouteNames
                    .indexOfKey(AudioAdaptionTestInfo.getSceneValue(item.sceneId, 0)));
        }


        return convertView;
    }

}
