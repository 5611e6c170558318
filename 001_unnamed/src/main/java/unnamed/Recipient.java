package unnamed;

/**
 * One recipient of a message being composed: the shown name, the number and, when it is a
 * contact's number, the contact id (MsgRecipientEditorViewGroup's items).
 */
public class Recipient {
    private String name;
    private String number;
    private long contactId = -1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }
}
