package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.qqpimsecure.model.CallLogx;

/** Reads a CallLogx in CallLogx.writeToParcel's order: type, number, date, duration. */
public class CallLogxCreator implements Parcelable.Creator<CallLogx> {

    @Override
    public CallLogx createFromParcel(Parcel source) {
        CallLogx log = new CallLogx();
        log.type = source.readInt();
        log.phonenum = source.readString();
        log.date = source.readLong();
        log.duration = source.readLong();
        return log;
    }

    @Override
    public CallLogx[] newArray(int size) {
        return new CallLogx[size];
    }
}
