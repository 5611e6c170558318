/*
 * Location timeout fallback posted by startLocation: if no city keyword was set meanwhile, it
 * stores the fallback string as the city, then clears the cityRequested flag that setCity raised.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.PhoneBookUtils;

class CityDefaultTask implements Runnable {
    final PageCache engine;

    CityDefaultTask(PageCache cache) {
        this.engine = cache;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(this.engine.catagoryData.keyword)) {
            this.engine.setCity(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.NoCityFoundTiptitle));
            this.engine.cityRequested = false;
        }
    }
}
