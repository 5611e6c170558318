package com.tencent.qqpim.sdk.object.sms;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.BaseEntity;
import com.tencent.belnonor.sdk.object.VCardLine;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * A text message as vCard lines (FOLDER, SENDER, SENDNAME, SENDDATE, INFORMATION).
 */
public class SmsEntity extends BaseEntity {

    @Override
    public IEntity.ENUM_ENTITY_TYPE getEntityType() {
        return IEntity.ENUM_ENTITY_TYPE.VMESSAGE;
    }

    @Override
    public int getCheckSum() {
        return (int) getCheckSum(IEntity.ENUM_FILTER.FILTER_SMS_ALL);
    }

    /**
     * CRC32 over property name and value of each line; SENDNAME is left out for
     * FILTER_SMS_PHONENUM, as the name is local to the device.
     */
    @Override
    public long getCheckSum(IEntity.ENUM_FILTER filter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            VCardLine line = (VCardLine) lines.get(i);
            if (line == null) {
                continue;
            }
            if (filter == IEntity.ENUM_FILTER.FILTER_SMS_PHONENUM && "SENDNAME".equals(line.get(0))) {
                continue;
            }
            sb.append(line.get(0)).append(line.get(2));
        }
        CRC32 crc = new CRC32();
        try {
            crc.update(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        return crc.getValue();
    }
}
