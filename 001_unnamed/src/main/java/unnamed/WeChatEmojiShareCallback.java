/*
 * Receives GifMaker events for the WeChat emoji share. Completion sends the emoji through the
 * engine and ends the share; progress is posted to the main thread.
 */
package unnamed;

class WeChatEmojiShareCallback
    implements GifMaker.GifMakerListener
{

    final AvatarShareEngine engine;

    WeChatEmojiShareCallback(AvatarShareEngine avatarshareengine)
    {
        engine = avatarshareengine;
    }

    @Override
    public void onComplete(String s, boolean flag)
    {
        // true lets the engine close the build progress dialog once the emoji is sent.
        engine.shareEmojiToWeChat(s, flag, true);
        engine.onShareFinished(true);
    }

    @Override
    public void onProgress(int i, int j)
    {
        // Arguments reach WeChatEmojiProgressTask in reverse order: j as done, i as total.
        ThreadPool.postToMainThread(new WeChatEmojiProgressTask(this, j, i));
    }
}
