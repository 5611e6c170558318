/*
 * A Contact that starts as type 2, Contact.TYPE_PRIVATE, with calling and SMS both enabled.
 */
package com.tencent.pb.qqpimsecure.model;

public class SecureContact extends Contact {
    public SecureContact() {
        this.type = 2;
        this.enableForCalling = true;
        this.enableForSMS = true;
    }

    public void fromPrivateContact(Object c) {
    }

    public void toPrivateContact(Object target) {
    }
}
