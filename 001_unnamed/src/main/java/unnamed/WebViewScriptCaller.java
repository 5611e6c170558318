/*
 * Builds javascript: URLs that call a named page function with quoted, escaped string arguments,
 * and posts them to the WebView after a delay. The constructor enables JavaScript on the view and
 * uses the interface name only for the log tag. callJavaScript assembles the URL, and a
 * LoadUrlRunnable loads it later on the view's thread. Flag bit 1 trims the arguments first.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.pb.common.util.Log;

public class WebViewScriptCaller {
	final WebView webView;
	private long delayMillis;
	private int flags;
	protected final String LOG_TAG;
	
	public WebViewScriptCaller(WebView webView, String interfaceName) {
		// The defaults are a 500 ms delay and no flags.
		this(webView, interfaceName, 500, 0);
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	public WebViewScriptCaller(WebView webView,  String interfaceName, long delayMillis, int flags) {
		if (webView == null || TextUtils.isEmpty(interfaceName)) {
			throw new IllegalArgumentException("You should not supply null WebView object or empty interfaceName");
		}
		LOG_TAG = "javascript:" + interfaceName;
		this.webView = webView;
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.delayMillis = delayMillis;
		this.flags = flags;
	}
	
	/**
	 * 设置之后调用js函数时的延迟时间<br>
	 *  
	 * @param delayMillis 毫秒，若小于0则设置为0
	 */
	public void setDelayMillis(long delayMillis) {
		this.delayMillis = delayMillis < 0 ? 0 : delayMillis;
	}
	
	/**
	 * 调用网页中的js函数<br>
	 * 
	 * @param method js的function名称
	 * @param params 传递给js函数的参数
	 */
	public void callJavaScript(String method, String ... params) {
		// For example, method show with params a and b'c gives javascript:show('a','b\'c'), and no
		// params gives show().
		StringBuilder jsBuilder = new StringBuilder();
		jsBuilder.append("javascript:").append(method).append("(");
		int length = params.length;
		for (int i = 0; i != length; ++i) {
			jsBuilder.append("'").append(escapeJsString(trimIfEnabled(params[i])));
			jsBuilder.append("'");
			if (i != length - 1) {
				jsBuilder.append(",");
			}
		}
		jsBuilder.append(")");
		final String jsUrl = jsBuilder.toString();
		Log.d(LOG_TAG, jsUrl);
		
		// Each call reads the current delayMillis, so setDelayMillis affects only calls made after
		// it.
		webView.postDelayed(new LoadUrlRunnable(this, jsUrl), delayMillis);
	}
	
	// 标志位1：去除参数首尾空白
	private String trimIfEnabled(String param) {
		return  ( hasFlag(flags, 1) && !TextUtils.isEmpty(param)) ? param.trim() : param;
	}
	
	private boolean hasFlag(int flags, int mask)	{
		return (flags&mask) == mask;
	}
	
	// 将参数转为js单引号字符串字面量中的内容
	private static String escapeJsString(String value) {
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); ++i) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
