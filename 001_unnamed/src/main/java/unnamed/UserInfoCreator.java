/*
 * Parcelable creator that rebuilds a UserInfoBean from a Parcel and allocates UserInfoBean arrays
 * of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bugly.crashreport.biz.UserInfoBean;

public final class UserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new UserInfoBean(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserInfoBean[size];
    }
}
