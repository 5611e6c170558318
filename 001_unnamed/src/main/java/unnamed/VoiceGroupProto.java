package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read. Field numbers follow the field names in alphabetical order; the signalling server replacement (stubs/servers) uses these same classes.
 */
public interface VoiceGroupProto {
    final class AppDetails extends MessageNano {
        private static volatile AppDetails[] sEmpty;
        public int itemId;
        public int itemType;

        public static AppDetails[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new AppDetails[0];
                    }
                }
            }
            return sEmpty;
        }

        public AppDetails() {
            clear();
        }

        public AppDetails clear() {
            itemId = 0;
            itemType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (itemId != 0) {
                output.writeInt32(1, itemId);
            }
            if (itemType != 0) {
                output.writeInt32(2, itemType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (itemId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, itemId);
            }
            if (itemType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, itemType);
            }
            return size;
        }

        @Override
        public AppDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        itemId = input.readInt32();
                        break;
                    case 16:
                        itemType = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppDetails parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppDetails(), data);
        }
    }

    final class CacheRecord extends MessageNano {
        private static volatile CacheRecord[] sEmpty;
        public byte[] altSharedUrl;
        public byte[] authCookie;
        public ExtInfoInfo extInfo;
        public byte[] mailExtBuf;
        public byte[] mailInfoBuf;
        public long mailSeq;
        public byte[] mailTitle;
        public byte[] msgSharedUrl;
        public String name;
        public byte[] playItem;
        public IntRange range;
        public long roomId;
        public int roomType;
        public SceneInfo sceneInfo;
        public byte[] sharedUrl;

        public static CacheRecord[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new CacheRecord[0];
                    }
                }
            }
            return sEmpty;
        }

        public CacheRecord() {
            clear();
        }

        public CacheRecord clear() {
            altSharedUrl = WireFormat.EMPTY_BYTES;
            authCookie = WireFormat.EMPTY_BYTES;
            extInfo = null;
            mailExtBuf = WireFormat.EMPTY_BYTES;
            mailInfoBuf = WireFormat.EMPTY_BYTES;
            mailSeq = 0L;
            mailTitle = WireFormat.EMPTY_BYTES;
            msgSharedUrl = WireFormat.EMPTY_BYTES;
            name = "";
            playItem = WireFormat.EMPTY_BYTES;
            range = null;
            roomId = 0L;
            roomType = 0;
            sceneInfo = null;
            sharedUrl = WireFormat.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (altSharedUrl != null && altSharedUrl.length > 0) {
                output.writeBytes(1, altSharedUrl);
            }
            if (authCookie != null && authCookie.length > 0) {
                output.writeBytes(2, authCookie);
            }
            if (extInfo != null) {
                output.writeMessage(3, extInfo);
            }
            if (mailExtBuf != null && mailExtBuf.length > 0) {
                output.writeBytes(4, mailExtBuf);
            }
            if (mailInfoBuf != null && mailInfoBuf.length > 0) {
                output.writeBytes(5, mailInfoBuf);
            }
            if (mailSeq != 0L) {
                output.writeInt64(6, mailSeq);
            }
            if (mailTitle != null && mailTitle.length > 0) {
                output.writeBytes(7, mailTitle);
            }
            if (msgSharedUrl != null && msgSharedUrl.length > 0) {
                output.writeBytes(8, msgSharedUrl);
            }
            if (name != null && name.length() > 0) {
                output.writeString(9, name);
            }
            if (playItem != null && playItem.length > 0) {
                output.writeBytes(10, playItem);
            }
            if (range != null) {
                output.writeMessage(11, range);
            }
            if (roomId != 0L) {
                output.writeInt64(12, roomId);
            }
            if (roomType != 0) {
                output.writeInt32(13, roomType);
            }
            if (sceneInfo != null) {
                output.writeMessage(14, sceneInfo);
            }
            if (sharedUrl != null && sharedUrl.length > 0) {
                output.writeBytes(15, sharedUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (altSharedUrl != null && altSharedUrl.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, altSharedUrl);
            }
            if (authCookie != null && authCookie.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, authCookie);
            }
            if (extInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, extInfo);
            }
            if (mailExtBuf != null && mailExtBuf.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, mailExtBuf);
            }
            if (mailInfoBuf != null && mailInfoBuf.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, mailInfoBuf);
            }
            if (mailSeq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, mailSeq);
            }
            if (mailTitle != null && mailTitle.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, mailTitle);
            }
            if (msgSharedUrl != null && msgSharedUrl.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, msgSharedUrl);
            }
            if (name != null && name.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(9, name);
            }
            if (playItem != null && playItem.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(10, playItem);
            }
            if (range != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, range);
            }
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, roomId);
            }
            if (roomType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, roomType);
            }
            if (sceneInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, sceneInfo);
            }
            if (sharedUrl != null && sharedUrl.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(15, sharedUrl);
            }
            return size;
        }

        @Override
        public CacheRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        altSharedUrl = input.readBytes();
                        break;
                    case 18:
                        authCookie = input.readBytes();
                        break;
                    case 26:
                        if (extInfo == null) {
                            extInfo = new ExtInfoInfo();
                        }
                        input.readMessage(extInfo);
                        break;
                    case 34:
                        mailExtBuf = input.readBytes();
                        break;
                    case 42:
                        mailInfoBuf = input.readBytes();
                        break;
                    case 48:
                        mailSeq = input.readInt64();
                        break;
                    case 58:
                        mailTitle = input.readBytes();
                        break;
                    case 66:
                        msgSharedUrl = input.readBytes();
                        break;
                    case 74:
                        name = input.readString();
                        break;
                    case 82:
                        playItem = input.readBytes();
                        break;
                    case 90:
                        if (range == null) {
                            range = new IntRange();
                        }
                        input.readMessage(range);
                        break;
                    case 96:
                        roomId = input.readInt64();
                        break;
                    case 104:
                        roomType = input.readInt32();
                        break;
                    case 114:
                        if (sceneInfo == null) {
                            sceneInfo = new SceneInfo();
                        }
                        input.readMessage(sceneInfo);
                        break;
                    case 122:
                        sharedUrl = input.readBytes();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CacheRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CacheRecord(), data);
        }
    }

    final class Document3 extends MessageNano {
        private static volatile Document3[] sEmpty;
        public String address;
        public int extBuf;
        public MemberTag[] extItems;
        public int flags;
        public HoldInfoInfo holdInfo;
        public InviteInfo inviteInfo;
        public int joinTime;
        public int memberIndex;
        public PeerInfo peerInfo;
        public int reasonCode;
        public SceneGameData sceneGameData;
        public int status;
        public int uuid;

        public static Document3[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new Document3[0];
                    }
                }
            }
            return sEmpty;
        }

        public Document3() {
            clear();
        }

        public Document3 clear() {
            address = "";
            extBuf = 0;
            extItems = MemberTag.emptyArray();
            flags = 0;
            holdInfo = null;
            inviteInfo = null;
            joinTime = 0;
            memberIndex = 0;
            peerInfo = null;
            reasonCode = 0;
            sceneGameData = null;
            status = 0;
            uuid = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (address != null && address.length() > 0) {
                output.writeString(1, address);
            }
            if (extBuf != 0) {
                output.writeInt32(2, extBuf);
            }
            if (extItems != null) {
                for (MemberTag element : extItems) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (flags != 0) {
                output.writeInt32(4, flags);
            }
            if (holdInfo != null) {
                output.writeMessage(5, holdInfo);
            }
            if (inviteInfo != null) {
                output.writeMessage(6, inviteInfo);
            }
            if (joinTime != 0) {
                output.writeInt32(7, joinTime);
            }
            if (memberIndex != 0) {
                output.writeInt32(8, memberIndex);
            }
            if (peerInfo != null) {
                output.writeMessage(9, peerInfo);
            }
            if (reasonCode != 0) {
                output.writeInt32(10, reasonCode);
            }
            if (sceneGameData != null) {
                output.writeMessage(11, sceneGameData);
            }
            if (status != 0) {
                output.writeInt32(12, status);
            }
            if (uuid != 0) {
                output.writeInt32(13, uuid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (address != null && address.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, address);
            }
            if (extBuf != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, extBuf);
            }
            if (extItems != null) {
                for (MemberTag element : extItems) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, flags);
            }
            if (holdInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, holdInfo);
            }
            if (inviteInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, inviteInfo);
            }
            if (joinTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, joinTime);
            }
            if (memberIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, memberIndex);
            }
            if (peerInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, peerInfo);
            }
            if (reasonCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, reasonCode);
            }
            if (sceneGameData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, sceneGameData);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, status);
            }
            if (uuid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, uuid);
            }
            return size;
        }

        @Override
        public Document3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        address = input.readString();
                        break;
                    case 16:
                        extBuf = input.readInt32();
                        break;
                    case 26: {
                        MemberTag element = new MemberTag();
                        input.readMessage(element);
                        extItems = NanoArrays.append(extItems, element);
                        break;
                    }
                    case 32:
                        flags = input.readInt32();
                        break;
                    case 42:
                        if (holdInfo == null) {
                            holdInfo = new HoldInfoInfo();
                        }
                        input.readMessage(holdInfo);
                        break;
                    case 50:
                        if (inviteInfo == null) {
                            inviteInfo = new InviteInfo();
                        }
                        input.readMessage(inviteInfo);
                        break;
                    case 56:
                        joinTime = input.readInt32();
                        break;
                    case 64:
                        memberIndex = input.readInt32();
                        break;
                    case 74:
                        if (peerInfo == null) {
                            peerInfo = new PeerInfo();
                        }
                        input.readMessage(peerInfo);
                        break;
                    case 80:
                        reasonCode = input.readInt32();
                        break;
                    case 90:
                        if (sceneGameData == null) {
                            sceneGameData = new SceneGameData();
                        }
                        input.readMessage(sceneGameData);
                        break;
                    case 96:
                        status = input.readInt32();
                        break;
                    case 104:
                        uuid = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Document3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Document3(), data);
        }
    }

    final class ExtInfoInfo extends MessageNano {
        private static volatile ExtInfoInfo[] sEmpty;
        public int value;

        public static ExtInfoInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new ExtInfoInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public ExtInfoInfo() {
            clear();
        }

        public ExtInfoInfo clear() {
            value = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (value != 0) {
                output.writeInt32(1, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, value);
            }
            return size;
        }

        @Override
        public ExtInfoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        value = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ExtInfoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtInfoInfo(), data);
        }
    }

    final class HoldInfoInfo extends MessageNano {
        private static volatile HoldInfoInfo[] sEmpty;
        public int holdState;

        public static HoldInfoInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new HoldInfoInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public HoldInfoInfo() {
            clear();
        }

        public HoldInfoInfo clear() {
            holdState = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (holdState != 0) {
                output.writeInt32(1, holdState);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (holdState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, holdState);
            }
            return size;
        }

        @Override
        public HoldInfoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        holdState = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static HoldInfoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HoldInfoInfo(), data);
        }
    }

    final class IntRange extends MessageNano {
        private static volatile IntRange[] sEmpty;
        public int end;
        public int start;

        public static IntRange[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new IntRange[0];
                    }
                }
            }
            return sEmpty;
        }

        public IntRange() {
            clear();
        }

        public IntRange clear() {
            end = 0;
            start = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (end != 0) {
                output.writeInt32(1, end);
            }
            if (start != 0) {
                output.writeInt32(2, start);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (end != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, end);
            }
            if (start != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, start);
            }
            return size;
        }

        @Override
        public IntRange mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        end = input.readInt32();
                        break;
                    case 16:
                        start = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static IntRange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IntRange(), data);
        }
    }

    final class InviteInfo extends MessageNano {
        private static volatile InviteInfo[] sEmpty;
        public int inviterUuid;

        public static InviteInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new InviteInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public InviteInfo() {
            clear();
        }

        public InviteInfo clear() {
            inviterUuid = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (inviterUuid != 0) {
                output.writeInt32(1, inviterUuid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (inviterUuid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, inviterUuid);
            }
            return size;
        }

        @Override
        public InviteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        inviterUuid = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static InviteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteInfo(), data);
        }
    }

    final class KeyValue2 extends MessageNano {
        private static volatile KeyValue2[] sEmpty;
        public String alias;
        public String username;
        public int uuid;

        public static KeyValue2[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new KeyValue2[0];
                    }
                }
            }
            return sEmpty;
        }

        public KeyValue2() {
            clear();
        }

        public KeyValue2 clear() {
            alias = "";
            username = "";
            uuid = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (alias != null && alias.length() > 0) {
                output.writeString(1, alias);
            }
            if (username != null && username.length() > 0) {
                output.writeString(2, username);
            }
            if (uuid != 0) {
                output.writeInt32(3, uuid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (alias != null && alias.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, alias);
            }
            if (username != null && username.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, username);
            }
            if (uuid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, uuid);
            }
            return size;
        }

        @Override
        public KeyValue2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        alias = input.readString();
                        break;
                    case 18:
                        username = input.readString();
                        break;
                    case 24:
                        uuid = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static KeyValue2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeyValue2(), data);
        }
    }

    final class LoginInfo extends MessageNano {
        private static volatile LoginInfo[] sEmpty;
        public String alias;
        public String avatarConfig;
        public String equipInfo;
        public String headUrl;
        public String phone;
        public String username;
        public int uuid;

        public static LoginInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new LoginInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public LoginInfo() {
            clear();
        }

        public LoginInfo clear() {
            alias = "";
            avatarConfig = "";
            equipInfo = "";
            headUrl = "";
            phone = "";
            username = "";
            uuid = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (alias != null && alias.length() > 0) {
                output.writeString(1, alias);
            }
            if (avatarConfig != null && avatarConfig.length() > 0) {
                output.writeString(2, avatarConfig);
            }
            if (equipInfo != null && equipInfo.length() > 0) {
                output.writeString(3, equipInfo);
            }
            if (headUrl != null && headUrl.length() > 0) {
                output.writeString(4, headUrl);
            }
            if (phone != null && phone.length() > 0) {
                output.writeString(5, phone);
            }
            if (username != null && username.length() > 0) {
                output.writeString(6, username);
            }
            if (uuid != 0) {
                output.writeInt32(7, uuid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (alias != null && alias.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, alias);
            }
            if (avatarConfig != null && avatarConfig.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, avatarConfig);
            }
            if (equipInfo != null && equipInfo.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, equipInfo);
            }
            if (headUrl != null && headUrl.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, headUrl);
            }
            if (phone != null && phone.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, phone);
            }
            if (username != null && username.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, username);
            }
            if (uuid != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, uuid);
            }
            return size;
        }

        @Override
        public LoginInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        alias = input.readString();
                        break;
                    case 18:
                        avatarConfig = input.readString();
                        break;
                    case 26:
                        equipInfo = input.readString();
                        break;
                    case 34:
                        headUrl = input.readString();
                        break;
                    case 42:
                        phone = input.readString();
                        break;
                    case 50:
                        username = input.readString();
                        break;
                    case 56:
                        uuid = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static LoginInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LoginInfo(), data);
        }
    }

    final class MemberTag extends MessageNano {
        private static volatile MemberTag[] sEmpty;
        public int type;

        public static MemberTag[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new MemberTag[0];
                    }
                }
            }
            return sEmpty;
        }

        public MemberTag() {
            clear();
        }

        public MemberTag clear() {
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            return size;
        }

        @Override
        public MemberTag mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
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

        public static MemberTag parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MemberTag(), data);
        }
    }

    final class PeerInfo extends MessageNano {
        private static volatile PeerInfo[] sEmpty;
        public int memberKey;

        public static PeerInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new PeerInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public PeerInfo() {
            clear();
        }

        public PeerInfo clear() {
            memberKey = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (memberKey != 0) {
                output.writeInt32(1, memberKey);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (memberKey != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, memberKey);
            }
            return size;
        }

        @Override
        public PeerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        memberKey = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PeerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PeerInfo(), data);
        }
    }

    /** The server's answer to a RoomOp and its push on room changes: the room, its members and their profiles. */
    final class RoomData extends MessageNano {
        private static volatile RoomData[] sEmpty;
        public int errCode;
        public String groupId;
        public CacheRecord info;
        public Document3[] members;
        public int op;
        public LoginInfo[] profiles;
        public int roomId;
        public long roomKey;
        public int routeId;
        public String tmpId;

        public static RoomData[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RoomData[0];
                    }
                }
            }
            return sEmpty;
        }

        public RoomData() {
            clear();
        }

        public RoomData clear() {
            errCode = 0;
            groupId = "";
            info = null;
            members = Document3.emptyArray();
            op = 0;
            profiles = LoginInfo.emptyArray();
            roomId = 0;
            roomKey = 0L;
            routeId = 0;
            tmpId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (errCode != 0) {
                output.writeInt32(1, errCode);
            }
            if (groupId != null && groupId.length() > 0) {
                output.writeString(2, groupId);
            }
            if (info != null) {
                output.writeMessage(3, info);
            }
            if (members != null) {
                for (Document3 element : members) {
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (op != 0) {
                output.writeInt32(5, op);
            }
            if (profiles != null) {
                for (LoginInfo element : profiles) {
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (roomId != 0) {
                output.writeInt32(7, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(8, roomKey);
            }
            if (routeId != 0) {
                output.writeInt32(9, routeId);
            }
            if (tmpId != null && tmpId.length() > 0) {
                output.writeString(10, tmpId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (errCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, errCode);
            }
            if (groupId != null && groupId.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, groupId);
            }
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, info);
            }
            if (members != null) {
                for (Document3 element : members) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (op != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, op);
            }
            if (profiles != null) {
                for (LoginInfo element : profiles) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, roomKey);
            }
            if (routeId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, routeId);
            }
            if (tmpId != null && tmpId.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(10, tmpId);
            }
            return size;
        }

        @Override
        public RoomData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        errCode = input.readInt32();
                        break;
                    case 18:
                        groupId = input.readString();
                        break;
                    case 26:
                        if (info == null) {
                            info = new CacheRecord();
                        }
                        input.readMessage(info);
                        break;
                    case 34: {
                        Document3 element = new Document3();
                        input.readMessage(element);
                        members = NanoArrays.append(members, element);
                        break;
                    }
                    case 40:
                        op = input.readInt32();
                        break;
                    case 50: {
                        LoginInfo element = new LoginInfo();
                        input.readMessage(element);
                        profiles = NanoArrays.append(profiles, element);
                        break;
                    }
                    case 56:
                        roomId = input.readInt32();
                        break;
                    case 64:
                        roomKey = input.readInt64();
                        break;
                    case 72:
                        routeId = input.readInt32();
                        break;
                    case 82:
                        tmpId = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static RoomData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomData(), data);
        }
    }

    /** A talk room request: op 1 create, 2 enter, 3 exit, 4 add members, 5 accept, 6 reject, 7 modify, 8 sync; the fields that op needs. */
    final class RoomOp extends MessageNano {
        private static volatile RoomOp[] sEmpty;
        public String groupId;
        public CacheRecord info;
        public int op;
        public int reason;
        public int roomId;
        public long roomKey;
        public int routeId;
        public String tmpId;
        public int[] uuids;

        public static RoomOp[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new RoomOp[0];
                    }
                }
            }
            return sEmpty;
        }

        public RoomOp() {
            clear();
        }

        public RoomOp clear() {
            groupId = "";
            info = null;
            op = 0;
            reason = 0;
            roomId = 0;
            roomKey = 0L;
            routeId = 0;
            tmpId = "";
            uuids = WireFormat.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (groupId != null && groupId.length() > 0) {
                output.writeString(1, groupId);
            }
            if (info != null) {
                output.writeMessage(2, info);
            }
            if (op != 0) {
                output.writeInt32(3, op);
            }
            if (reason != 0) {
                output.writeInt32(4, reason);
            }
            if (roomId != 0) {
                output.writeInt32(5, roomId);
            }
            if (roomKey != 0L) {
                output.writeInt64(6, roomKey);
            }
            if (routeId != 0) {
                output.writeInt32(7, routeId);
            }
            if (tmpId != null && tmpId.length() > 0) {
                output.writeString(8, tmpId);
            }
            if (uuids != null) {
                for (int element : uuids) {
                    output.writeInt32(9, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (groupId != null && groupId.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, groupId);
            }
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, info);
            }
            if (op != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, op);
            }
            if (reason != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, reason);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, roomId);
            }
            if (roomKey != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, roomKey);
            }
            if (routeId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, routeId);
            }
            if (tmpId != null && tmpId.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, tmpId);
            }
            if (uuids != null) {
                for (int element : uuids) {
                    size += CodedOutputByteBufferNano.computeInt32Size(9, element);
                }
            }
            return size;
        }

        @Override
        public RoomOp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        groupId = input.readString();
                        break;
                    case 18:
                        if (info == null) {
                            info = new CacheRecord();
                        }
                        input.readMessage(info);
                        break;
                    case 24:
                        op = input.readInt32();
                        break;
                    case 32:
                        reason = input.readInt32();
                        break;
                    case 40:
                        roomId = input.readInt32();
                        break;
                    case 48:
                        roomKey = input.readInt64();
                        break;
                    case 56:
                        routeId = input.readInt32();
                        break;
                    case 66:
                        tmpId = input.readString();
                        break;
                    case 72:
                        uuids = NanoArrays.append(uuids, input.readInt32());
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static RoomOp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomOp(), data);
        }
    }

    final class SceneInfo extends MessageNano {
        private static volatile SceneInfo[] sEmpty;
        public int sceneId;

        public static SceneInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new SceneInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public SceneInfo() {
            clear();
        }

        public SceneInfo clear() {
            sceneId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (sceneId != 0) {
                output.writeInt32(1, sceneId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (sceneId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, sceneId);
            }
            return size;
        }

        @Override
        public SceneInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        sceneId = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SceneInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SceneInfo(), data);
        }
    }
}
