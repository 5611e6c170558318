package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.qqpimsecure.model.SmsLog;

/** Reads an SmsLog in SmsLog.writeToParcel's order: date, protocol, number, body, type, blockType. */
public class SmsLogCreator implements Parcelable.Creator<SmsLog> {

    @Override
    public SmsLog createFromParcel(Parcel source) {
        SmsLog log = new SmsLog();
        log.date = source.readLong();
        log.protocolType = source.readInt();
        log.phonenum = source.readString();
        log.body = source.readString();
        log.type = source.readInt();
        log.blockType = source.readInt();
        return log;
    }

    @Override
    public SmsLog[] newArray(int size) {
        return new SmsLog[size];
    }
}
