package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read. Field numbers follow the field names in alphabetical order; the signalling server replacement (stubs/servers) uses these same classes.
 */
public interface CsRpcProto {
    final class Card extends lq {
        private static volatile Card[] sEmpty;

        public static Card[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Card[0];
                    }
                }
            }
            return sEmpty;
        }

        public Card() {
            clear();
        }

        public Card clear() {
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            return size;
        }

        @Override
        public Card a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Card parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Card(), data);
        }
    }

    final class Credits extends lq {
        private static volatile Credits[] sEmpty;

        public static Credits[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Credits[0];
                    }
                }
            }
            return sEmpty;
        }

        public Credits() {
            clear();
        }

        public Credits clear() {
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            return size;
        }

        @Override
        public Credits a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Credits parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Credits(), data);
        }
    }

    final class Element extends lq {
        private static volatile Element[] sEmpty;
        public int id;
        public Rank image;
        public Credits link;
        public int name;
        public int title;
        public Card video;

        public static Element[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Element[0];
                    }
                }
            }
            return sEmpty;
        }

        public Element() {
            clear();
        }

        public Element clear() {
            id = 0;
            image = null;
            link = null;
            name = 0;
            title = 0;
            video = null;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0) {
                output.writeInt32(1, id);
            }
            if (image != null) {
                output.writeMessage(2, image);
            }
            if (link != null) {
                output.writeMessage(3, link);
            }
            if (name != 0) {
                output.writeInt32(4, name);
            }
            if (title != 0) {
                output.writeInt32(5, title);
            }
            if (video != null) {
                output.writeMessage(6, video);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (id != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, id);
            }
            if (image != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, image);
            }
            if (link != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, link);
            }
            if (name != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, name);
            }
            if (title != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, title);
            }
            if (video != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, video);
            }
            return size;
        }

        @Override
        public Element a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        id = input.readInt32();
                        break;
                    case 18:
                        if (image == null) {
                            image = new Rank();
                        }
                        input.readMessage(image);
                        break;
                    case 26:
                        if (link == null) {
                            link = new Credits();
                        }
                        input.readMessage(link);
                        break;
                    case 32:
                        name = input.readInt32();
                        break;
                    case 40:
                        title = input.readInt32();
                        break;
                    case 50:
                        if (video == null) {
                            video = new Card();
                        }
                        input.readMessage(video);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Element parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Element(), data);
        }
    }

    final class Entry extends lq {
        private static volatile Entry[] sEmpty;
        public int kind;
        public String text;

        public static Entry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Entry[0];
                    }
                }
            }
            return sEmpty;
        }

        public Entry() {
            clear();
        }

        public Entry clear() {
            kind = 0;
            text = "";
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (kind != 0) {
                output.writeInt32(1, kind);
            }
            if (text != null && text.length() > 0) {
                output.writeString(2, text);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            if (text != null && text.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, text);
            }
            return size;
        }

        @Override
        public Entry a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        kind = input.readInt32();
                        break;
                    case 18:
                        text = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Entry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Entry(), data);
        }
    }

    final class Item extends lq {
        private static volatile Item[] sEmpty;
        public Element details;
        public int index;
        public int status;

        public static Item[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Item[0];
                    }
                }
            }
            return sEmpty;
        }

        public Item() {
            clear();
        }

        public Item clear() {
            details = null;
            index = 0;
            status = 0;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (details != null) {
                output.writeMessage(1, details);
            }
            if (index != 0) {
                output.writeInt32(2, index);
            }
            if (status != 0) {
                output.writeInt32(3, status);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (details != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, details);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, index);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, status);
            }
            return size;
        }

        @Override
        public Item a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (details == null) {
                            details = new Element();
                        }
                        input.readMessage(details);
                        break;
                    case 16:
                        index = input.readInt32();
                        break;
                    case 24:
                        status = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Item(), data);
        }
    }

    final class ItemList extends lq {
        private static volatile ItemList[] sEmpty;
        public Item[] items;
        public int total;

        public static ItemList[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new ItemList[0];
                    }
                }
            }
            return sEmpty;
        }

        public ItemList() {
            clear();
        }

        public ItemList clear() {
            items = Item.emptyArray();
            total = 0;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (Item element : items) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (total != 0) {
                output.writeInt32(2, total);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (items != null) {
                for (Item element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (total != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, total);
            }
            return size;
        }

        @Override
        public ItemList a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Item element = new Item();
                        input.readMessage(element);
                        items = NanoArrays.append(items, element);
                        break;
                    }
                    case 16:
                        total = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ItemList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new ItemList(), data);
        }
    }

    final class Rank extends lq {
        private static volatile Rank[] sEmpty;
        public int rank;

        public static Rank[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Rank[0];
                    }
                }
            }
            return sEmpty;
        }

        public Rank() {
            clear();
        }

        public Rank clear() {
            rank = 0;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (rank != 0) {
                output.writeInt32(1, rank);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, rank);
            }
            return size;
        }

        @Override
        public Rank a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        rank = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Rank parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Rank(), data);
        }
    }

    final class Record extends lq {
        private static volatile Record[] sEmpty;
        public ItemList child;
        public int count;
        public int depth;
        public int height;
        public int width;

        public static Record[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Record[0];
                    }
                }
            }
            return sEmpty;
        }

        public Record() {
            clear();
        }

        public Record clear() {
            child = null;
            count = 0;
            depth = 0;
            height = 0;
            width = 0;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (child != null) {
                output.writeMessage(1, child);
            }
            if (count != 0) {
                output.writeInt32(2, count);
            }
            if (depth != 0) {
                output.writeInt32(3, depth);
            }
            if (height != 0) {
                output.writeInt32(4, height);
            }
            if (width != 0) {
                output.writeInt32(5, width);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (child != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, child);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, count);
            }
            if (depth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, depth);
            }
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, height);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, width);
            }
            return size;
        }

        @Override
        public Record a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (child == null) {
                            child = new ItemList();
                        }
                        input.readMessage(child);
                        break;
                    case 16:
                        count = input.readInt32();
                        break;
                    case 24:
                        depth = input.readInt32();
                        break;
                    case 32:
                        height = input.readInt32();
                        break;
                    case 40:
                        width = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Record parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Record(), data);
        }
    }

    final class Selector extends lq {
        private static volatile Selector[] sEmpty;
        public int mode;
        public int type;

        public static Selector[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Selector[0];
                    }
                }
            }
            return sEmpty;
        }

        public Selector() {
            clear();
        }

        public Selector clear() {
            mode = 0;
            type = 0;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (mode != 0) {
                output.writeInt32(1, mode);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            return size;
        }

        @Override
        public Selector a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        mode = input.readInt32();
                        break;
                    case 16:
                        type = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Selector parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Selector(), data);
        }
    }

    final class SwitchInfo extends lq {
        private static volatile SwitchInfo[] sEmpty;

        public static SwitchInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new SwitchInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public SwitchInfo() {
            clear();
        }

        public SwitchInfo clear() {
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            return size;
        }

        @Override
        public SwitchInfo a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SwitchInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new SwitchInfo(), data);
        }
    }
}
