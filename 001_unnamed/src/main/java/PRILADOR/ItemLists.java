package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

public final class ItemLists
        extends JceStruct {

    static ArrayList itemsTemplate;
    public ArrayList items = null;
    static ArrayList otherItemsTemplate;
    public ArrayList otherItems = null;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        // Each list has its own template holding one FileEntry, built once and shared. Both lists
        // are read with true.
        if (itemsTemplate == null) {
            itemsTemplate = new ArrayList();
            FileEntry localFileEntry = new FileEntry();
            itemsTemplate.add(localFileEntry);
        }
        this.items = ((ArrayList) DetailPayload.b(itemsTemplate, 0, true));
        if (otherItemsTemplate == null) {
            otherItemsTemplate = new ArrayList();
            FileEntry localFileEntry = new FileEntry();
            otherItemsTemplate.add(localFileEntry);
        }
        this.otherItems = ((ArrayList) DetailPayload.b(otherItemsTemplate, 1, true));
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        // Both lists are written without a null check, unlike ContactList and StringList, which
        // skip a null list.
        PeerInfo2.a(this.items, 0);
        PeerInfo2.a(this.otherItems, 1);
    }
}
