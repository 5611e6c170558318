/*
 * Decrypts response bytes with EncryptTool's library key and parses them as UTF-8 UniPacket
 * objects, either as one packet or as a run of length-prefixed frames, and pulls named values out
 * of a decoded packet. encryptConcat goes the other way, joining two byte arrays and encrypting
 * the result. Decode failures are logged and reported as null, or as an empty list from
 * decodePackets.
 */
package unnamed;

import com.qq.jce.wup.UniPacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WupUtils {

    /**
     * 多协议数据包拆包
     */
    public static List decodePackets(byte[] data) {
        List pks = new ArrayList();
        // Empty or undecryptable input returns an empty list, never null.
        if (data == null || data.length <= 0) {
            return pks;
        }
        byte[] decodeData = EncryptTool.decrypt(data);
        if (decodeData == null || decodeData.length <= 0) {
            return pks;
        }
        int totalLen = decodeData.length;
        AtomicInteger readLenR = new AtomicInteger();
        // 保存已读取的字节数量
        readLenR.set(0);
        // readLenR holds the offset of the next frame, and the loop stops when decodeFrame does
        // not advance it or when it reaches the end. For example, 30 decrypted bytes holding
        // frames of 12 and 18 bytes move the offset 0, 12, 30 and yield two packets. A frame that
        // advances but fails to parse is skipped without stopping the loop.
        do {
            int readLen = readLenR.get();
            UniPacket pk = decodeFrame(decodeData, readLen, readLenR);
            if (pk != null) {
                pks.add(pk);
            }
            // 无法继续读取时结束
            if (readLenR.get() == readLen) {
                break;
            }
            if (readLenR.get() < totalLen) {
                continue;
            } else {
                break;
            }
        } while (true);
        return pks;
    }

    /**
     * Single-packet path: the whole decrypted buffer is parsed as one UniPacket, with no frame
     * splitting.
     */
    public static UniPacket decodePacket(byte[] data) {
        byte[] decodeData = EncryptTool.decrypt(data);
        UniPacket pk = decodeUniPacket(decodeData);
        return pk;
    }


    /**
     * 将已解密Wup数据字节数组解析到UniPacket对象中
     *
     * @param data 已解密的Wup包数据
     * @return 解析后的UniPacket对象，解析失败则为null
     */
    private static UniPacket decodeUniPacket(byte[] data) {
        // Any decode exception is logged and becomes null.
        UniPacket pk = new UniPacket(true);
        pk.setEncodeName("UTF-8");
        try {
            pk.decode(data);
        } catch (Exception ex) {
            FileLogger.error("WupUtils", "getUniPacketFromDataBytes(), " + ex.toString());
            return null;
        }
        return pk;
    }

    /**
     * 从Wup协议的加密响应包数据字节数组中取出指定名称的对象
     *
     * @param responseBody 加密响应包
     */
    public static Object decodeResponse(byte[] responseBody, String name, Object tmpl) {
        // A null body or template gives null; name and tmpl go together to UniPacket.get.
        if (responseBody == null || tmpl == null) {
            return null;
        }
        UniPacket pq = decodePacket(responseBody);
        if (pq == null) {
            return null;
        }
        Object resp = null;
        try {
            resp = pq.get(name, tmpl);
        } catch (Exception ex) {
            FileLogger.error("WupUtils",
                    "getResp(), " + ex.toString());
        }
        if (resp == null) {
            FileLogger.info("WupUtils",
                    "getResp resp == null");
            return null;
        }
        return resp;
    }

    /**
     * The copy starts at the header, so the length read from it covers the header too, and the
     * offset advances by exactly that length. Bounds.toInt turns the four header bytes into the
     * length.
     */
    private static UniPacket decodeFrame(byte[] decodeData, int readLen, AtomicInteger readLenR) {
        if (decodeData == null) {
            return null;
        }
        if (decodeData.length <= readLen) {
            return null;
        }
        // 包头部的四字节是包总长度
        int headBytesLen = 4;
        byte[] headBytes = new byte[headBytesLen];
        int remain = decodeData.length - readLen;
        if (remain < headBytesLen) {
            return null;
        }
        System.arraycopy(decodeData, readLen, headBytes, 0, headBytesLen);
        int reqLen = Bounds.toInt(headBytes);
        // Non-positive lengths, and lengths beyond the remaining bytes, return null without moving
        // the offset, which ends the decodePackets loop. For example, with 10 bytes left, a header
        // value of 16 is rejected.
        if (reqLen <= 0 || reqLen > remain) {
            return null;
        }
        byte[] reqByte = new byte[reqLen];
        System.arraycopy(decodeData, readLen, reqByte, 0, reqLen);
        readLenR.addAndGet(reqLen);
        return decodeUniPacket(reqByte);
    }

    public static byte[] encryptConcat(byte[] pre, byte[] post) {
        int preLen = 0;
        if (pre != null) {
            preLen = pre.length;
        }
        int postLen = 0;
        if (post != null) {
            postLen = post.length;
        }
        // Null arrays count as empty, and if both are empty the result is null. Otherwise pre is
        // followed by post; for example, 3 and 5 bytes form an 8-byte buffer before encryption.
        int totalLen = postLen + preLen;
        if (totalLen <= 0) {
            return null;
        }
        byte[] all = new byte[totalLen];
        if (preLen > 0) {
            System.arraycopy(pre, 0, all, 0, preLen);
        }
        if (postLen > 0) {
            System.arraycopy(post, 0, all, preLen, postLen);
        }
        return EncryptTool.encrypt(all);
    }


    /**
     * 从Wup协议的加密响应包数据字节数组中取出resp对象
     *
     * @param responseBody 加密响应包
     */
    public static Object decodeResp(byte[] responseBody, Object resp) {
        // Same as decodeResponse with the name fixed to "resp".
        if (responseBody == null || resp == null) {
            return null;
        }
        UniPacket unPack = decodePacket(responseBody);
        if (unPack == null) {
            return null;
        }
        Object reqResp = null;
        try {
            reqResp = unPack.get("resp", resp);
        } catch (Exception ex) {
            FileLogger.error("WupUtils",
                    "getResp(), " + ex.toString());
        }
        if (reqResp == null) {
            FileLogger.info("WupUtils",
                    "getResp resp == null");
            return null;
        }
        return reqResp;
    }

    public static UniPacket readPacket(InputStream stream) {
        byte[] data = readAllBytes(stream);
        if (data == null) {
            return null;
        }
        return decodePacket(data);
    }

    /**
     * Reads one byte at a time until end of stream and closes the stream on success. An I/O error
     * yields null, so readPacket returns null.
     */
    private static byte[] readAllBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            int c;
            while ((c = in.read()) != -1) {
                out.write(c);
            }
            byte[] result = out.toByteArray();
            out.close();
            in.close();
            return result;
        } catch (IOException e) {
            FileLogger.error("WupUtils",
                    "InputStreamToBytes(), " + e.toString());
        }
        return null;
    }
}
