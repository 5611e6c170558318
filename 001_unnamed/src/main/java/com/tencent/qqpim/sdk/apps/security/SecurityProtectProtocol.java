/*
 * Builds account-security requests, encrypts them and posts them to the configured WUP server,
 * then turns the replies into result codes or objects. Each public method follows the same path:
 * an encode* helper puts the account credentials and request fields into a UniPacket,
 * EncryptTool.encrypt turns it into bytes, BelnoNorHttpUtil.sendHttpData posts them, and a parse*
 * helper decodes the reply. Failures map to fixed codes: 400 when no request bytes were built, 602
 * when the HTTP status is not 200, and 601 when the reply cannot be decoded. Otherwise the
 * server's own result field is returned. The class has no fields, so its calls need no particular
 * order.
 */
package com.tencent.qqpim.sdk.apps.security;

import NORVANO.AccInfo;
import NORVANO.AccSecurityMdfReq;
import NORVANO.AccSecurityMdfResp;
import NORVANO.AccSecurityQueryReq;
import NORVANO.AccSecurityQueryResp;
import NORVANO.VerifyCodeReq;
import NORVANO.VerifyCodeResp;

import com.qq.jce.wup.UniPacket;
import unnamed.EncryptTool;
import unnamed.FileLogger;
import unnamed.WupUtils;
import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.belnonor.sdk.object.AccSecurityReq;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class SecurityProtectProtocol {

    /*
     * 校验登陆状态 400:表示请求出错 601：表示返回值解析出错 602：HTTP非200
     */
    public int checkLoginState(AccInfoObject accObject, AccSecurityReq accSecurityReq) {
        // data stays null if the encoder throws, so the null check below returns 400 both for an
        // exception and for a null result from the encoder.
        byte[] data = null;
        // 拼装数据包
        try {
            // Action 1 is the only difference between this call and modifySecurity (2) and
            // modifyBindMobile (3); all three share one encoder and the accSecurityMdf function.
            data = encodeSecurityMdfRequest(accObject, accSecurityReq, 1);
        } catch (Exception e) {
            FileLogger.i("SecurityProtectProtocol", "checkLoginState constructCheckLoginStateData exception e=" + e.toString());
        }
        // 请求出错,返回400
        if (null == data) {
            return 400;
        }
        // The AtomicInteger is passed as an out-parameter so the sender can report the HTTP status
        // while returning the body; only 200 lets the reply be parsed.
        AtomicInteger rcode = new AtomicInteger();
        byte[] responseBytes = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), rcode);
        // 返回值出错
        if (rcode.get() != 200) {
            // The status is checked before parsing, so a body that came with a non-200 status is
            // never decoded.
            return 602;
        }
        // 解析,并返回
        return parseSecurityMdfResult(responseBytes);
    }

    /**
     * Follows the same path as checkLoginState with action 2, so callers get the same 400, 602 and
     * 601 codes or the server's result.
     */
    public int modifySecurity(AccInfoObject accObject, AccSecurityReq accSecurityReq) {
        byte[] data = null;
        // 拼装数据包
        try {
            data = encodeSecurityMdfRequest(accObject, accSecurityReq, 2);
        } catch (Exception e) {
            FileLogger.i("SecurityProtectProtocol", "checkLoginState constructCheckLoginStateData exception e=" + e.toString());
        }
        // 请求出错,返回400
        if (null == data) {
            return 400;
        }
        AtomicInteger rcode = new AtomicInteger();
        byte[] responseBytes = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), rcode);
        // 返回值出错
        if (rcode.get() != 200) {
            return 602;
        }
        // 解析,并返回
        return parseSecurityMdfResult(responseBytes);
    }

    /**
     * Uses action 3; the bindMobile and verifyCode from the request are sent along with the
     * account credentials.
     */
    public int modifyBindMobile(AccInfoObject accObject, AccSecurityReq accSecurityReq) {
        byte[] data = null;
        // 拼装数据包
        try {
            data = encodeSecurityMdfRequest(accObject, accSecurityReq, 3);
        } catch (Exception e) {
            FileLogger.i("SecurityProtectProtocol", "checkLoginState constructCheckLoginStateData exception e=" + e.toString());
        }
        // 请求出错,返回400
        if (null == data) {
            return 400;
        }
        AtomicInteger rcode = new AtomicInteger();
        byte[] responseBytes = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), rcode);
        // 返回值出错
        if (rcode.get() != 200) {
            return 602;
        }
        // 解析,并返回
        return parseSecurityMdfResult(responseBytes);
    }

    /**
     * Sends the phone number through encodeVerifyCodeRequest and parseVerifyCodeResult rather than
     * the modify pair, but maps errors to the same codes.
     */
    public int requestVerifyCode(AccInfoObject accObject, String phone) {
        byte[] data = null;
        // 拼装数据包
        try {
            data = encodeVerifyCodeRequest(accObject, phone);
        } catch (Exception e) {
            FileLogger.i("SecurityProtectProtocol", "checkLoginState constructCheckLoginStateData exception e=" + e.toString());
        }
        // 请求出错,返回400
        if (null == data) {
            return 400;
        }
        AtomicInteger rcode = new AtomicInteger();
        byte[] responseBytes = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), rcode);
        // 返回值出错
        if (rcode.get() != 200) {
            return 602;
        }
        // 解析,并返回
        return parseVerifyCodeResult(responseBytes);
    }

    /**
     * 账号安全级别查询
     */
    public AccSecurityQueryRespObject querySecurityState(AccInfoObject accObject) {
        // On the error paths this object carries only the result type, and its other fields keep
        // AccSecurityQueryRespObject's defaults.
        AccSecurityQueryRespObject responseObject = new AccSecurityQueryRespObject();
        byte[] data = null;
        // 拼装数据包
        try {
            data = encodeSecurityQueryRequest(accObject);
        } catch (Exception e) {
            FileLogger.i("SecurityProtectProtocol", "checkLoginState constructCheckLoginStateData exception e=" + e.toString());
        }
        // 请求出错,返回400
        if (null == data) {
            responseObject.setResultType(400);
            return responseObject;
        }
        AtomicInteger rcode = new AtomicInteger();
        byte[] responseBytes =  BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), rcode);
        // 返回值出错
        if (rcode.get() != 200) {
            responseObject.setResultType(602);
            return responseObject;
        }

        // 解析,并返回
        return parseSecurityQueryResponse(responseBytes);
    }

    /**
     * 安全登录及修改密码查询状态返回
     */
    private int parseSecurityMdfResult(byte[] respBuffer) {
        // 601 is kept only when decodeResp returns null; otherwise the decoded result field
        // replaces it and is passed through as is.
        int ret = 601;
        AccSecurityMdfResp accSecurityMdfResp = (AccSecurityMdfResp) WupUtils.decodeResp(respBuffer, new AccSecurityMdfResp());
        if (null != accSecurityMdfResp) {
            ret = accSecurityMdfResp.result;
            FileLogger.i("SecurityProtectProtocol", "handleCheckLoginStateResp result=" + ret);
        }
        return ret;
    }

    /**
     * 安全等级查询状态返回
     */
    private AccSecurityQueryRespObject parseSecurityQueryResponse(byte[] respBuffer) {
        // A fresh object is built here. On success all four fields are copied from the decoded
        // reply; on failure only result type 601 is set.
        AccSecurityQueryRespObject finalResult = new AccSecurityQueryRespObject();
        AccSecurityQueryResp accSecurityQueryResp = (AccSecurityQueryResp) WupUtils.decodeResp(respBuffer, new AccSecurityQueryResp());
        if (null != accSecurityQueryResp) {
            finalResult.setResultType(accSecurityQueryResp.result);
            finalResult.setBindPhone(accSecurityQueryResp.bindMobile);
            finalResult.setSecurityLevel(accSecurityQueryResp.secLevel);
            finalResult.setBackupMobile(accSecurityQueryResp.backupMobile);
        } else // 解析返回码出错
        {
            finalResult.setResultType(601);
        }
        return finalResult;
    }

    /**
     * 安全登录及修改密码，绑定手机协议构建数据包
     */
    private byte[] encodeSecurityMdfRequest(AccInfoObject accObject, AccSecurityReq request, int action) {
        //构建AccSecurityMdfReq请求结构
        AccSecurityMdfReq mdfReq = new AccSecurityMdfReq();
        // 设置登陆要求带上用户信息UserInfo;
        AccInfo accInfo = new AccInfo(
                accObject.getAccType(),
                accObject.getLoginedAccount(),
                accObject.getLoginKey(),
                accObject.getLcString(),
                accObject.getLanguageID());
        // Every request carries the account credentials in userInfo, and the other two encoders
        // build the same AccInfo from the same getters.
        mdfReq.userInfo = accInfo;
        mdfReq.action = action;
        // bindMobile and verifyCode are copied as given for every action, including action 1.
        mdfReq.bindMobile = request.bindMobile;
        mdfReq.verifyCode = request.verifyCode;
        // backupMobile is overwritten only when non-null, so otherwise the request keeps
        // AccSecurityMdfReq's default.
        if (null != request.backupMobile) {
            mdfReq.backupMobile = request.backupMobile;
        }
        // optype is read from the request and is separate from the action argument. For example,
        // optype 2 with secLevel 3 sends no level 3, and the field keeps its default.
        if (request.optype != 2) {// optype 为 2 时不传保护等级
            mdfReq.secLevel = request.secLevel;
        }

        // 使用Wup封装框架
        UniPacket pkg = new UniPacket(true);
        pkg.setEncodeName("UTF-8");
        // The request id is always 1. Servant and request id are the same in all three encoders;
        // only the function name differs.
        pkg.setRequestId(1);
        pkg.setServantName("norvano");
        pkg.setFuncName("accSecurityMdf");
        pkg.put("req", mdfReq);

        // The encoded packet is encrypted before it leaves here, and the parse methods pass the
        // raw reply bytes to WupUtils.decodeResp.
        return EncryptTool.encrypt(pkg.encode());
    }

    /**
     * 账号安全级别查询协议构建数据包
     */
    private byte[] encodeSecurityQueryRequest(AccInfoObject accObject) {
        // 设置登陆要求带上用户信息UserInfo;
        AccInfo accInfo = new AccInfo(
                accObject.getAccType(),
                accObject.getLoginedAccount(),
                accObject.getLoginKey(),
                accObject.getLcString(),
                accObject.getLanguageID());
        // The query request carries nothing but the account credentials.
        AccSecurityQueryReq accSecurityQueryReq = new AccSecurityQueryReq();
        accSecurityQueryReq.userInfo = accInfo;

        // 使用Wup封装框架
        UniPacket pkg = new UniPacket(true);
        pkg.setEncodeName("UTF-8");
        pkg.setRequestId(1);
        pkg.setServantName("norvano");
        pkg.setFuncName("accSecurityQuery");
        pkg.put("req", accSecurityQueryReq);
        return EncryptTool.encrypt(pkg.encode());
    }

    /**
     * 请求验证码协议构建数据包
     */
    private byte[] encodeVerifyCodeRequest(AccInfoObject accObject, String mobile) {
        // 设置登陆要求带上用户信息UserInfo;
        AccInfo accInfo = new AccInfo(
                accObject.getAccType(),
                accObject.getLoginedAccount(),
                accObject.getLoginKey(),
                accObject.getLcString(),
                accObject.getLanguageID());
        VerifyCodeReq verifyCodeReq = new VerifyCodeReq();
        verifyCodeReq.userInfo = accInfo;
        verifyCodeReq.mobile = mobile;
        // fun is always 1 here, so the account and the mobile are the only inputs that vary.
        verifyCodeReq.fun = 1;

        // 使用Wup封装框架
        UniPacket pkg = new UniPacket(true);
        pkg.setEncodeName("UTF-8");
        pkg.setRequestId(1);
        pkg.setServantName("norvano");
        pkg.setFuncName("getVerifyCode");
        pkg.put("req", verifyCodeReq);
        return EncryptTool.encrypt(pkg.encode());
    }

    /**
     * 获取验证短信协议解析回包
     */
    private int parseVerifyCodeResult(byte[] respBuffer) {
        // Uses the same 601 fallback as parseSecurityMdfResult when the reply cannot be decoded.
        int ret = 601;
        VerifyCodeResp accSecurityQueryResp = (VerifyCodeResp) WupUtils.decodeResp(respBuffer, new VerifyCodeResp());
        if (null != accSecurityQueryResp) {
            ret = accSecurityQueryResp.result;
        }
        return ret;
    }
}
