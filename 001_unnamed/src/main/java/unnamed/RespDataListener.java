/*
 * Callback that receives a URL, error code, data type tag and response bytes.
 */
package unnamed;

public interface RespDataListener {
    public void onRespData(String url, int errcode, int dataTypeTag, byte[] data);
}
