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
public interface AvatarProto {
    final class BitmapHolderInfo extends MessageNano {
        private static volatile BitmapHolderInfo[] sEmpty;

        public static BitmapHolderInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public BitmapHolderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            return MessageNano.mergeFrom(new BitmapHolderInfo(), data);
        }
    }

    final class BlendShapes extends MessageNano {
        private static volatile BlendShapes[] sEmpty;
        public float floatValue1;
        public float floatValue10;
        public float floatValue11;
        public float floatValue12;
        public float floatValue13;
        public float floatValue14;
        public float floatValue15;
        public float floatValue16;
        public float floatValue17;
        public float floatValue18;
        public float floatValue19;
        public float floatValue2;
        public float floatValue20;
        public float floatValue21;
        public float floatValue22;
        public float floatValue23;
        public float floatValue24;
        public float floatValue25;
        public float floatValue26;
        public float floatValue27;
        public float floatValue28;
        public float floatValue29;
        public float floatValue3;
        public float floatValue30;
        public float floatValue31;
        public float floatValue32;
        public float floatValue33;
        public float floatValue4;
        public float floatValue5;
        public float floatValue6;
        public float floatValue7;
        public float floatValue8;
        public float floatValue9;
        public Keyframe[] keyframes;

        public static BlendShapes[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            floatValue1 = 0f;
            floatValue10 = 0f;
            floatValue11 = 0f;
            floatValue12 = 0f;
            floatValue13 = 0f;
            floatValue14 = 0f;
            floatValue15 = 0f;
            floatValue16 = 0f;
            floatValue17 = 0f;
            floatValue18 = 0f;
            floatValue19 = 0f;
            floatValue2 = 0f;
            floatValue20 = 0f;
            floatValue21 = 0f;
            floatValue22 = 0f;
            floatValue23 = 0f;
            floatValue24 = 0f;
            floatValue25 = 0f;
            floatValue26 = 0f;
            floatValue27 = 0f;
            floatValue28 = 0f;
            floatValue29 = 0f;
            floatValue3 = 0f;
            floatValue30 = 0f;
            floatValue31 = 0f;
            floatValue32 = 0f;
            floatValue33 = 0f;
            floatValue4 = 0f;
            floatValue5 = 0f;
            floatValue6 = 0f;
            floatValue7 = 0f;
            floatValue8 = 0f;
            floatValue9 = 0f;
            keyframes = Keyframe.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (floatValue1 != 0f) {
                output.writeFloat(1, floatValue1);
            }
            if (floatValue10 != 0f) {
                output.writeFloat(2, floatValue10);
            }
            if (floatValue11 != 0f) {
                output.writeFloat(3, floatValue11);
            }
            if (floatValue12 != 0f) {
                output.writeFloat(4, floatValue12);
            }
            if (floatValue13 != 0f) {
                output.writeFloat(5, floatValue13);
            }
            if (floatValue14 != 0f) {
                output.writeFloat(6, floatValue14);
            }
            if (floatValue15 != 0f) {
                output.writeFloat(7, floatValue15);
            }
            if (floatValue16 != 0f) {
                output.writeFloat(8, floatValue16);
            }
            if (floatValue17 != 0f) {
                output.writeFloat(9, floatValue17);
            }
            if (floatValue18 != 0f) {
                output.writeFloat(10, floatValue18);
            }
            if (floatValue19 != 0f) {
                output.writeFloat(11, floatValue19);
            }
            if (floatValue2 != 0f) {
                output.writeFloat(12, floatValue2);
            }
            if (floatValue20 != 0f) {
                output.writeFloat(13, floatValue20);
            }
            if (floatValue21 != 0f) {
                output.writeFloat(14, floatValue21);
            }
            if (floatValue22 != 0f) {
                output.writeFloat(15, floatValue22);
            }
            if (floatValue23 != 0f) {
                output.writeFloat(16, floatValue23);
            }
            if (floatValue24 != 0f) {
                output.writeFloat(17, floatValue24);
            }
            if (floatValue25 != 0f) {
                output.writeFloat(18, floatValue25);
            }
            if (floatValue26 != 0f) {
                output.writeFloat(19, floatValue26);
            }
            if (floatValue27 != 0f) {
                output.writeFloat(20, floatValue27);
            }
            if (floatValue28 != 0f) {
                output.writeFloat(21, floatValue28);
            }
            if (floatValue29 != 0f) {
                output.writeFloat(22, floatValue29);
            }
            if (floatValue3 != 0f) {
                output.writeFloat(23, floatValue3);
            }
            if (floatValue30 != 0f) {
                output.writeFloat(24, floatValue30);
            }
            if (floatValue31 != 0f) {
                output.writeFloat(25, floatValue31);
            }
            if (floatValue32 != 0f) {
                output.writeFloat(26, floatValue32);
            }
            if (floatValue33 != 0f) {
                output.writeFloat(27, floatValue33);
            }
            if (floatValue4 != 0f) {
                output.writeFloat(28, floatValue4);
            }
            if (floatValue5 != 0f) {
                output.writeFloat(29, floatValue5);
            }
            if (floatValue6 != 0f) {
                output.writeFloat(30, floatValue6);
            }
            if (floatValue7 != 0f) {
                output.writeFloat(31, floatValue7);
            }
            if (floatValue8 != 0f) {
                output.writeFloat(32, floatValue8);
            }
            if (floatValue9 != 0f) {
                output.writeFloat(33, floatValue9);
            }
            if (keyframes != null) {
                for (Keyframe element : keyframes) {
                    if (element != null) {
                        output.writeMessage(34, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (floatValue1 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, floatValue1);
            }
            if (floatValue10 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, floatValue10);
            }
            if (floatValue11 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, floatValue11);
            }
            if (floatValue12 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, floatValue12);
            }
            if (floatValue13 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, floatValue13);
            }
            if (floatValue14 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, floatValue14);
            }
            if (floatValue15 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(7, floatValue15);
            }
            if (floatValue16 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(8, floatValue16);
            }
            if (floatValue17 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(9, floatValue17);
            }
            if (floatValue18 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(10, floatValue18);
            }
            if (floatValue19 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(11, floatValue19);
            }
            if (floatValue2 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(12, floatValue2);
            }
            if (floatValue20 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(13, floatValue20);
            }
            if (floatValue21 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(14, floatValue21);
            }
            if (floatValue22 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(15, floatValue22);
            }
            if (floatValue23 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(16, floatValue23);
            }
            if (floatValue24 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(17, floatValue24);
            }
            if (floatValue25 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(18, floatValue25);
            }
            if (floatValue26 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(19, floatValue26);
            }
            if (floatValue27 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(20, floatValue27);
            }
            if (floatValue28 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(21, floatValue28);
            }
            if (floatValue29 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(22, floatValue29);
            }
            if (floatValue3 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(23, floatValue3);
            }
            if (floatValue30 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(24, floatValue30);
            }
            if (floatValue31 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(25, floatValue31);
            }
            if (floatValue32 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(26, floatValue32);
            }
            if (floatValue33 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(27, floatValue33);
            }
            if (floatValue4 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(28, floatValue4);
            }
            if (floatValue5 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(29, floatValue5);
            }
            if (floatValue6 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(30, floatValue6);
            }
            if (floatValue7 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(31, floatValue7);
            }
            if (floatValue8 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(32, floatValue8);
            }
            if (floatValue9 != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(33, floatValue9);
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
        public BlendShapes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 13:
                        floatValue1 = input.readFloat();
                        break;
                    case 21:
                        floatValue10 = input.readFloat();
                        break;
                    case 29:
                        floatValue11 = input.readFloat();
                        break;
                    case 37:
                        floatValue12 = input.readFloat();
                        break;
                    case 45:
                        floatValue13 = input.readFloat();
                        break;
                    case 53:
                        floatValue14 = input.readFloat();
                        break;
                    case 61:
                        floatValue15 = input.readFloat();
                        break;
                    case 69:
                        floatValue16 = input.readFloat();
                        break;
                    case 77:
                        floatValue17 = input.readFloat();
                        break;
                    case 85:
                        floatValue18 = input.readFloat();
                        break;
                    case 93:
                        floatValue19 = input.readFloat();
                        break;
                    case 101:
                        floatValue2 = input.readFloat();
                        break;
                    case 109:
                        floatValue20 = input.readFloat();
                        break;
                    case 117:
                        floatValue21 = input.readFloat();
                        break;
                    case 125:
                        floatValue22 = input.readFloat();
                        break;
                    case 133:
                        floatValue23 = input.readFloat();
                        break;
                    case 141:
                        floatValue24 = input.readFloat();
                        break;
                    case 149:
                        floatValue25 = input.readFloat();
                        break;
                    case 157:
                        floatValue26 = input.readFloat();
                        break;
                    case 165:
                        floatValue27 = input.readFloat();
                        break;
                    case 173:
                        floatValue28 = input.readFloat();
                        break;
                    case 181:
                        floatValue29 = input.readFloat();
                        break;
                    case 189:
                        floatValue3 = input.readFloat();
                        break;
                    case 197:
                        floatValue30 = input.readFloat();
                        break;
                    case 205:
                        floatValue31 = input.readFloat();
                        break;
                    case 213:
                        floatValue32 = input.readFloat();
                        break;
                    case 221:
                        floatValue33 = input.readFloat();
                        break;
                    case 229:
                        floatValue4 = input.readFloat();
                        break;
                    case 237:
                        floatValue5 = input.readFloat();
                        break;
                    case 245:
                        floatValue6 = input.readFloat();
                        break;
                    case 253:
                        floatValue7 = input.readFloat();
                        break;
                    case 261:
                        floatValue8 = input.readFloat();
                        break;
                    case 269:
                        floatValue9 = input.readFloat();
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
            return MessageNano.mergeFrom(new BlendShapes(), data);
        }
    }

    final class BodyInfoInfo extends MessageNano {
        private static volatile BodyInfoInfo[] sEmpty;
        public int bodyCount;
        public String bodyUrl;
        public CmdProtocol.Vector3 dstColor;
        public CmdProtocol.Vector3 srcColor;

        public static BodyInfoInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            bodyCount = 0;
            bodyUrl = "";
            dstColor = null;
            srcColor = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (bodyCount != 0) {
                output.writeInt32(1, bodyCount);
            }
            if (bodyUrl != null && bodyUrl.length() > 0) {
                output.writeString(2, bodyUrl);
            }
            if (dstColor != null) {
                output.writeMessage(3, dstColor);
            }
            if (srcColor != null) {
                output.writeMessage(4, srcColor);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (bodyCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, bodyCount);
            }
            if (bodyUrl != null && bodyUrl.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, bodyUrl);
            }
            if (dstColor != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, dstColor);
            }
            if (srcColor != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, srcColor);
            }
            return size;
        }

        @Override
        public BodyInfoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        bodyCount = input.readInt32();
                        break;
                    case 18:
                        bodyUrl = input.readString();
                        break;
                    case 26:
                        if (dstColor == null) {
                            dstColor = new CmdProtocol.Vector3();
                        }
                        input.readMessage(dstColor);
                        break;
                    case 34:
                        if (srcColor == null) {
                            srcColor = new CmdProtocol.Vector3();
                        }
                        input.readMessage(srcColor);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static BodyInfoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BodyInfoInfo(), data);
        }
    }

    final class Envelope7 extends MessageNano {
        private static volatile Envelope7[] sEmpty;
        public PayloadInfoX payload;
        public int version;

        public static Envelope7[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (payload != null) {
                output.writeMessage(1, payload);
            }
            if (version != 0) {
                output.writeInt32(2, version);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (payload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
            }
            if (version != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, version);
            }
            return size;
        }

        @Override
        public Envelope7 mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            return MessageNano.mergeFrom(new Envelope7(), data);
        }
    }

    final class FaceDataInfo extends MessageNano {
        private static volatile FaceDataInfo[] sEmpty;
        public FaceShapeInfo faceShape;

        public static FaceDataInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            faceShape = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (faceShape != null) {
                output.writeMessage(1, faceShape);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (faceShape != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, faceShape);
            }
            return size;
        }

        @Override
        public FaceDataInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (faceShape == null) {
                            faceShape = new FaceShapeInfo();
                        }
                        input.readMessage(faceShape);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FaceDataInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FaceDataInfo(), data);
        }
    }

    final class FaceShapeInfo extends MessageNano {
        private static volatile FaceShapeInfo[] sEmpty;
        public BlendShapes blendShapes;

        public static FaceShapeInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmpty == null) {
                        sEmpty = new FaceShapeInfo[0];
                    }
                }
            }
            return sEmpty;
        }

        public FaceShapeInfo() {
            clear();
        }

        public FaceShapeInfo clear() {
            blendShapes = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (blendShapes != null) {
                output.writeMessage(1, blendShapes);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (blendShapes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, blendShapes);
            }
            return size;
        }

        @Override
        public FaceShapeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (blendShapes == null) {
                            blendShapes = new BlendShapes();
                        }
                        input.readMessage(blendShapes);
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FaceShapeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FaceShapeInfo(), data);
        }
    }

    final class Keyframe extends MessageNano {
        private static volatile Keyframe[] sEmpty;
        public int count;
        public float score;

        public static Keyframe[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            score = 0f;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (score != 0f) {
                output.writeFloat(2, score);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (score != 0f) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, score);
            }
            return size;
        }

        @Override
        public Keyframe mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        count = input.readInt32();
                        break;
                    case 21:
                        score = input.readFloat();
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
            return MessageNano.mergeFrom(new Keyframe(), data);
        }
    }

    final class PayloadInfo extends MessageNano {
        private static volatile PayloadInfo[] sEmpty;
        public String title;

        public static PayloadInfo[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (title != null && title.length() > 0) {
                output.writeString(1, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            return size;
        }

        @Override
        public PayloadInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            return MessageNano.mergeFrom(new PayloadInfo(), data);
        }
    }

    final class PayloadInfoX extends MessageNano {
        private static volatile PayloadInfoX[] sEmpty;
        public BitmapHolderInfo bitmapHolder;
        public BodyInfoInfo bodyInfo;
        public FaceDataInfo faceData;
        public String modelId;
        public String modelVersion;
        public String originUrl;
        public String texUrl;
        public String title;

        public static PayloadInfoX[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            modelId = "";
            modelVersion = "";
            originUrl = "";
            texUrl = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (bitmapHolder != null) {
                output.writeMessage(1, bitmapHolder);
            }
            if (bodyInfo != null) {
                output.writeMessage(2, bodyInfo);
            }
            if (faceData != null) {
                output.writeMessage(3, faceData);
            }
            if (modelId != null && modelId.length() > 0) {
                output.writeString(4, modelId);
            }
            if (modelVersion != null && modelVersion.length() > 0) {
                output.writeString(5, modelVersion);
            }
            if (originUrl != null && originUrl.length() > 0) {
                output.writeString(6, originUrl);
            }
            if (texUrl != null && texUrl.length() > 0) {
                output.writeString(7, texUrl);
            }
            if (title != null && title.length() > 0) {
                output.writeString(8, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (bitmapHolder != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, bitmapHolder);
            }
            if (bodyInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, bodyInfo);
            }
            if (faceData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, faceData);
            }
            if (modelId != null && modelId.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, modelId);
            }
            if (modelVersion != null && modelVersion.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, modelVersion);
            }
            if (originUrl != null && originUrl.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, originUrl);
            }
            if (texUrl != null && texUrl.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, texUrl);
            }
            if (title != null && title.length() > 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, title);
            }
            return size;
        }

        @Override
        public PayloadInfoX mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 34:
                        modelId = input.readString();
                        break;
                    case 42:
                        modelVersion = input.readString();
                        break;
                    case 50:
                        originUrl = input.readString();
                        break;
                    case 58:
                        texUrl = input.readString();
                        break;
                    case 66:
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

        public static PayloadInfoX parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PayloadInfoX(), data);
        }
    }

    final class RecordEntry extends MessageNano {
        private static volatile RecordEntry[] sEmpty;
        public byte[] payload;

        public static RecordEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (payload != null && payload.length > 0) {
                output.writeBytes(1, payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (payload != null && payload.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, payload);
            }
            return size;
        }

        @Override
        public RecordEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            return MessageNano.mergeFrom(new RecordEntry(), data);
        }
    }

    final class SequencedResult extends MessageNano {
        private static volatile SequencedResult[] sEmpty;
        public Envelope7 detail;
        public int ret;
        public long seq;

        public static SequencedResult[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (detail != null) {
                output.writeMessage(1, detail);
            }
            if (ret != 0) {
                output.writeInt32(2, ret);
            }
            if (seq != 0L) {
                output.writeInt64(3, seq);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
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
        public SequencedResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            return MessageNano.mergeFrom(new SequencedResult(), data);
        }
    }

    final class WeightedEntry extends MessageNano {
        private static volatile WeightedEntry[] sEmpty;
        public int ordinal;
        public int weight;

        public static WeightedEntry[] emptyArray() {
            if (sEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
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
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (ordinal != 0) {
                output.writeInt32(1, ordinal);
            }
            if (weight != 0) {
                output.writeInt32(2, weight);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (ordinal != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, ordinal);
            }
            if (weight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, weight);
            }
            return size;
        }

        @Override
        public WeightedEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            return MessageNano.mergeFrom(new WeightedEntry(), data);
        }
    }
}
