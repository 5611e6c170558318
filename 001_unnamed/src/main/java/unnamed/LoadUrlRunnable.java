/*
 * Runnable that loads the owner's prepared javascript: URL into the owner's WebView when posted.
 */
package unnamed;

class LoadUrlRunnable implements Runnable {
	final WebViewScriptCaller owner;
	final String script;
	LoadUrlRunnable(WebViewScriptCaller owner, String script) {
		this.owner = owner;
		this.script = script;
	}
	@Override
	public void run() {
		owner.webView.loadUrl(script);
	}
}
