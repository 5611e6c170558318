/*
 * Callback that receives the key a share request produces; ShareCallback uses it to build its
 * shared link.
 */
package unnamed;

/**
 * 分享结合分享统计，微信回调
 * 
 */
public interface ShareKeyCallback {
    public void onShareKey(String key);
}
