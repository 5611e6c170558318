/*
 * A phone contact built on ContactEntity with a list type, three yes/no flags kept as bytes, and a
 * free tag object. It adds a display-name fallback, a field-by-field copy and a Parcelable form.
 */
package com.tencent.pb.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.tmsecure.module.aresengine.ContactEntity;

import unnamed.ContactCreator;

public class Contact extends ContactEntity implements Parcelable {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_RING_STATUS = "ringStatus";
    public static final String COLUMN_SMS_STATUS = "SMStatus";
    public static final String COLUMN_TYPE = "type";
    public static final Creator CREATOR = new ContactCreator();
    /**
     * Values for type; ContactCache loads type 0 as its black list and type 1 as its white list.
     */
    public static final int TYPE_BLACK = 0;
    public static final int TYPE_PRIVATE = 2;
    public static final int TYPE_SYSTEM = 3;
    public static final int TYPE_WHITE = 1;
    private static final long serialVersionUID = 1;
    /**
     * Each flag byte holds 1 for true and 0 for false, and is set only through the setters below.
     */
    private byte mHasPhoto;
    private byte mHasPrimaryPhone;
    private byte mIsSimContact;
    public Object tag;
    public int type;

    /**
     * Contacts made this way start with both calling and SMS enabled.
     */
    public Contact(String name, String number, int type) {
        this.name = name;
        this.phonenum = number;
        this.type = type;
        this.enableForCalling = true;
        this.enableForSMS = true;
    }

    public Contact(ContactEntity old) {
        super(old);
    }

    public Contact() {
    }

    public void setHasPhoto(boolean value) {
        this.mHasPhoto = (byte) (value ? 1 : 0);
    }

    public void setHasPrimaryPhone(boolean value) {
        this.mHasPrimaryPhone = (byte) (value ? 1 : 0);
    }

    public void setIsSimContact(boolean value) {
        this.mIsSimContact = (byte) (value ? 1 : 0);
    }

    public boolean hasPhoto() {
        return this.mHasPhoto == (byte) 1;
    }

    public boolean hasPrimaryPhone() {
        return this.mHasPrimaryPhone == (byte) 1;
    }

    public boolean isSimContact() {
        return this.mIsSimContact == (byte) 1;
    }

    /**
     * Falls back to the number only when the name is null or empty and the number is non-empty.
     * For example, name "" with number "5551234" gives "5551234", while an empty number returns
     * the empty name.
     */
    public String getDisplayName() {
        if ((this.name == null || this.name.length() == 0) && this.phonenum != null && this.phonenum.length() > 0) {
            return this.phonenum;
        }
        return this.name;
    }

    @Override
    public Contact clone() {
        // The copy shares the same tag object rather than a duplicate, and the flags are set again
        // through the setters.
        Contact c = new Contact();
        c.id = this.id;
        c.name = this.name;
        c.phonenum = this.phonenum;
        c.type = this.type;
        c.enableForCalling = this.enableForCalling;
        c.enableForSMS = this.enableForSMS;
        c.tag = this.tag;
        c.setHasPhoto(hasPhoto());
        c.setHasPrimaryPhone(hasPrimaryPhone());
        c.setIsSimContact(isSimContact());
        return c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name, number and the three flag bytes, in this order. Type, tag and the
        // calling and SMS flags are not written.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phonenum);
        dest.writeByte(this.mHasPhoto);
        dest.writeByte(this.mHasPrimaryPhone);
        dest.writeByte(this.mIsSimContact);
    }
}
