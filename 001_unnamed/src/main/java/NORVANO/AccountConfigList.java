/*
 * Struct holding a list of AccountConfigItem entries plus three day-count settings. The list at
 * tag 0 and timeReminderDays at tag 1 are required on read. The other two counts, at tags 2 and 3,
 * are optional: when absent they keep their current value, which is 0 on a fresh object.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountConfigList extends JceStruct {
    static ArrayList cache_accountConfigList;
    public ArrayList accountConfigList = null;
    public int checkContMdfTimeReminderDays = 0;
    public int pushTimeReminderDays = 0;
    public int timeReminderDays = 0;

    public AccountConfigList() {
    }

    public AccountConfigList(ArrayList accountConfigList, int timeReminderDays, int pushTimeReminderDays, int checkContMdfTimeReminderDays) {
        this.accountConfigList = accountConfigList;
        this.timeReminderDays = timeReminderDays;
        this.pushTimeReminderDays = pushTimeReminderDays;
        this.checkContMdfTimeReminderDays = checkContMdfTimeReminderDays;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream inputStream) {
        // The stream decodes list elements by the type of the first entry, so the shared cache
        // list holds one empty AccountConfigItem as its template; it is built once and reused by
        // all instances.
        if (cache_accountConfigList == null) {
            cache_accountConfigList = new ArrayList();
            cache_accountConfigList.add(new AccountConfigItem());
        }
        this.accountConfigList = (ArrayList) inputStream.read(cache_accountConfigList, 0, true);
        this.timeReminderDays = inputStream.read(this.timeReminderDays, 1, true);
        this.pushTimeReminderDays = inputStream.read(this.pushTimeReminderDays, 2, false);
        this.checkContMdfTimeReminderDays = inputStream.read(this.checkContMdfTimeReminderDays, 3, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.accountConfigList, 0);
        outputStream.write(this.timeReminderDays, 1);
        outputStream.write(this.pushTimeReminderDays, 2);
        outputStream.write(this.checkContMdfTimeReminderDays, 3);
    }
}
