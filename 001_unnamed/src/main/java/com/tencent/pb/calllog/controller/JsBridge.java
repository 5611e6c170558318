/*
 * Dispatches caret-delimited requests from web pages to a fixed set of native actions, then fires
 * callbacks that host code registers per action. addSecurityJsBridge turns on JavaScript for a
 * WebView and installs the chrome client. handleRequest splits a request string, checks the name
 * against EXPORTED_FUNCTIONS and passes it to dispatchFunctions. Each action ends by calling
 * runJsCallback with its own name, which posts whatever Runnable registerRunnable stored under
 * that name. The callback map is static, so registrations persist across WebViews until
 * unregisterRunnable removes them.
 */
package com.tencent.pb.calllog.controller;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.wxapi.WXSdkEngine;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.ThreadPool;
import unnamed.JsWebChromeClient;
import unnamed.StringUtils;
import unnamed.WebProgressUpdater;

public class JsBridge {

    public static final String TAG = JsBridge.class.getCanonicalName();
    /**
     * split takes a regex, so the caret is escaped here; PARAM_DEMILITER is the literal form of
     * the same separator.
     */
    public static final String REGEX_DEMILITER = "\\^";
    public static final String PARAM_DEMILITER = "^";
    public static final String ROOT_OBJECT = "App";
    public static final String LOCAL_PATTERN = "file:///";
    public static final String CONSULT_PROVIDER_URL = "http://phonebook.example/cgi-bin/readtemplate?t=dianhuaben_network_china";

    //允许进行JsBridging的域名
    public static final String[] VALID_DOMAINS_PROVIDE_JS_BRIDGE = {
            "vendor.example",
            "vendormail.example"
    };

    /**
     * Maps an action name to the Runnable posted after that action runs; registering the same name
     * again replaces the earlier Runnable.
     */
    private static HashMap<String, Runnable> sRunnables = new HashMap<String, Runnable>();

    //开启js并设置WebChromeClient
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    public static void addSecurityJsBridge(WebView webview, WebProgressUpdater progressUpdater) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new JsWebChromeClient(progressUpdater));
    };


    public static final String SHARE_TO_FRIEND = "shareToFriend";
    public static final String SHARE_TO_MOMENT = "shareToMoment";
    public static final String SKIP = "welcomeSkip";
    public static final String START = "welcomeStart";

    public static final List<String> EXPORTED_FUNCTIONS = Arrays.asList(
            SHARE_TO_FRIEND,
            SHARE_TO_MOMENT,
            SKIP,
            START
    );

    /**
     * The share actions read params[0], params[1] and params[2] as title, URL and description, so
     * a share request needs at least three fields after the name or the array access throws.
     */
    private static boolean dispatchFunctions(String fnName, String...params) {
        boolean result = true;
        if (StringUtils.isEqual(fnName, SHARE_TO_FRIEND))
            shareToFriend(params[0], params[1], params[2]);
        else if (StringUtils.isEqual(fnName, SHARE_TO_MOMENT))
            shareToMoment(params[0], params[1], params[2]);
        else {
            if (StringUtils.isEqual(fnName, SKIP))
                skip();
            else if (StringUtils.isEqual(fnName, START))
                start();
            else
                Log.e(TAG, "can not handle functionName " + fnName);
            result = false;
        }

        return result;
    }

    public static boolean handleRequest(String content) {
        // String.split drops trailing empty fields, so "shareToFriend^a^b^" yields three pieces
        // and a two-element params array. Splitting an empty string yields one empty piece, so the
        // list is not empty here and the empty name falls to the not-exported branch.
        List<String> subStrings = Arrays.asList(content.split(REGEX_DEMILITER));
        if (!subStrings.isEmpty()) {
            String fnName = subStrings.get(0);
            if (EXPORTED_FUNCTIONS.contains(fnName)) {
                // For "shareToMoment^T^U^D" the name is shareToMoment and params becomes {T, U,
                // D}.
                String[] params = new String[subStrings.size() - 1];
                subStrings.subList(1, subStrings.size()).toArray(params);
                return dispatchFunctions(fnName, params);
            } else
                Log.e(TAG, "fnName not exported : " + fnName);
        } else {
            Log.e(TAG, "can not handle content " + content);
        }

        return false;
    }

    public static void registerRunnable(String reqType, Runnable runnable) {
        sRunnables.put(reqType, runnable);
    }

    public static void unregisterRunnable(String reqType) {
        sRunnables.remove(reqType);
    }

    private static void runJsCallback(String reqType) {
        Runnable runnable = sRunnables.get(reqType);
        // Posted through ThreadPool rather than run inline. Nothing happens when no
        // runnable is registered.
        if (runnable != null)
            ThreadPool.post(runnable);
    }

    // 分享至好友
    public static void shareToFriend(String title, String url, String desc) {
        // The cast assumes the icon resource is a bitmap drawable; its bitmap is the thumbnail
        // sent with the message.
        BitmapDrawable drawable = (BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(R.drawable.plugin_message_icon);
        WXSdkEngine.getSingleInstance().sendMsgToWX(url, title, desc, drawable.getBitmap(), false);

        // The callback is posted only after sendMsgToWX returns.
        runJsCallback(SHARE_TO_FRIEND);
    }

    // 分享至朋友圈
    public static void shareToMoment(String title, String url, String desc) {
        Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
        BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(R.drawable.plugin_message_icon);
        WXSdkEngine.getSingleInstance().sendMsgToWX(url, title, desc, drawable.getBitmap(), true,
                "sharecalllog_moment", res.getString(R.string.plugin_billreminder_share_menu));

        runJsCallback(SHARE_TO_MOMENT);
    }

    // 跳过欢迎页
    public static void skip() {
        // skip and start only trigger their registered callbacks; any visible effect comes from
        // those Runnables.
        runJsCallback(SKIP);
    }

    // 欢迎页开始
    public static void start() {
        runJsCallback(START);
    }
}
