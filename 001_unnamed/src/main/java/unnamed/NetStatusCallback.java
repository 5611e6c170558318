package unnamed;

import android.content.Intent;

import com.tencent.wecall.voip.controller.FloatVoipNotifyActivity;

/**
 * The leave notice of a call that cannot go through (the word and its web page), shown in the
 * floating call notice, as onNetworkError shows the server's.
 */
class NetStatusCallback implements Functions.Function2<String, String, Void> {
    final VoipMainEngine engine;

    NetStatusCallback(VoipMainEngine engine) {
        this.engine = engine;
    }

    @Override
    public Void apply(String word, String web) {
        Intent intent = FloatVoipNotifyActivity.createIntent();
        intent.putExtra("extra_leave_notice_word", word);
        intent.putExtra("extra_leave_notice_web", web);
        FloatVoipNotifyActivity.startIntent(intent);
        return null;
    }
}
