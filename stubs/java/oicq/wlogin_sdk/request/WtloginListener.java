package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Stand-in for the sign-in SDK (not the real one): the callbacks of a sign-in. Result 0 is success,
 * 1 a wrong password, 2 a picture check is needed.
 */
public abstract class WtloginListener {
    public void OnGetStWithPasswd(String userAccount, long dwSrcAppid, int dwMainSigMap, long dwSubDstAppid, String userPasswd,
            WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
    }

    public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
    }

    public void OnRefreshPictureData(String userAccount, WUserSigInfo userSigInfo, byte[] pictureData, int ret, ErrMsg errMsg) {
    }
}
