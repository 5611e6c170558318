package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.msg.model.IdModel;
import com.tencent.pb.msg.model.MPdus;

/**
 * Reads an MPdus back in the order MPdus.writeToParcel writes it.
 */
public class MPdusCreator implements Parcelable.Creator<MPdus> {

    @Override
    public MPdus createFromParcel(Parcel in) {
        MPdus pdus = new MPdus();
        ClassLoader loader = IdModel.Id.class.getClassLoader();
        pdus.setId((IdModel.Id) in.readValue(loader));
        pdus.setThreadId((IdModel.Id) in.readValue(loader));
        pdus.setAddress(in.readString());
        pdus.setPerson(in.readLong());
        pdus.setDate(in.readLong());
        pdus.setProtocol(in.readInt());
        pdus.setRead(in.readInt());
        pdus.setStatus(in.readInt());
        pdus.setType(in.readInt());
        pdus.setReplyPathPresent(in.readInt());
        pdus.setSubject(in.readString());
        pdus.setBody(in.readString());
        pdus.setServiceCenter(in.readString());
        pdus.setLocked(in.readInt());
        pdus.setErrorCode(in.readInt());
        pdus.setMsgType(in.readInt());
        pdus.setAttachmentId(in.readString());
        pdus.setUuid(in.readLong());
        pdus.setUuidType(in.readInt());
        pdus.setSimSlotPos(in.readInt());
        pdus.setPbType(in.readInt());
        pdus.setMsgFlag(in.readInt());
        pdus.setPbThreadId(in.readLong());
        return pdus;
    }

    @Override
    public MPdus[] newArray(int size) {
        return new MPdus[size];
    }
}
