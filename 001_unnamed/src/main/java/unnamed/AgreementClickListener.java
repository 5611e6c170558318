package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.contact.controller.AccountRegisterStep2Activity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.PbWebView;

/**
 * The agreement link of the verification step opens the service agreement.
 */
public class AgreementClickListener implements View.OnClickListener {
    final AccountRegisterStep2Activity activity;

    public AgreementClickListener(AccountRegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PbWebView.class);
        intent.putExtra("title_id", 2131625609);
        intent.putExtra("url", String.format("http://%s/cgi-bin/readtemplate?t=dianhua_agreement_default",
                PhoneBookUtils.getDomain()));
        activity.startActivity(intent);
    }
}
