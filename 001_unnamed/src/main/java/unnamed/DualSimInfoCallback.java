/*
 * Input callback tied to one SIM name row through the index given at construction. It writes the
 * entered text into the matching simNameItems entry, passing true as the second argument.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingDualSimActivity;

public class DualSimInfoCallback implements InputCallback {
    final SettingDualSimActivity activity;
    final int index;

    public DualSimInfoCallback(SettingDualSimActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onInput(int which, String text) {
        // Only -2 applies the text. index must lie within simNameItems.
        if (-2 == which) {
            activity.simNameItems[index].setInfoText(text, true);
        }
    }
}
