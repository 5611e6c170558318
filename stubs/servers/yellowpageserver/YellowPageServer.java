package yellowpageserver;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BrowseResponse;
import unnamed.BytesWithCount;
import unnamed.CatagoryResponse;
import unnamed.ChildMessage;
import unnamed.CloudContactInfo2;
import unnamed.CloudMatchItem;
import unnamed.EntityList;
import unnamed.Geo;
import unnamed.MixedRecord;
import unnamed.NumberInfo;
import unnamed.SortInfo;
import voipserver.VoipServer;

/**
 * Replacement of the yellow-page cloud (categories and keyword search), serving its commands on
 * the long link of voipserver.VoipServer (one address on the loopback, the client's
 * "longlink.address" setting). It keeps the directory the test gives (addCategory, addEntry):
 * <ul>
 * <li>225 GetSortList (BytesWithCount: data = the client's sync key, count = why it asks) answered
 * by CatagoryResponse: the categories and the list's sync key (its version); a client whose key is
 * the current one gets no categories (it keeps its own).</li>
 * <li>229 Keyword2Yellow (MixedRecord: firstString = city, thirdString = keyword, intValue 1 = a
 * search, data = the cookie of the next page) answered by BrowseResponse: one page (PAGE_SIZE) of
 * the city's entries that match; cookie = where the next page starts, resultCount = how many
 * entries are left after this page (0 on the last). A search matches the keyword in an entry's
 * name or numbers; a browse (a category of the grid, a typed keyword, a group) also in its
 * description, group name and its category's name and keyword. Case is ignored.</li>
 * <li>227 Phone2Yellow (Geo: items = the call log's numbers) answered by EntityList: one record per
 * number that is an entry's phone or one of its numbers (any city), with the number as asked,
 * infoType 4 (a yellow-page entry) and the entry; numbers of no entry get no record.</li>
 * </ul>
 */
public class YellowPageServer implements VoipServer.Extension {

    public static final int CMD_SORT_LIST = 225;
    public static final int CMD_KEYWORD = 229;
    public static final int CMD_PHONE2YELLOW = 227;
    public static final int PAGE_SIZE = 10;

    private final List<SortInfo> categories = new ArrayList<SortInfo>();
    private final List<String> cities = new ArrayList<String>();
    private final List<CloudContactInfo2> entries = new ArrayList<CloudContactInfo2>();
    private int version = 1;

    public YellowPageServer(VoipServer link) {
        link.addExtension(this);
    }

    /** A category of the grid, in the order added; a new one changes the list's sync key. */
    public synchronized void addCategory(int id, String name, String keyword) {
        SortInfo info = new SortInfo();
        info.id = id;
        info.pos = categories.size();
        info.name = name;
        info.keyword = keyword;
        info.photo = "";
        categories.add(info);
        version++;
    }

    /** A business of a city: its name, phone and category, with more numbers, address and text. */
    public synchronized void addEntry(String city, CloudContactInfo2 entry) {
        cities.add(city);
        entries.add(entry);
    }

    @Override
    public synchronized VoipServer.Answer handle(int uin, int cmdId, byte[] body) throws IOException {
        switch (cmdId) {
            case CMD_SORT_LIST: {
                BytesWithCount req = MessageNano.mergeFrom(new BytesWithCount(), body);
                CatagoryResponse resp = new CatagoryResponse();
                resp.syncKey = ByteBuffer.allocate(4).putInt(version).array();
                boolean current = req.data != null && req.data.length == 4 && ByteBuffer.wrap(req.data).getInt() == version;
                resp.sortInfos = current ? new SortInfo[0] : categories.toArray(new SortInfo[0]);
                return new VoipServer.Answer(0, resp);
            }
            case CMD_KEYWORD:
                return new VoipServer.Answer(0, browse(MessageNano.mergeFrom(new MixedRecord(), body)));
            case CMD_PHONE2YELLOW:
                return new VoipServer.Answer(0, match(MessageNano.mergeFrom(new Geo(), body)));
            default:
                return null;
        }
    }

    private BrowseResponse browse(MixedRecord req) {
        String keyword = req.thirdString == null ? "" : req.thirdString.trim().toLowerCase(Locale.ROOT);
        List<CloudContactInfo2> found = new ArrayList<CloudContactInfo2>();
        for (int i = 0; i < entries.size(); i++) {
            CloudContactInfo2 entry = entries.get(i);
            if (keyword.length() > 0 && cities.get(i).equals(req.firstString)
                    && matches(entry, keyword, req.intValue == 1)) {
                found.add(entry);
            }
        }
        int start = req.data != null && req.data.length == 4 ? ByteBuffer.wrap(req.data).getInt() : 0;
        int end = Math.min(found.size(), start + PAGE_SIZE);
        BrowseResponse resp = new BrowseResponse();
        resp.keyword = req.thirdString;
        resp.contacts = found.subList(Math.min(start, end), end).toArray(new CloudContactInfo2[0]);
        resp.cookie = ByteBuffer.allocate(4).putInt(end).array();
        resp.resultCount = found.size() - end;
        return resp;
    }

    private EntityList match(Geo req) {
        List<CloudMatchItem> records = new ArrayList<CloudMatchItem>();
        for (ChildMessage call : req.items == null ? new ChildMessage[0] : req.items) {
            for (CloudContactInfo2 entry : entries) {
                if (call.phone != null && hasNumber(entry, call.phone)) {
                    CloudMatchItem record = new CloudMatchItem();
                    record.phone = call.phone;
                    record.infoType = 4;
                    record.contact = entry;
                    records.add(record);
                    break;
                }
            }
        }
        EntityList resp = new EntityList();
        resp.records = records.toArray(new CloudMatchItem[0]);
        resp.total = records.size();
        return resp;
    }

    private static boolean hasNumber(CloudContactInfo2 entry, String phone) {
        if (phone.equals(entry.phone)) {
            return true;
        }
        for (NumberInfo number : entry.numberInfos == null ? new NumberInfo[0] : entry.numberInfos) {
            if (phone.equals(number.number)) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(CloudContactInfo2 entry, String keyword, boolean search) {
        List<String> texts = new ArrayList<String>();
        texts.add(entry.name);
        texts.add(entry.phone);
        for (NumberInfo number : entry.numberInfos == null ? new NumberInfo[0] : entry.numberInfos) {
            texts.add(number.number);
        }
        if (!search) {
            texts.add(entry.description);
            texts.add(entry.groupName);
            for (SortInfo category : categories) {
                if (category.id == entry.category) {
                    texts.add(category.name);
                    texts.add(category.keyword);
                }
            }
        }
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
