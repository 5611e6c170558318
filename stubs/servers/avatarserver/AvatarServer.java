package avatarserver;

import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import unnamed.AvatarProto;
import unnamed.CsProto;
import unnamed.GenFaceRequest;
import voipserver.VoipServer;

/**
 * Replacement of the file-upload server and a plain stand-in for the avatar face-generation
 * service, on this machine. It serves on the long link of voipserver.VoipServer (the client's
 * "longlink.address" setting) and hands the stored files out over HTTP on a loopback port of its own.
 * <ul>
 * <li>Command 41 (CsCmd.Cmd_CSUploadPicReq, a CsProto.Frame: kind = the file's type, timestamp = its
 * id, width = the number of chunks, height = this chunk's number from 1, data): the chunks are joined
 * in order; each is answered with a CsProto.Record4 of the same timestamp, width and height, kind =
 * the offset of the next chunk, and, for the last one, label = the file's url. A chunk out of order is
 * refused with ERR_CHUNK.</li>
 * <li>Command 217 (CsCmd.Cmd_CSAvatarFaceGenReq, a GenFaceRequest: the url of an uploaded photo, sex,
 * mode, seq): answered with errCode 0, and the avatar pushed as an urgent notify (type 7,
 * CsProto.Wrapper) of a type-58 CsProto.RecordEntry whose payload is an AvatarProto.SequencedResult
 * (ret 0, seq, detail: configuration version 1, the face texture's url, a neutral face shape, no
 * body texture). No face is reconstructed: the texture is the uploaded photo itself. A url this
 * server didn't hand out is refused with ERR_NO_PHOTO.</li>
 * </ul>
 */
public class AvatarServer implements VoipServer.Extension {

    public static final int CMD_UPLOAD = 41;
    public static final int CMD_GEN_FACE = 217;
    public static final int ERR_CHUNK = 2;
    public static final int ERR_NO_PHOTO = 1;
    static final int NOTIFY_URGENT = 7;
    static final int MSG_FACE_GEN = 58;
    private static long nextMsgId = System.currentTimeMillis();

    private final VoipServer link;
    private final HttpServer http;
    /** Stored files by url. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<Long, ByteArrayOutputStream> uploads = new HashMap<Long, ByteArrayOutputStream>();
    private final Map<Long, Integer> received = new HashMap<Long, Integer>();

    public AvatarServer(VoipServer link) throws IOException {
        this.link = link;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serveFile);
        http.start();
        link.addExtension(this);
    }

    public void stop() {
        http.stop(0);
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] data;
        synchronized (this) {
            data = files.get(url(exchange.getRequestURI().getPath()));
        }
        exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        if (data != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
        exchange.close();
    }

    private String url(String path) {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + path;
    }

    @Override
    public synchronized VoipServer.Answer handle(int uin, int cmdId, byte[] body) throws IOException {
        if (cmdId == CMD_UPLOAD) {
            return upload(uin, MessageNano.mergeFrom(new CsProto.Frame(), body));
        }
        if (cmdId == CMD_GEN_FACE) {
            return genFace(MessageNano.mergeFrom(new GenFaceRequest(), body));
        }
        return null;
    }

    private VoipServer.Answer upload(int uin, CsProto.Frame chunk) {
        Integer done = received.get(chunk.timestamp);
        if (chunk.height != (done == null ? 1 : done + 1) || chunk.height > chunk.width) {
            return new VoipServer.Answer(ERR_CHUNK, null);
        }
        ByteArrayOutputStream file = uploads.get(chunk.timestamp);
        if (file == null) {
            file = new ByteArrayOutputStream();
            uploads.put(chunk.timestamp, file);
        }
        file.write(chunk.data, 0, chunk.data.length);
        received.put(chunk.timestamp, chunk.height);
        CsProto.Record4 answer = new CsProto.Record4();
        answer.timestamp = chunk.timestamp;
        answer.width = chunk.width;
        answer.height = chunk.height;
        answer.kind = file.size();
        if (chunk.height == chunk.width) {
            answer.label = url("/" + uin + "/" + chunk.kind + "/" + chunk.timestamp);
            files.put(answer.label, file.toByteArray());
            uploads.remove(chunk.timestamp);
            received.remove(chunk.timestamp);
        }
        return new VoipServer.Answer(0, answer);
    }

    private VoipServer.Answer genFace(GenFaceRequest request) {
        byte[] photo = files.get(request.url);
        if (photo == null) {
            return new VoipServer.Answer(ERR_NO_PHOTO, null);
        }
        String texUrl = url("/tex/" + request.seq);
        files.put(texUrl, photo);
        AvatarProto.FaceShapeInfo shape = new AvatarProto.FaceShapeInfo();
        shape.blendShapes = new AvatarProto.BlendShapes();
        AvatarProto.PayloadInfoX face = new AvatarProto.PayloadInfoX();
        face.texUrl = texUrl;
        face.originUrl = request.url;
        face.modelId = request.sex == 2 ? "girl0" : "boy0";
        face.modelVersion = "1";
        face.faceData = new AvatarProto.FaceDataInfo();
        face.faceData.faceShape = shape;
        face.bodyInfo = new AvatarProto.BodyInfoInfo();
        AvatarProto.SequencedResult result = new AvatarProto.SequencedResult();
        result.seq = request.seq;
        result.detail = new AvatarProto.Envelope7();
        result.detail.version = 1;
        result.detail.payload = face;
        CsProto.RecordEntry entry = new CsProto.RecordEntry();
        entry.msgType = MSG_FACE_GEN;
        entry.msgId = nextMsgId++;
        entry.timestamp = System.currentTimeMillis() / 1000;
        entry.payload = MessageNano.toByteArray(result);
        CsProto.Wrapper notify = new CsProto.Wrapper();
        notify.envelope = entry;
        link.push(NOTIFY_URGENT, notify);
        return new VoipServer.Answer(0, null);
    }
}
