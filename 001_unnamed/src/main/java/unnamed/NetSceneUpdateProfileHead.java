/*
 * Requests an update of a profile head image. The URL has a trailing size suffix removed, and the
 * request (command 213, send mode 3) is sent from the constructor unless the same normalized URL
 * was already requested in this process. Responses are only logged, and data2Resp returns null.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.HashSet;

public class NetSceneUpdateProfileHead extends  NetSceneRequest{

    /**
     * A static set shared by all instances and never cleared, so each normalized URL is sent at
     * most once per process lifetime.
     */
    private static HashSet<String> _requestedHead = new HashSet<String>();
    @Override
    protected Object data2Resp(int opCode, byte[] data) {
        Log.d("UpdateProfile","NetSceneUpdateProfileHead data2Resp",opCode);
        return null;
    }

    @Override
    public int getType() {
        return 206;
    }

    public NetSceneUpdateProfileHead(String url){
        //去掉头像地址末尾的尺寸后缀
        int urlLen = url.length();
        // Only one suffix is removed. For example, ".../abc/132" becomes ".../abc", "/0" drops 2
        // characters, and "/96", "/64" or "/46" drops 3. Any other ending is kept as is.
        if(url.endsWith("/132")){
            url = url.substring(0, urlLen - 4);
        }
        else
        if(url.endsWith("/0")){
            url = url.substring(0, urlLen - 2);
        }
        else
        if( url.endsWith("/96") || url.endsWith("/64") || url.endsWith("/46")){
            url = url.substring(0, urlLen - 3);
        }

        //避免过多的相同的headUrl发起请求的问题
        try{
            if(_requestedHead.contains(url)){
                return;
            }
            _requestedHead.add(url);
        }
        catch(Exception e){
        }
        Log.d("UpdateProfile","NetSceneUpdateProfileHead req",url);
        CSSceneUpdateProfileHeadReq req = new CSSceneUpdateProfileHeadReq();
        req.urllist = new String[]{url};
        setSendMode(3);
        sendRequest(213, req);
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_SceneUpdateProfileHeadReq";
    }
}
