package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

public class VoipAdapterItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final VoipAdapterActivity activity;

    public VoipAdapterItemSelectedListener(VoipAdapterActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes the scenes array, so spinner entries must follow that array's order. The scene
     * is stored first, then views refresh, then the stored value is applied.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        VoipAdapterActivity.accessSetCurrentScene(activity, VoipAdapterActivity.accessScenes(activity)[position]);
        VoipAdapterActivity.accessReset(activity);
        VoipAdapterActivity.accessApplyScene(activity, VoipAdapterActivity.accessCurrentScene(activity));
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
