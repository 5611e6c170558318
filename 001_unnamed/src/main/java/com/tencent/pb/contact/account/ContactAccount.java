package com.tencent.pb.contact.account;

/**
 * One account of the device's address book: the name and type that its raw contacts carry, with
 * the label shown for it and whether its contacts are shown in the list. The phone's own account
 * has neither name nor type.
 */
public class ContactAccount {
    public String name;
    public String type;
    public String label;
    private boolean show = true;

    public ContactAccount(String name, String type, String label) {
        this.name = name;
        this.type = type;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /** The key that the hidden-account list stores: "name,type" ("," for the phone's own account). */
    public String getSaveKey() {
        return (name == null ? "" : name) + "," + (type == null ? "" : type);
    }
}
