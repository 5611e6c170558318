package unnamed;

import android.widget.AdapterView;
import android.view.View;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;
import com.tencent.wecall.voip.utils.AudioAdaptionTestInfo;

/**
 * The advanced options of the audio test screen: the value picked in a row's spinner (an audio
 * mode, stream or source; spinner positions follow the name tables' index order) becomes that
 * row's test value.
 */
public class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final VoipAdapterActivity.OptionAdapter adapter;

    public ModeSpinnerListener(VoipAdapterActivity.OptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!(parent.getTag() instanceof VoipAdapterActivity.ModeOption)) {
            return;
        }
        VoipAdapterActivity.ModeOption option = (VoipAdapterActivity.ModeOption) parent.getTag();
        android.util.SparseArray<String> names = option.isModeOption ? VoipAdapterActivity.modeNames
                : option.isStreamOption ? VoipAdapterActivity.streamNames : VoipAdapterActivity.sourceNames;
        if (position >= 0 && position < names.size()) {
            AudioAdaptionTestInfo.setSceneValue(option.titleRes, names.keyAt(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
