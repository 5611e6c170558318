package unnamed;

import com.tencent.pb.R;
import com.tencent.pb.common.view.CropImage;

/** Not enough free storage to save the crop: says so; the crop page stays open. */
public class CropFallbackRunnable implements Runnable {
    final CropImage activity;

    public CropFallbackRunnable(CropImage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showToast(R.string.text_download_retry_no_space, 0);
    }
}
