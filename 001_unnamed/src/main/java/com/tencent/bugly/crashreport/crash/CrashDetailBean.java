/*
 * Holds one crash record as a flat set of public fields and moves it across Android process or
 * component boundaries as a Parcel. writeToParcel emits the fields in a fixed sequence, and the
 * Parcel constructor reads them back in exactly that sequence, so the two lists must always be
 * changed together. CREATOR is how the platform reaches that constructor. compareTo orders records
 * by the long field r, which lets lists of records be sorted with the standard collections
 * utilities.
 */
package com.tencent.bugly.crashreport.crash;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bugly.crashreport.common.info.PlugInBean;

import java.util.Map;
import java.util.UUID;

import unnamed.CrashDetailBeanCreator;
import unnamed.ParcelHelper;

public class CrashDetailBean
        implements Parcelable, Comparable<Object> {
    /**
     * Android finds this public static field by its exact name when recreating the object from a
     * Parcel, so removing or renaming it makes unparceling fail.
     */
    public static final Creator<CrashDetailBean> CREATOR =
            new CrashDetailBeanCreator();

    /**
     * Neither written nor read by the parcel code, so an unparceled copy always holds the
     * initializer value -1 here.
     */
    public long a = -1;

    public int b = 0;

    /**
     * Every new instance gets a fresh random UUID string. The Parcel constructor then overwrites
     * it with the sender's value, because field initializers run before the constructor body.
     */
    public String c = UUID.randomUUID().toString();

    public boolean d = false;

    public String e = "";

    public String f = "";

    public String g = "";

    public Map<String, PlugInBean> h = null;

    public Map<String, PlugInBean> i = null;

    public boolean j = false;

    public boolean k = false;

    public int l = 0;

    public String m = "";

    public String n = "";

    public String o = "";

    public String p = "";

    public String q = "";

    public long r = -1;

    public String s = null;

    public int t = 0;

    public String u = "";

    public String v = "";

    public String w = null;

    public byte[] TZ = null;

    public Map<String, String> Ua = null;

    public String z = "";

    public String A = "";

    public long B = -1;

    public long Ub = -1;

    public long Uc = -1;

    public long Ud = -1;

    public long Ue = -1;

    public long Uf = -1;

    public String H = "";

    /**
     * Private, yet still carried through the parcel between H and I.
     */
    private String Ug = "";

    public String I = "";

    public String J = "";

    public String Tc = "";

    public long Uh = -1;

    public boolean Ui = false;

    public Map<String, String> Uj = null;

    public int O = -1;

    public int P = -1;

    public Map<String, String> Uk = null;

    public Map<String, String> Ul = null;

    public byte[] Um = null;

    public String Tk = null;

    public String U = null;

    @Override
    public int compareTo(Object other) {
        // The cast comes before the null test, so an argument of another type throws
        // ClassCastException. Null passes the cast and returns 1, which treats this record as
        // greater than null.
        CrashDetailBean bean = (CrashDetailBean) other;
        if (bean == null) {
            return 1;
        }
        long l = bean.r;
        // The sign of the difference gives the result. With this.r = 100 and the other r = 250,
        // 100 - 250 = -150 < 0 gives -1. Equal values give 0, and a larger this.r gives 1.
        return this.r - l <= 0L ? this.r - l < 0L ? -1 : 0 : 1;
    }

    public CrashDetailBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. One read out of step shifts
     * every later value onto the wrong field.
     */
    public CrashDetailBean(Parcel parcel) {
        this.b = parcel.readInt();
        this.c = parcel.readString();
        // Booleans travel as single bytes; only 1 reads as true, and any other byte reads as
        // false.
        this.d = (parcel.readByte() == 1);
        this.e = parcel.readString();
        this.f = parcel.readString();
        this.g = parcel.readString();
        this.j = (parcel.readByte() == 1);
        this.k = (parcel.readByte() == 1);
        this.l = parcel.readInt();
        this.m = parcel.readString();
        this.n = parcel.readString();
        this.o = parcel.readString();
        this.p = parcel.readString();
        this.q = parcel.readString();
        this.r = parcel.readLong();
        this.s = parcel.readString();
        this.t = parcel.readInt();
        this.u = parcel.readString();
        this.v = parcel.readString();
        this.w = parcel.readString();
        this.Ua = ParcelHelper.readStringMap(parcel);
        this.z = parcel.readString();
        this.A = parcel.readString();
        this.B = parcel.readLong();
        this.Ub = parcel.readLong();
        this.Uc = parcel.readLong();
        this.Ud = parcel.readLong();
        this.Ue = parcel.readLong();
        this.Uf = parcel.readLong();
        this.H = parcel.readString();
        this.Ug = parcel.readString();
        this.I = parcel.readString();
        this.J = parcel.readString();
        this.Tc = parcel.readString();
        this.Uh = parcel.readLong();
        this.Ui = (parcel.readByte() == 1);
        this.Uj = ParcelHelper.readStringMap(parcel);
        this.h = ParcelHelper.readPlugInMap(parcel);
        this.i = ParcelHelper.readPlugInMap(parcel);
        this.O = parcel.readInt();
        this.P = parcel.readInt();
        this.Uk = ParcelHelper.readStringMap(parcel);
        this.Ul = ParcelHelper.readStringMap(parcel);
        // Um is read before TZ here to match the write order, even though TZ is declared first.
        this.Um = parcel.createByteArray();
        this.TZ = parcel.createByteArray();
        this.Tk = parcel.readString();
        this.U = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The two plugin maps h and i are written near the end rather than in declaration order,
        // and the constructor mirrors this.
        parcel.writeInt(this.b);
        parcel.writeString(this.c);
        parcel.writeByte((byte) (this.d ? 1 : 0));
        parcel.writeString(this.e);
        parcel.writeString(this.f);
        parcel.writeString(this.g);
        parcel.writeByte((byte) (this.j ? 1 : 0));
        parcel.writeByte((byte) (this.k ? 1 : 0));
        parcel.writeInt(this.l);
        parcel.writeString(this.m);
        parcel.writeString(this.n);
        parcel.writeString(this.o);
        parcel.writeString(this.p);
        parcel.writeString(this.q);
        parcel.writeLong(this.r);
        parcel.writeString(this.s);
        parcel.writeInt(this.t);
        parcel.writeString(this.u);
        parcel.writeString(this.v);
        parcel.writeString(this.w);
        ParcelHelper.writeStringMap(parcel, this.Ua);
        parcel.writeString(this.z);
        parcel.writeString(this.A);
        parcel.writeLong(this.B);
        parcel.writeLong(this.Ub);
        parcel.writeLong(this.Uc);
        parcel.writeLong(this.Ud);
        parcel.writeLong(this.Ue);
        parcel.writeLong(this.Uf);
        parcel.writeString(this.H);
        parcel.writeString(this.Ug);
        parcel.writeString(this.I);
        parcel.writeString(this.J);
        parcel.writeString(this.Tc);
        parcel.writeLong(this.Uh);
        parcel.writeByte((byte) (this.Ui ? 1 : 0));
        ParcelHelper.writeStringMap(parcel, this.Uj);
        ParcelHelper.writePlugInMap(parcel, this.h);
        ParcelHelper.writePlugInMap(parcel, this.i);
        parcel.writeInt(this.O);
        parcel.writeInt(this.P);
        ParcelHelper.writeStringMap(parcel, this.Uk);
        ParcelHelper.writeStringMap(parcel, this.Ul);
        // writeByteArray accepts null and createByteArray then returns null, so null arrays
        // survive the round trip.
        parcel.writeByteArray(this.Um);
        parcel.writeByteArray(this.TZ);
        parcel.writeString(this.Tk);
        parcel.writeString(this.U);
    }

}
