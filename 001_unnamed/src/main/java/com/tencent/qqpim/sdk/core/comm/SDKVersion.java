/*
 * Fixed SDK version constants: a base version name, an SDK version name and code, and a
 * packaging-time label.
 */
package com.tencent.qqpim.sdk.core.comm;

public class SDKVersion {

    public static final String BASE_VERSION = "6.0build";
    public static final String SDK_VERSION_NAME = "3.0";
    public static final int SDK_VERSION_CODE = 100;
    public static final String PACKAGE_TIME = "2015年5月13日"; //打包时间

}
