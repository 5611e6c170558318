/*
 * Stores the route picked in an audio settings spinner as the value of that row's scene. It reads
 * the row from the spinner tag set by AudioSettingsAdapter.getView, turns the chosen position into
 * a route key, and writes it with AudioAdaptionTestInfo.setSceneValue.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;
import com.tencent.wecall.voip.utils.AudioAdaptionTestInfo;

class AudioSettingsSelectionListener implements AdapterView.OnItemSelectedListener {
    final AudioSettingsAdapter adapter;

    AudioSettingsSelectionListener(AudioSettingsAdapter parent) {
        this.adapter = parent;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        // Any exception, such as a failed cast or lookup, is swallowed and leaves the stored value
        // unchanged.
        try {
            // A spinner with no tag is ignored.
            if (parent.getTag() != null) {
                AudioSettingItem item = (AudioSettingItem) parent.getTag();
                int routeType;

                // map the selected label back to its route key
                if (item.isNormal) {
                    // The position gives the label from the adapter getView attached, and that
                    // label's index in the route collection gives its key.
                    routeType = VoipAdapterActivity.normalRouteNames.keyAt(
                            VoipAdapterActivity.normalRouteNames.indexOfValue(adapter.normalAdapter.getItem(position)));
                } else if (item.isBluetooth) {
                    routeType = VoipAdapterActivity.bluetoothRouteNames.keyAt(
                            VoipAdapterActivity.bluetoothRouteNames.indexOfValue(adapter.btAdapter.getItem(position)));
                } else {
                    routeType = VoipAdapterActivity.defaultRouteNames.keyAt(
                            VoipAdapterActivity.defaultRouteNames.indexOfValue(adapter.defaultAdapter.getItem(position)));
                }

                AudioAdaptionTestInfo.setSceneValue(item.sceneId, routeType);
            }

        } catch (Exception exception) {

        }

    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
