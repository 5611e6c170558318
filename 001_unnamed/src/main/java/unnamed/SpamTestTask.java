package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.intercept.model.PbSpamTestService;
import com.tencent.pb.msg.model.MPdus;

import java.io.File;
import java.util.ArrayList;

/**
 * One run of the spam test: fetches the sample file (one "number | text" SMS a line), passes each
 * sample through the message intercept chain, writes "number|class|sms class|text" lines to the
 * result file and, unless started in test mode, zips and posts that file. The counts end in a
 * toast; the service's testing flag is cleared whatever happens.
 */
public class SpamTestTask implements Runnable {
    private static final String TAG = "PbSpamTestService";
    final PbSpamTestService service;

    public SpamTestTask(PbSpamTestService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            PbSpamTestService.setServerUrl(this.service, this.service.normalResultUrl);
            PbSpamTestService.setFileName(this.service, "normal_result");
            if (!this.service.uploadFile()) {
                PbSpamTestService.postToast(this.service, "spam test: no sample file");
                return;
            }
            String root = FileUtil.getRootSubDirPath(null);
            ArrayList<SpamTestRecord> records = this.service.parseSpamFile(new File(root + PbSpamTestService.getFileName(this.service)));
            int intercepted = 0;
            StringBuilder result = new StringBuilder();
            for (SpamTestRecord record : records) {
                MPdus sms = new MPdus();
                sms.setAddress(record.number.trim());
                sms.setBody(record.content);
                sms.setDate(System.currentTimeMillis());
                Interceptor.CheckResult check = InterceptManager.getInstance().checkMsg(sms);
                if (check.pbType != InterceptDefine.PbType.ENone || check.smsPbType != InterceptDefine.PbType.ENone) {
                    intercepted++;
                }
                result.append(record.number.trim()).append('|').append(check.pbType.name()).append('|')
                        .append(check.smsPbType.name()).append('|').append(record.content).append('\n');
            }
            PbSpamTestService.setZipFileName(this.service, PbSpamTestService.getFileTypePrefix(this.service) + "_result.txt");
            FileUtil.writeFile(root + PbSpamTestService.getZipFileName(this.service), result.toString().getBytes("UTF-8"));
            boolean uploaded = PbSpamTestService.isTestMode(this.service) || this.service.uploadZipFile();
            PbSpamTestService.postToast(this.service, "spam test: " + intercepted + "/" + records.size()
                    + (uploaded ? "" : ", upload failed"));
        } catch (Exception e) {
            Log.w(TAG, "spam test ", e);
            PbSpamTestService.postToast(this.service, "spam test failed");
        } finally {
            PbSpamTestService.setTesting(this.service, false);
        }
    }
}
