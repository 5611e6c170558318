package unnamed;

/**
 * The bound-ids answer (request 17, Cmd_CSGetIdListReq) as WxAccountManager reads it: the push
 * side (ActivationManager.onRespGetIdList) hands over the server's body, a CsProto.Record3 whose
 * detail (CsProto.KeyInfo) lists the account's ids. Each id becomes an AccountInfo2 (type 1 = the
 * bound mobile). The answer carries no code of its own, so respCode is 0.
 */
public class IdListResp {
    public int respCode;
    public Result result = new Result();

    /** The id list of the answer. */
    public static class Result {
        public AccountInfo2[] items = AccountInfo2.emptyArray();
    }

    public static IdListResp parseFrom(byte[] data) throws Exception {
        CsProto.Record3 record = CsProto.Record3.parseFrom(data);
        IdListResp resp = new IdListResp();
        if (record.detail != null && record.detail.accounts != null) {
            CsProto.AccountEntry[] entries = record.detail.accounts;
            AccountInfo2[] items = new AccountInfo2[entries.length];
            for (int i = 0; i < entries.length; i++) {
                AccountInfo2 item = new AccountInfo2();
                item.type = entries[i].type;
                item.id = String.valueOf(entries[i].account);
                item.countryCode = entries[i].countryCode == null ? "" : entries[i].countryCode;
                items[i] = item;
            }
            resp.result.items = items;
        }
        return resp;
    }
}
