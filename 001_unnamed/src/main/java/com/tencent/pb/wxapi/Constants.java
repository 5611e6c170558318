/*
 * Holds the WeChat open-platform ids, the OAuth scope and the format templates for the app's web
 * pages. Most templates take the host, such as APP_URL_DOMAIN, as their first %s and are filled
 * with String.format.
 */
package com.tencent.pb.wxapi;

public class Constants {
    /**
     * 微信开放平台申请到的app id
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String PUBLIC_ID = "YOUR_WX_PUBLIC_ID";

    public static final String APP_URL_SHARE_CARD = "http://%s/cgi-bin/readtemplate?t=qc_sharefriend&data=%s";
    public static final String APP_URL_SHARE_APP = "http://%s/cgi-bin/readtemplate?lang=en&t=wecall_index&from=share";
    public static final String APP_URL_GUID = "http://%s/cgi-bin/readtemplate?t=wecall_root_guide&id=2";

    /**
     * Same guide page as APP_URL_GUID with three more %s slots, so format needs four arguments:
     * host, type, safe and system.
     */
    public static final String APP_URL_GUID_WITH_MAN_AND_SAFE = "http://%s/cgi-bin/readtemplate?t=wecall_root_guide&id=2" +
            "&type=%s&safe=%s&system=%s";
    public static final String APP_URL_GUID_WITH_AUTO_START = "http://%s/cgi-bin/readtemplate?t=wecall_boot_guide&id=2" +
            "&type=%s&safe=%s&system=%s";

    /**
     * Not a format template: the redirect target is already percent-encoded and ends in an encoded
     * gid= parameter, so the group id is appended to the end.
     */
    public static final String APP_URL_CG_MAIN = "http://open.weixin.qq.com/connect/oauth2/authorize?appid=" +
            "YOUR_WX_OAUTH_APP_ID&redirect_uri=http%3A%2F%2Fapp-host.example%2Fcgi-bin%2Fcloudgrptemplate%3Fgid%3D";
    public static final String APP_URL_CG_APPLY = "http://open.weixin.qq.com/connect/oauth2/authorize?appid=" +
            "YOUR_WX_OAUTH_APP_ID&redirect_uri=http%3a%2f%2fapp-host.example%2fcgi-bin%2fcloudgrptemplate%3ft%3dw_grp_friend_apply%26gid%3d";

    public static final String APP_URL_AGREE = "http://%s/cgi-bin/readtemplate?t=dianhua_agreement_default";

    public static final String APP_URL_PHONE_CORRECT = "http://%s/cgi-bin/readtemplate?lang=&t=w_phone_correct";

    public static final String APP_URL_BBS = "http://forum.app-host.example";

    /**
     * Takes six arguments in order, and the fifth, expand, must be an integer because its slot is
     * %d.
     */
    public static final String APP_URL_HELP = "http://%s/cgi-bin/readtemplate?lang=%s&t=weixin_notices&platform=%s&new=%s&expand=%d&version=%s";

    public static final String APP_URL_DOMAIN = "app-host.example";

    /**
     * 微信开放平台scope
     */
    public static final String APP_SCOPE = "snsapi_userinfo";

    /**
     * Uses positional slots, so the arguments go host, share type, token.
     */
    public static final String APP_DDZ_SHARE_RESULT_URL = "http://%1$s/cgi-bin/cloudgrptemplate?sharetype=%2$s&t=dianhuaben_game_share&token=%3$s";

}
