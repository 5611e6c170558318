package accountserver;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.encrypt.HandleEncrypt;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.network.protocol.ProtocolContacts.EmRetCode;

import unnamed.ContactProto;
import unnamed.CsProto;
import unnamed.NetProto;
import voipserver.VoipServer;

/**
 * Replacement of the account server, on this machine: the ids bound to an account (a mobile
 * checked by an SMS code, the loss-prevention mail), served on the long link of
 * voipserver.VoipServer (the client's "longlink.address" setting). It keeps each account's ids in
 * memory as a CsProto.KeyInfo (type 1 the mobile, type 2 the mail); the account is the one the
 * link's identify frame names. Error codes are ProtocolContacts.EmRetCode's.
 * <ul>
 * <li>17 (Cmd_CSGetIdListReq): CsProto.Record3 {id = the account, detail = its KeyInfo}.</li>
 * <li>149 (Cmd_CSVerifyMid_DownReq, CsProto.Envelope3: label = country code, name = mobile,
 * detail = the device): a new 4-digit code is sent to the mobile by SMS ("verification code: 1234
 * (...)", in Chinese for country code 86; smsSent, what that phone receives) and kept with the
 * device's imei (a new code replaces an earlier one); the answer is an empty CsProto.Record5. A
 * mobile that is not all digits gets E_ACT_SendShortMsgErrV2.</li>
 * <li>151 (Cmd_CSVerifyMid_DownCheckReq, CsProto.KeyValue: key = country code, value = mobile,
 * payload = CsProto.TokenMessage AES-encrypted under md5(md5hex(code) + imei)): with no code sent
 * to that mobile the answer is E_ACT_DownCodeTimeoutV2; a payload that does not open under the
 * code sent (a wrong code) E_ACT_DownCodeErrV2; else the mobile is bound to the account in place
 * of its earlier one, the code is used up, and the answer is a CsProto.BytesBlob of the account's
 * KeyInfo, AES-encrypted under md5(md5hex(code + token) + imei).</li>
 * <li>159 (Cmd_CSUnBundleReq, CsProto.Status3: type = the kind of id): the account's id of that
 * type is unbound; the answer is CsProto.TypedPayload2 {the account's KeyInfo}, or
 * E_IDIF_UnBindFail when the account has none.</li>
 * <li>171 (Cmd_CSBindEmailReq, ProtocolContacts.CSBindEmailReq): a verification mail goes out
 * (mailSent); the mail is bound once its link is followed (followMailLink).
 * E_BindEmailFormatErr for a malformed mail, E_BindEmailExist when another account has it.</li>
 * <li>173 (Cmd_CSEmailRetrievePbReq, CSRetrievePbByEmailReq): the contacts of the account the
 * mail is bound to are mailed to it (mailSent); E_RetrieveOwnPbErr for the asking account's own
 * mail, E_RetrievePbEmailFormatErr for a malformed one, E_RetrievePbEmailErr when no account has
 * it.</li>
 * <li>175 (Cmd_CSUnBindReq, CSUnBindReq with an account of type 2): the mail is unbound;
 * E_IDIF_UnBindFail when the account does not have it.</li>
 * <li>137 (Cmd_V_CSMatchReq, NetProto.SegmentBatch of KeyValue3 {key = a number, value = its name}):
 * each number whose digits are a mobile bound to an account, alone or after its country code; the
 * answer is NetProto.DataBundle {slots = ContactProto.RecordGroup {kind = the account, suffix = the
 * country code, name = the mobile} of those found, hits and misses counted, the batch's timestamp and type}.</li>
 * </ul>
 */
public class AccountServer implements VoipServer.Extension {

    static final int CMD_ID_LIST = 17;
    static final int CMD_DOWN_CODE = 149;
    static final int CMD_DOWN_CHECK = 151;
    static final int CMD_UNBIND_ID = 159;
    static final int CMD_BIND_MAIL = 171;
    static final int CMD_FIND_BY_MAIL = 173;
    static final int CMD_UNBIND = 175;
    static final int CMD_MATCH = 137;
    static final int TYPE_MOBILE = 1;
    static final int TYPE_MAIL = 2;
    private static final String MAIL_PATTERN = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    /** A code sent to a mobile and the device that asked for it. */
    private static class SentCode {
        final String code;
        final String imei;

        SentCode(String code, String imei) {
            this.code = code;
            this.imei = imei;
        }
    }

    /** The SMS sent, "mobile|text", in order. */
    public final List<String> smsSent = Collections.synchronizedList(new ArrayList<String>());
    /** The mails sent, "address|text", in order. */
    public final List<String> mailSent = Collections.synchronizedList(new ArrayList<String>());
    private final Map<Integer, CsProto.KeyInfo> accounts = new HashMap<Integer, CsProto.KeyInfo>();
    private final Map<String, SentCode> codes = new HashMap<String, SentCode>();
    /** Mails waiting for their link to be followed, and the account that asked. */
    private final Map<String, Integer> unchecked = new HashMap<String, Integer>();
    private final Random random = new Random();
    /** While set, an answer waits until it is opened (see updateserver.UpdateServer.hold). */
    public volatile CountDownLatch hold;

    public AccountServer(VoipServer link) {
        link.addExtension(this);
    }

    /** The code in the last SMS sent to mobile, null when none was. */
    public synchronized String codeSentTo(String mobile) {
        for (int i = smsSent.size() - 1; i >= 0; i--) {
            String[] sms = smsSent.get(i).split("\\|", 2);
            if (sms[0].equals(mobile)) {
                return sms[1].replaceAll(".*: (\\d{4}) \\(.*", "$1");
            }
        }
        return null;
    }

    /** The owner of a mail follows the link of its verification mail: the mail is bound. */
    public synchronized void followMailLink(String mail) {
        Integer uin = unchecked.remove(mail);
        if (uin != null) {
            bind(uin, TYPE_MAIL, mail, "");
        }
    }

    /** The id of this type bound to the account, null when none is. */
    public synchronized String boundId(int uin, int type) {
        CsProto.AccountEntry entry = find(account(uin), type);
        return entry == null ? null : entry.account;
    }

    @Override
    public VoipServer.Answer handle(int uin, int cmdId, byte[] body) throws IOException {
        VoipServer.Answer answer = serve(uin, cmdId, body);
        CountDownLatch gate = hold;
        try {
            if (answer != null && gate != null) {
                gate.await(10, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer;
    }

    private synchronized VoipServer.Answer serve(int uin, int cmdId, byte[] body) throws IOException {
        switch (cmdId) {
            case CMD_ID_LIST: {
                CsProto.Record3 ids = new CsProto.Record3();
                ids.id = uin;
                ids.detail = account(uin);
                return new VoipServer.Answer(0, ids);
            }
            case CMD_DOWN_CODE:
                return sendCode(MessageNano.mergeFrom(new CsProto.Envelope3(), body));
            case CMD_DOWN_CHECK:
                return checkCode(uin, MessageNano.mergeFrom(new CsProto.KeyValue(), body));
            case CMD_UNBIND_ID: {
                int type = MessageNano.mergeFrom(new CsProto.Status3(), body).type;
                if (find(account(uin), type) == null) {
                    return error(EmRetCode.E_IDIF_UnBindFail);
                }
                remove(account(uin), type);
                CsProto.TypedPayload2 resp = new CsProto.TypedPayload2();
                resp.payload = account(uin);
                return new VoipServer.Answer(0, resp);
            }
            case CMD_BIND_MAIL:
                return bindMail(uin, ProtocolContacts.CSBindEmailReq.parseFrom(body).getEmail());
            case CMD_FIND_BY_MAIL:
                return findByMail(uin, ProtocolContacts.CSRetrievePbByEmailReq.parseFrom(body).getEmail());
            case CMD_UNBIND: {
                ProtocolContacts.Account id = ProtocolContacts.CSUnBindReq.parseFrom(body).getAccount();
                CsProto.AccountEntry entry = find(account(uin), id.getType());
                if (entry == null || !entry.account.equals(id.getId())) {
                    return error(EmRetCode.E_IDIF_UnBindFail);
                }
                remove(account(uin), id.getType());
                return new VoipServer.Answer(0, null);
            }
            case CMD_MATCH:
                return match(MessageNano.mergeFrom(new NetProto.SegmentBatch(), body));
            default:
                return null;
        }
    }

    private VoipServer.Answer match(NetProto.SegmentBatch req) {
        List<ContactProto.RecordGroup> found = new ArrayList<ContactProto.RecordGroup>();
        for (NetProto.KeyValue3 entry : req.entries) {
            String digits = entry.key.replaceAll("\\D", "");
            for (Map.Entry<Integer, CsProto.KeyInfo> account : accounts.entrySet()) {
                CsProto.AccountEntry mobile = find(account.getValue(), TYPE_MOBILE);
                if (mobile != null && (digits.equals(mobile.account) || digits.equals(mobile.countryCode + mobile.account))) {
                    ContactProto.RecordGroup record = new ContactProto.RecordGroup();
                    record.kind = account.getKey();
                    record.suffix = mobile.countryCode;
                    record.name = mobile.account;
                    found.add(record);
                }
            }
        }
        NetProto.DataBundle resp = new NetProto.DataBundle();
        resp.slots = found.toArray(new ContactProto.RecordGroup[0]);
        resp.hits = found.size();
        resp.misses = req.entries.length - found.size();
        resp.timestamp = req.timestamp;
        resp.type = req.type;
        return new VoipServer.Answer(0, resp);
    }

    private VoipServer.Answer sendCode(CsProto.Envelope3 req) {
        if (!req.name.matches("\\d+")) {
            return error(EmRetCode.E_ACT_SendShortMsgErrV2);
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(req.label + "|" + req.name, new SentCode(code, req.detail == null ? "" : req.detail.imei));
        // "verification code" in the language of the country code
        smsSent.add(req.name + "|" + ("86".equals(req.label) ? "\u9a8c\u8bc1\u7801" : "Your verification code") + ": " + code
                + " (valid for 10 minutes)");
        return new VoipServer.Answer(0, new CsProto.Record5());
    }

    private VoipServer.Answer checkCode(int uin, CsProto.KeyValue req) {
        SentCode sent = codes.get(req.key + "|" + req.value);
        if (sent == null) {
            return error(EmRetCode.E_ACT_DownCodeTimeoutV2);
        }
        String token;
        try {
            byte[] plain = HandleEncrypt.aesDecrypt(req.payload, md5(md5Hex(sent.code) + sent.imei));
            token = MessageNano.mergeFrom(new CsProto.TokenMessage(), plain).token;
        } catch (Exception e) {
            token = "";
        }
        if (token.isEmpty()) {
            return error(EmRetCode.E_ACT_DownCodeErrV2);
        }
        codes.remove(req.key + "|" + req.value);
        bind(uin, TYPE_MOBILE, req.value, req.key);
        CsProto.BytesBlob resp = new CsProto.BytesBlob();
        resp.data = MessageNano.toByteArray(account(uin));
        try {
            return VoipServer.Answer.raw(0, HandleEncrypt.aesEncrypt(MessageNano.toByteArray(resp),
                    md5(md5Hex(sent.code + token) + sent.imei)));
        } catch (Exception e) {
            return error(EmRetCode.E_ACT_SysErrV2);
        }
    }

    private VoipServer.Answer bindMail(int uin, String mail) {
        if (!mail.matches(MAIL_PATTERN)) {
            return error(EmRetCode.E_BindEmailFormatErr);
        }
        Integer owner = ownerOf(mail);
        if (owner != null && owner != uin) {
            return error(EmRetCode.E_BindEmailExist);
        }
        unchecked.put(mail, uin);
        mailSent.add(mail + "|follow this link to bind the mail to your account");
        return new VoipServer.Answer(0, null);
    }

    private VoipServer.Answer findByMail(int uin, String mail) {
        Integer owner = ownerOf(mail);
        if (!mail.matches(MAIL_PATTERN)) {
            return error(EmRetCode.E_RetrievePbEmailFormatErr);
        } else if (owner == null) {
            return error(EmRetCode.E_RetrievePbEmailErr);
        } else if (owner == uin) {
            return error(EmRetCode.E_RetrieveOwnPbErr);
        }
        mailSent.add(mail + "|the contacts of account " + owner);
        return new VoipServer.Answer(0, null);
    }

    private Integer ownerOf(String mail) {
        for (Map.Entry<Integer, CsProto.KeyInfo> account : accounts.entrySet()) {
            CsProto.AccountEntry entry = find(account.getValue(), TYPE_MAIL);
            if (entry != null && entry.account.equals(mail)) {
                return account.getKey();
            }
        }
        return null;
    }

    private CsProto.KeyInfo account(int uin) {
        CsProto.KeyInfo info = accounts.get(uin);
        if (info == null) {
            info = new CsProto.KeyInfo();
            accounts.put(uin, info);
        }
        return info;
    }

    private static CsProto.AccountEntry find(CsProto.KeyInfo info, int type) {
        for (CsProto.AccountEntry entry : info.accounts) {
            if (entry.type == type) {
                return entry;
            }
        }
        return null;
    }

    private static void remove(CsProto.KeyInfo info, int type) {
        List<CsProto.AccountEntry> kept = new ArrayList<CsProto.AccountEntry>();
        for (CsProto.AccountEntry entry : info.accounts) {
            if (entry.type != type) {
                kept.add(entry);
            }
        }
        info.accounts = kept.toArray(new CsProto.AccountEntry[0]);
    }

    /** Binds id as the account's one id of this type. */
    private void bind(int uin, int type, String id, String countryCode) {
        CsProto.KeyInfo info = account(uin);
        remove(info, type);
        CsProto.AccountEntry entry = new CsProto.AccountEntry();
        entry.type = type;
        entry.account = id;
        entry.countryCode = countryCode;
        List<CsProto.AccountEntry> all = new ArrayList<CsProto.AccountEntry>(java.util.Arrays.asList(info.accounts));
        all.add(entry);
        info.accounts = all.toArray(new CsProto.AccountEntry[0]);
    }

    private static VoipServer.Answer error(EmRetCode code) {
        return new VoipServer.Answer(code.getNumber(), null);
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes("ISO-8859-1"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5Hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(text)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
