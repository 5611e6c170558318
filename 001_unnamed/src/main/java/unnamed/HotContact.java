package unnamed;

/**
 * A number the user often messages: its contact name, its address and how many messages went to
 * it (MessageEngine.getHotContactList, the recent section of the contact picker).
 */
public class HotContact {
    private String name;
    private String address;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return address + ":" + count;
    }
}
