package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * Nano messages of this family, written from the fields their callers set and read. Field numbers follow the field names in alphabetical order; the signalling server replacement (stubs/servers) uses these same classes.
 */
public interface AvatarProto {
    final class BitmapHolderInfo extends lq {
        private static volatile BitmapHolderInfo[] sEmpty;

        public static BitmapHolderInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new BitmapHolderInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public BitmapHolderInfo() {
            clear();
        }

        public BitmapHolderInfo clear() {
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
        public BitmapHolderInfo a(lk input) throws IOException {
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

        public static BitmapHolderInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new BitmapHolderInfo(), data);
        }
    }

    final class BlendShapes extends lq {
        private static volatile BlendShapes[] sEmpty;
        public int floatValue1;
        public int floatValue10;
        public int floatValue11;
        public int floatValue12;
        public int floatValue13;
        public int floatValue14;
        public int floatValue15;
        public int floatValue16;
        public int floatValue17;
        public int floatValue18;
        public int floatValue19;
        public int floatValue2;
        public int floatValue20;
        public int floatValue21;
        public int floatValue22;
        public int floatValue23;
        public int floatValue24;
        public int floatValue25;
        public int floatValue26;
        public int floatValue27;
        public int floatValue28;
        public int floatValue29;
        public int floatValue3;
        public int floatValue30;
        public int floatValue31;
        public int floatValue32;
        public int floatValue33;
        public int floatValue4;
        public int floatValue5;
        public int floatValue6;
        public int floatValue7;
        public int floatValue8;
        public int floatValue9;
        public Keyframe[] keyframes;

        public static BlendShapes[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new BlendShapes[0];
                    }
                }
            }
            return sEmpty;
        }

        public BlendShapes() {
            clear();
        }

        public BlendShapes clear() {
            floatValue1 = 0;
            floatValue10 = 0;
            floatValue11 = 0;
            floatValue12 = 0;
            floatValue13 = 0;
            floatValue14 = 0;
            floatValue15 = 0;
            floatValue16 = 0;
            floatValue17 = 0;
            floatValue18 = 0;
            floatValue19 = 0;
            floatValue2 = 0;
            floatValue20 = 0;
            floatValue21 = 0;
            floatValue22 = 0;
            floatValue23 = 0;
            floatValue24 = 0;
            floatValue25 = 0;
            floatValue26 = 0;
            floatValue27 = 0;
            floatValue28 = 0;
            floatValue29 = 0;
            floatValue3 = 0;
            floatValue30 = 0;
            floatValue31 = 0;
            floatValue32 = 0;
            floatValue33 = 0;
            floatValue4 = 0;
            floatValue5 = 0;
            floatValue6 = 0;
            floatValue7 = 0;
            floatValue8 = 0;
            floatValue9 = 0;
            keyframes = Keyframe.emptyArray();
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (floatValue1 != 0) {
                output.writeInt32(1, floatValue1);
            }
            if (floatValue10 != 0) {
                output.writeInt32(2, floatValue10);
            }
            if (floatValue11 != 0) {
                output.writeInt32(3, floatValue11);
            }
            if (floatValue12 != 0) {
                output.writeInt32(4, floatValue12);
            }
            if (floatValue13 != 0) {
                output.writeInt32(5, floatValue13);
            }
            if (floatValue14 != 0) {
                output.writeInt32(6, floatValue14);
            }
            if (floatValue15 != 0) {
                output.writeInt32(7, floatValue15);
            }
            if (floatValue16 != 0) {
                output.writeInt32(8, floatValue16);
            }
            if (floatValue17 != 0) {
                output.writeInt32(9, floatValue17);
            }
            if (floatValue18 != 0) {
                output.writeInt32(10, floatValue18);
            }
            if (floatValue19 != 0) {
                output.writeInt32(11, floatValue19);
            }
            if (floatValue2 != 0) {
                output.writeInt32(12, floatValue2);
            }
            if (floatValue20 != 0) {
                output.writeInt32(13, floatValue20);
            }
            if (floatValue21 != 0) {
                output.writeInt32(14, floatValue21);
            }
            if (floatValue22 != 0) {
                output.writeInt32(15, floatValue22);
            }
            if (floatValue23 != 0) {
                output.writeInt32(16, floatValue23);
            }
            if (floatValue24 != 0) {
                output.writeInt32(17, floatValue24);
            }
            if (floatValue25 != 0) {
                output.writeInt32(18, floatValue25);
            }
            if (floatValue26 != 0) {
                output.writeInt32(19, floatValue26);
            }
            if (floatValue27 != 0) {
                output.writeInt32(20, floatValue27);
            }
            if (floatValue28 != 0) {
                output.writeInt32(21, floatValue28);
            }
            if (floatValue29 != 0) {
                output.writeInt32(22, floatValue29);
            }
            if (floatValue3 != 0) {
                output.writeInt32(23, floatValue3);
            }
            if (floatValue30 != 0) {
                output.writeInt32(24, floatValue30);
            }
            if (floatValue31 != 0) {
                output.writeInt32(25, floatValue31);
            }
            if (floatValue32 != 0) {
                output.writeInt32(26, floatValue32);
            }
            if (floatValue33 != 0) {
                output.writeInt32(27, floatValue33);
            }
            if (floatValue4 != 0) {
                output.writeInt32(28, floatValue4);
            }
            if (floatValue5 != 0) {
                output.writeInt32(29, floatValue5);
            }
            if (floatValue6 != 0) {
                output.writeInt32(30, floatValue6);
            }
            if (floatValue7 != 0) {
                output.writeInt32(31, floatValue7);
            }
            if (floatValue8 != 0) {
                output.writeInt32(32, floatValue8);
            }
            if (floatValue9 != 0) {
                output.writeInt32(33, floatValue9);
            }
            if (keyframes != null) {
                for (Keyframe element : keyframes) {
                    if (element != null) {
                        output.writeMessage(34, element);
                    }
                }
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (floatValue1 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, floatValue1);
            }
            if (floatValue10 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, floatValue10);
            }
            if (floatValue11 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, floatValue11);
            }
            if (floatValue12 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, floatValue12);
            }
            if (floatValue13 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, floatValue13);
            }
            if (floatValue14 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, floatValue14);
            }
            if (floatValue15 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, floatValue15);
            }
            if (floatValue16 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, floatValue16);
            }
            if (floatValue17 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, floatValue17);
            }
            if (floatValue18 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, floatValue18);
            }
            if (floatValue19 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, floatValue19);
            }
            if (floatValue2 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, floatValue2);
            }
            if (floatValue20 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, floatValue20);
            }
            if (floatValue21 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, floatValue21);
            }
            if (floatValue22 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, floatValue22);
            }
            if (floatValue23 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(16, floatValue23);
            }
            if (floatValue24 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, floatValue24);
            }
            if (floatValue25 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(18, floatValue25);
            }
            if (floatValue26 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(19, floatValue26);
            }
            if (floatValue27 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, floatValue27);
            }
            if (floatValue28 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(21, floatValue28);
            }
            if (floatValue29 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(22, floatValue29);
            }
            if (floatValue3 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(23, floatValue3);
            }
            if (floatValue30 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(24, floatValue30);
            }
            if (floatValue31 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(25, floatValue31);
            }
            if (floatValue32 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(26, floatValue32);
            }
            if (floatValue33 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(27, floatValue33);
            }
            if (floatValue4 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(28, floatValue4);
            }
            if (floatValue5 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(29, floatValue5);
            }
            if (floatValue6 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(30, floatValue6);
            }
            if (floatValue7 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(31, floatValue7);
            }
            if (floatValue8 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(32, floatValue8);
            }
            if (floatValue9 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(33, floatValue9);
            }
            if (keyframes != null) {
                for (Keyframe element : keyframes) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(34, element);
                    }
                }
            }
            return size;
        }

        @Override
        public BlendShapes a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        floatValue1 = input.readInt32();
                        break;
                    case 16:
                        floatValue10 = input.readInt32();
                        break;
                    case 24:
                        floatValue11 = input.readInt32();
                        break;
                    case 32:
                        floatValue12 = input.readInt32();
                        break;
                    case 40:
                        floatValue13 = input.readInt32();
                        break;
                    case 48:
                        floatValue14 = input.readInt32();
                        break;
                    case 56:
                        floatValue15 = input.readInt32();
                        break;
                    case 64:
                        floatValue16 = input.readInt32();
                        break;
                    case 72:
                        floatValue17 = input.readInt32();
                        break;
                    case 80:
                        floatValue18 = input.readInt32();
                        break;
                    case 88:
                        floatValue19 = input.readInt32();
                        break;
                    case 96:
                        floatValue2 = input.readInt32();
                        break;
                    case 104:
                        floatValue20 = input.readInt32();
                        break;
                    case 112:
                        floatValue21 = input.readInt32();
                        break;
                    case 120:
                        floatValue22 = input.readInt32();
                        break;
                    case 128:
                        floatValue23 = input.readInt32();
                        break;
                    case 136:
                        floatValue24 = input.readInt32();
                        break;
                    case 144:
                        floatValue25 = input.readInt32();
                        break;
                    case 152:
                        floatValue26 = input.readInt32();
                        break;
                    case 160:
                        floatValue27 = input.readInt32();
                        break;
                    case 168:
                        floatValue28 = input.readInt32();
                        break;
                    case 176:
                        floatValue29 = input.readInt32();
                        break;
                    case 184:
                        floatValue3 = input.readInt32();
                        break;
                    case 192:
                        floatValue30 = input.readInt32();
                        break;
                    case 200:
                        floatValue31 = input.readInt32();
                        break;
                    case 208:
                        floatValue32 = input.readInt32();
                        break;
                    case 216:
                        floatValue33 = input.readInt32();
                        break;
                    case 224:
                        floatValue4 = input.readInt32();
                        break;
                    case 232:
                        floatValue5 = input.readInt32();
                        break;
                    case 240:
                        floatValue6 = input.readInt32();
                        break;
                    case 248:
                        floatValue7 = input.readInt32();
                        break;
                    case 256:
                        floatValue8 = input.readInt32();
                        break;
                    case 264:
                        floatValue9 = input.readInt32();
                        break;
                    case 274: {
                        Keyframe element = new Keyframe();
                        input.readMessage(element);
                        keyframes = NanoArrays.append(keyframes, element);
                        break;
                    }
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static BlendShapes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new BlendShapes(), data);
        }
    }

    final class BodyInfoInfo extends lq {
        private static volatile BodyInfoInfo[] sEmpty;

        public static BodyInfoInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new BodyInfoInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public BodyInfoInfo() {
            clear();
        }

        public BodyInfoInfo clear() {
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
        public BodyInfoInfo a(lk input) throws IOException {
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

        public static BodyInfoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new BodyInfoInfo(), data);
        }
    }

    final class Envelope7 extends lq {
        private static volatile Envelope7[] sEmpty;
        public PayloadInfoX payload;
        public int version;

        public static Envelope7[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Envelope7[0];
                    }
                }
            }
            return sEmpty;
        }

        public Envelope7() {
            clear();
        }

        public Envelope7 clear() {
            payload = null;
            version = 0;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (payload != null) {
                output.writeMessage(1, payload);
            }
            if (version != 0) {
                output.writeInt32(2, version);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (payload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
            }
            if (version != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, version);
            }
            return size;
        }

        @Override
        public Envelope7 a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (payload == null) {
                            payload = new PayloadInfoX();
                        }
                        input.readMessage(payload);
                        break;
                    case 16:
                        version = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Envelope7 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Envelope7(), data);
        }
    }

    final class FaceDataInfo extends lq {
        private static volatile FaceDataInfo[] sEmpty;

        public static FaceDataInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new FaceDataInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public FaceDataInfo() {
            clear();
        }

        public FaceDataInfo clear() {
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
        public FaceDataInfo a(lk input) throws IOException {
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

        public static FaceDataInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new FaceDataInfo(), data);
        }
    }

    final class Keyframe extends lq {
        private static volatile Keyframe[] sEmpty;
        public int count;
        public int score;

        public static Keyframe[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new Keyframe[0];
                    }
                }
            }
            return sEmpty;
        }

        public Keyframe() {
            clear();
        }

        public Keyframe clear() {
            count = 0;
            score = 0;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (score != 0) {
                output.writeInt32(2, score);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (score != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, score);
            }
            return size;
        }

        @Override
        public Keyframe a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 16:
                        score = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Keyframe parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new Keyframe(), data);
        }
    }

    final class PayloadInfo extends lq {
        private static volatile PayloadInfo[] sEmpty;
        public String title;

        public static PayloadInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new PayloadInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public PayloadInfo() {
            clear();
        }

        public PayloadInfo clear() {
            title = "";
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (title != null && title.length() > 0) {
                output.writeString(1, title);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            return size;
        }

        @Override
        public PayloadInfo a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        title = input.readString();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PayloadInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new PayloadInfo(), data);
        }
    }

    final class PayloadInfoX extends lq {
        private static volatile PayloadInfoX[] sEmpty;
        public BitmapHolderInfo bitmapHolder;
        public BodyInfoInfo bodyInfo;
        public FaceDataInfo faceData;
        public int modelId;
        public int modelVersion;
        public int originUrl;
        public TexUrlInfo texUrl;
        public int title;

        public static PayloadInfoX[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new PayloadInfoX[0];
                    }
                }
            }
            return sEmpty;
        }

        public PayloadInfoX() {
            clear();
        }

        public PayloadInfoX clear() {
            bitmapHolder = null;
            bodyInfo = null;
            faceData = null;
            modelId = 0;
            modelVersion = 0;
            originUrl = 0;
            texUrl = null;
            title = 0;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (bitmapHolder != null) {
                output.writeMessage(1, bitmapHolder);
            }
            if (bodyInfo != null) {
                output.writeMessage(2, bodyInfo);
            }
            if (faceData != null) {
                output.writeMessage(3, faceData);
            }
            if (modelId != 0) {
                output.writeInt32(4, modelId);
            }
            if (modelVersion != 0) {
                output.writeInt32(5, modelVersion);
            }
            if (originUrl != 0) {
                output.writeInt32(6, originUrl);
            }
            if (texUrl != null) {
                output.writeMessage(7, texUrl);
            }
            if (title != 0) {
                output.writeInt32(8, title);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (bitmapHolder != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, bitmapHolder);
            }
            if (bodyInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, bodyInfo);
            }
            if (faceData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, faceData);
            }
            if (modelId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, modelId);
            }
            if (modelVersion != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, modelVersion);
            }
            if (originUrl != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, originUrl);
            }
            if (texUrl != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, texUrl);
            }
            if (title != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, title);
            }
            return size;
        }

        @Override
        public PayloadInfoX a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (bitmapHolder == null) {
                            bitmapHolder = new BitmapHolderInfo();
                        }
                        input.readMessage(bitmapHolder);
                        break;
                    case 18:
                        if (bodyInfo == null) {
                            bodyInfo = new BodyInfoInfo();
                        }
                        input.readMessage(bodyInfo);
                        break;
                    case 26:
                        if (faceData == null) {
                            faceData = new FaceDataInfo();
                        }
                        input.readMessage(faceData);
                        break;
                    case 32:
                        modelId = input.readInt32();
                        break;
                    case 40:
                        modelVersion = input.readInt32();
                        break;
                    case 48:
                        originUrl = input.readInt32();
                        break;
                    case 58:
                        if (texUrl == null) {
                            texUrl = new TexUrlInfo();
                        }
                        input.readMessage(texUrl);
                        break;
                    case 64:
                        title = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PayloadInfoX parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new PayloadInfoX(), data);
        }
    }

    final class RecordEntry extends lq {
        private static volatile RecordEntry[] sEmpty;
        public byte[] payload;

        public static RecordEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new RecordEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public RecordEntry() {
            clear();
        }

        public RecordEntry clear() {
            payload = WireFormat.EMPTY_BYTES;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (payload != null && payload.length > 0) {
                output.writeBytes(1, payload);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (payload != null && payload.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, payload);
            }
            return size;
        }

        @Override
        public RecordEntry a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        payload = input.readBytes();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static RecordEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new RecordEntry(), data);
        }
    }

    final class SequencedResult extends lq {
        private static volatile SequencedResult[] sEmpty;
        public Envelope7 detail;
        public int ret;
        public long seq;

        public static SequencedResult[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new SequencedResult[0];
                    }
                }
            }
            return sEmpty;
        }

        public SequencedResult() {
            clear();
        }

        public SequencedResult clear() {
            detail = null;
            ret = 0;
            seq = 0L;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null) {
                output.writeMessage(1, detail);
            }
            if (ret != 0) {
                output.writeInt32(2, ret);
            }
            if (seq != 0L) {
                output.writeInt64(3, seq);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
            }
            if (ret != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, ret);
            }
            if (seq != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, seq);
            }
            return size;
        }

        @Override
        public SequencedResult a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (detail == null) {
                            detail = new Envelope7();
                        }
                        input.readMessage(detail);
                        break;
                    case 16:
                        ret = input.readInt32();
                        break;
                    case 24:
                        seq = input.readInt64();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SequencedResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new SequencedResult(), data);
        }
    }

    final class TexUrlInfo extends lq {
        private static volatile TexUrlInfo[] sEmpty;

        public static TexUrlInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new TexUrlInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public TexUrlInfo() {
            clear();
        }

        public TexUrlInfo clear() {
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
        public TexUrlInfo a(lk input) throws IOException {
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

        public static TexUrlInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new TexUrlInfo(), data);
        }
    }

    final class WeightedEntry extends lq {
        private static volatile WeightedEntry[] sEmpty;
        public int ordinal;
        public int weight;

        public static WeightedEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (lp.RW) {
                    if (sEmpty == null) {
                        sEmpty = new WeightedEntry[0];
                    }
                }
            }
            return sEmpty;
        }

        public WeightedEntry() {
            clear();
        }

        public WeightedEntry clear() {
            ordinal = 0;
            weight = 0;
            RX = -1;
            return this;
        }

        @Override
        public void a(CodedOutputByteBufferNano output) throws IOException {
            if (ordinal != 0) {
                output.writeInt32(1, ordinal);
            }
            if (weight != 0) {
                output.writeInt32(2, weight);
            }
            super.a(output);
        }

        @Override
        protected int iQ() {
            int size = super.iQ();
            if (ordinal != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, ordinal);
            }
            if (weight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, weight);
            }
            return size;
        }

        @Override
        public WeightedEntry a(lk input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        ordinal = input.readInt32();
                        break;
                    case 16:
                        weight = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static WeightedEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return lq.a(new WeightedEntry(), data);
        }
    }
}
